/*
 * Builds a linear creative on top of BaseVastAd, adding a parsed duration, asset URI, tracking
 * events by key, video clicks, industry icons, skip offset and an optional interactive creative.
 * Null tracking events, video clicks and an empty asset URI are replaced with empty defaults.
 * initInteractiveCreative hands the ad parameters and current duration to the interactive
 * creative, so a value from setDuration must be set before that call to reach it.
 */
package ads.session;

import android.text.TextUtils;

import util.Dumper;
import util.ParseUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Represents information about a linear creative.
 */
public final class LinearCreative extends BaseVastAd {
  private long duration;  // parsed from the ad; can be replaced via setDuration
  private final String assetUri;
  private final Map<String, TrackingEvent> trackingEvents;

  private final List<Icon> industryIcons;
  private final IconTracking videoClicks;

  // optional values
  private final String skipOffset;
  private final InteractiveCreative interactiveCreative;
  private final Extensions extensions;
  // end optional values

  LinearCreative(AdBuilders.AdBuilder adBuilder,
                       IconTracking videoClicks,
                       InteractiveCreative interactiveCreative,
                       Extensions extensions) {
    super(adBuilder);
    // hasDuration treats a zero or negative parsed value as no duration.
    this.duration = ParseUtils.parseDuration(adBuilder.duration);
    this.trackingEvents = adBuilder.companionEvents == null
            ? Collections.<String, TrackingEvent>emptyMap()
            : adBuilder.companionEvents;
    this.videoClicks = videoClicks == null
        ? new IconTracking("", null, null)
        : videoClicks;
    // Icons get no empty default, so toString needs adBuilder.icons to be non-null.
    this.industryIcons = adBuilder.icons;
    this.assetUri = TextUtils.isEmpty(adBuilder.mediaFileUrl) ? "" : adBuilder.mediaFileUrl;
    this.interactiveCreative = interactiveCreative;
    this.skipOffset = adBuilder.skipOffset;
    this.extensions = extensions;
  }

  String getAssetUri() {
    return assetUri;
  }

  long getDuration() {
    return duration;
  }

  Map<String, TrackingEvent> getTrackingEvents() {
    return trackingEvents;
  }

  TrackingEvent getTrackingEvent(String key) {
    return trackingEvents.get(key);
  }

  void initInteractiveCreative(List<Companion> endCardCompanions) {
    InteractiveCreative creative = this.interactiveCreative;
    if (creative != null) {
      // The ad parameters are passed in as the interactive creative's media file, together with
      // the duration as it stands now.
      creative.initCompanions(getAdParameters(), duration, endCardCompanions);
    }
  }

  public boolean hasDuration() {
    return duration > 0;
  }

  void setDuration(long newDuration) {
    duration = newDuration;
  }

  /**
   * Output order: asset URI, interactive creative, base fields, skip offset, tracking events,
   * video clicks, then icons.
   */
  @Override public String toString() {
    StringBuilder sb = new StringBuilder();

    if (trackingEvents.size() > 0) {
      sb.append("\n  ** Tracking events - ");
      Set<Map.Entry<String, TrackingEvent>> entrySet = trackingEvents.entrySet();
      for (Map.Entry<String, TrackingEvent> each : entrySet) {
        sb.append(Dumper.dump("\n " + each.toString()));
      }
    }

    StringBuilder iconsStr = new StringBuilder();
    if (!industryIcons.isEmpty()) {
      iconsStr.append("\n  ** Industry Icon(s) - ");
      for (Icon icon : industryIcons) {
        iconsStr.append(Dumper.dump(icon));
      }
    }

    StringBuilder creative = new StringBuilder();
    creative.append("\n--- Linear Creative:")
        .append("\n - assetUri:").append(assetUri);

    if (interactiveCreative != null) {
      creative.append(interactiveCreative);
    }

    creative.append(super.toString());

    if (!TextUtils.isEmpty(skipOffset)) {
      creative.append("\n - SkipOffset:").append(skipOffset);
    }

    creative.append(sb)
        .append(Dumper.dump(videoClicks))
        .append(iconsStr);

    return creative.toString();
  }
}
