/*
 * Holds the verification vendor, executable resources, events and parameters that the VAST parser
 * collected for one ad, and builds a readable dump of them. startTracking later subscribes a
 * listener to this object's own event bus and stores the session.
 */
package ads.session;

import ads.util.Dumper;

import java.util.List;
import java.util.Map;

/** Container for output of VAST and VMAP parsing. */
public final class AdVerification {

  private final String vendor;
  private final List resources;
  private final Map events;
  private final String verificationParameters;
  private final EventBus eventTracker;
  private Extensions session;

  /**
   * Fields refer to the parser state's own objects; the session stays null until startTracking.
   */
  AdVerification(VastParser.AdState state) {
    this.vendor = state.vendor;
    this.resources = state.executableResources;
    this.events = state.verificationEvents;
    this.verificationParameters = state.verificationParameters;

    this.eventTracker = new EventBus();
    this.session = null;
  }

  /**
   * Needs a vendor and at least one resource; events and verification parameters are optional.
   */
  public boolean isValid() {
    return vendor != null && resources != null && !resources.isEmpty();
  }

  void startTracking(Extensions session, EventListener listener) {
    eventTracker.subscribe(listener);
    this.session = session;
  }

  @Override
  public String toString() {
    StringBuilder eventString = new StringBuilder();

    // The events section is only added when there is at least one event.
    if (events.size() > 0) {
      eventString.append("\n - Verification events:");
      for (Object entry : events.entrySet()) {
        eventString.append(Dumper.format("\n " + entry.toString()));
      }
    }

    StringBuilder resourceString = new StringBuilder();

    resourceString.append("\n--- Ad Verification:\n - Vendor:").append(vendor);
    resourceString.append("\n - Resources:");
    for (VastProperty res : (List<VastProperty>) resources) {
      resourceString.append("\n").append(Dumper.format(res));
    }
    resourceString.append(eventString);

    resourceString
        .append("\n - VerificationParameters:")
        .append(verificationParameters);

    return resourceString.toString();
  }
}
