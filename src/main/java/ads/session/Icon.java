/*
 * Models an icon from the ad, holding its attribute properties, resources keyed by type, click
 * tracking, fallback images and extensions. The constructor replaces null lists and null tracking
 * with empty defaults, so isValid and toString iterate without null checks. isValid scans the
 * properties for five required non-empty attributes and also requires at least one resource.
 */
package ads.session;

import android.text.TextUtils;

import util.Dumper;

import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Represents Icon content.
 */
public final class Icon {
  private final List<VastProperty> iconProperties;
  /**
   * The EnumMap keeps one resource per type, iterated in the enum's declaration order.
   */
  private final Map<MediaFile.ResourceType, MediaFile> iconResources =
      new EnumMap<>(MediaFile.ResourceType.class);
  private final IconTracking iconTracking;

  private final List<IconClickFallback> clickFallbackImages;
  private final Extensions extensions;

  Icon(List<VastProperty> iconProperties,
             List<MediaFile> resources,
             IconTracking tracking,
             List<IconClickFallback> clickFallbackImages,
             Extensions extensions) {
    this.iconProperties = iconProperties == null
        ? Collections.<VastProperty>emptyList()
        : iconProperties;
    this.iconTracking = tracking == null
        ? new IconTracking()
        : tracking;
    this.clickFallbackImages = clickFallbackImages == null
        ? Collections.<IconClickFallback>emptyList()
        : clickFallbackImages;
    this.extensions = extensions;

    if (resources != null) {
      for (MediaFile each : resources) {
        // Later files overwrite earlier ones of the same type, so two files of one type leave only
        // the second; a null type would throw, since EnumMap rejects null keys.
        iconResources.put(each.getType(), each);
      }
    }
  }

  /**
   * Icons have a larger number of requirements to be considered valid:
   * program, size and position properties plus at least one resource.
   */
  public boolean isValid() {
    VastProperty program = null;
    VastProperty width = null;
    VastProperty height = null;
    VastProperty xPosition = null;
    VastProperty yPosition = null;
    // Names match case-sensitively, a property with an empty value counts as absent, and a later
    // non-empty duplicate replaces an earlier one.
    for (VastProperty p : iconProperties) {
      if ("program".equals(p.getName()) && !TextUtils.isEmpty(p.getValue())) {
        program = p;
      } else if ("width".equals(p.getName()) && !TextUtils.isEmpty(p.getValue())) {
        width = p;
      } else if ("height".equals(p.getName()) && !TextUtils.isEmpty(p.getValue())) {
        height = p;
      } else if ("xPosition".equals(p.getName()) && !TextUtils.isEmpty(p.getValue())) {
        xPosition = p;
      } else if ("yPosition".equals(p.getName()) && !TextUtils.isEmpty(p.getValue())) {
        yPosition = p;
      }
    }


    boolean valid = width != null && height != null && program != null && xPosition != null
        && yPosition != null;

    // Example: all five attributes present but no resources gives false; one resource with
    // "yPosition" missing also gives false.
    return valid && iconResources.size() > 0;
  }

  @Override public String toString() {
    StringBuilder iconString = new StringBuilder();
    iconString.append(iconTracking.toString());

    if (!iconProperties.isEmpty()) {
      iconString.append("\nIcon Properties: ");
    }
    for (VastProperty p : iconProperties) {
      iconString.append("\n").append(Dumper.dump(p));
    }

    if (!iconResources.isEmpty()) {
      iconString.append("\nIcon Resource(s): ");
      for (Map.Entry<MediaFile.ResourceType, MediaFile> resource : iconResources.entrySet()) {
        iconString.append(Dumper.dump(resource.getValue()));
      }
    }

    if (!clickFallbackImages.isEmpty()) {
      iconString.append("\nIcon Click Fallback Images: ");
    }
    for (IconClickFallback clickFallbackImage : clickFallbackImages) {
      iconString.append("\n").append(Dumper.dump(clickFallbackImage));
    }

    return iconString.toString();
  }
}
