/*
 * Describes an interactive creative: source text, attribute properties and extensions, plus values
 * filled in later by initCompanions. An "apiFramework" value of "SIMID" decides whether the
 * tracking event is kept. mediaFile, duration and companions hold data only after initCompanions
 * runs, which keeps the end-card companions whose apiFramework matches this creative's.
 */
package ads.session;

import android.text.TextUtils;

import util.Dumper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Represents information about interactive creative.
 */
public final class InteractiveCreative {
  private final String source;
  private final List<VastProperty> properties;
  private final Extensions extensions;

  // only kept for SIMID creatives
  private TrackingEvent trackingEvent;

  // these values are initialized later.
  private VastProperty mediaFile;
  private long duration;
  private List<Companion> companions;

  InteractiveCreative(String thisInner,
                            List<VastProperty> properties,
                            Extensions extensions,
                            TrackingEvent trackingEvent) {
    this.source = thisInner;
    this.properties = properties == null ? Collections.<VastProperty>emptyList() : properties;
    this.extensions = extensions;

    // isSimid reads properties, so this check has to follow the assignment of this.properties
    // above.
    if (isSimid()) {
      this.trackingEvent = trackingEvent;
    }
  }

  public VastProperty findProperty(String name) {
    for (VastProperty p : properties) {
      // Returns the first match by exact name; each property's name must be non-null because it is
      // dereferenced here.
      if (p.getName().equals(name)) {
        return p;
      }
    }
    return null;
  }

  void initCompanions(final VastProperty mediaFile, long duration,
                      final List<Companion> endCardCompanions) {
    this.mediaFile = mediaFile;
    this.duration = duration;
    // A fresh list on each call, so repeated calls replace rather than accumulate; it stays empty
    // when this creative has no apiFramework property.
    this.companions = new ArrayList<>();
    final VastProperty property = findProperty("apiFramework");
    if (property != null) {
      final String apiFrameworkValue = property.getValue();
      for (Companion c : endCardCompanions) {
        final VastProperty prop = c.findProperty("apiFramework");
        // Example: with "SIMID" on the creative, only companions whose own apiFramework is exactly
        // "SIMID" are kept; companions without the property are skipped.
        if (prop != null && prop.getValue().equals(apiFrameworkValue)) {
          this.companions.add(c);
        }
      }
    }
  }

  boolean isSimid() {
    VastProperty property = findProperty("apiFramework");
    // The comparison is case-sensitive, so "simid" is not treated as SIMID.
    return property != null && property.getValue().equals("SIMID");
  }

  public boolean hasSource() {
    return !TextUtils.isEmpty(source);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("\nInteractiveCreative source:").append(source);

    if (!properties.isEmpty()) {
      sb.append("\nProperties: ");
    }
    for (VastProperty p : properties) {
      sb.append("\n").append(Dumper.dump(p));
    }

    if (trackingEvent != null) {
      sb.append("\nTracking event: ");
      sb.append(Dumper.dump("\n " + trackingEvent.toString()));
    }
    return sb.toString();
  }
}
