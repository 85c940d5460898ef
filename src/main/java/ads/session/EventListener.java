/*
 * Callback that an EventBus invokes once per dispatched message.
 */
package ads.session;

public interface EventListener {
  void onEvent(EventMessage e);
}
