package ads.session;

import java.util.List;

/**
 * A no op version of {@link EventCallback} for clients that have no
 * events to listen.
 */
class NoOpEventListener implements EventCallback {
  /**
   * The listener is stored, but no callback here ever notifies it.
   */
  private Session2.Listener listener = null;

  @Override public void setListener(Session2.Listener listener) {
    this.listener = listener;
  }

  NoOpEventListener(Session2.Listener listener) {
    setListener(listener);
  }

  /**
   * Progress and complete events are dropped.
   */
  @Override
  public void onProgress(long oldProgress, long newProgress, List<TrackingEvent> progressEvents) {
    // no op
  }

  @Override
  public void onComplete(long oldProgress, long newProgress, List<TrackingEvent> completeEvents) {
    // no op
  }
}
