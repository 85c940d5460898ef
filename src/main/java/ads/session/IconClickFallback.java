/*
 * Holds a click-fallback image's properties, alternate text and resource; hasContent reports
 * whether text or a resource is present, and toString dumps all three parts.
 */
package ads.session;

import android.text.TextUtils;

import util.Dumper;

import java.util.Collections;
import java.util.List;

/**
 * Represents the icon click fallback image.
 */
public final class IconClickFallback {
  private final List<VastProperty> fallbackImages;
  private final String altText;
  private final MediaFile iconResource;

  IconClickFallback(List<VastProperty> fallbackImages,
                          String altText,
                          final MediaFile iconResource) {
    // A null property list becomes empty so toString can loop without a check.
    this.fallbackImages = fallbackImages == null
            ? Collections.<VastProperty>emptyList()
            : fallbackImages;
    this.altText = altText;
    this.iconResource = iconResource;
  }

  /**
   * Whether or not this object has any content to hold.
   */
  public boolean hasContent() {
    // Properties alone don't count: a fallback with properties but a null altText and a null
    // resource has no content.
    return !TextUtils.isEmpty(altText) || iconResource != null;
  }

  @Override public String toString() {
    StringBuilder sb = new StringBuilder();
    if (!fallbackImages.isEmpty()) {
      sb.append("\nIconClickFallbackImage Properties: ");
    }
    for (VastProperty fallbackImage : fallbackImages) {
      sb.append("\n").append(Dumper.dump(fallbackImage));
    }

    sb.append("\nAlt Text: ").append(Dumper.dump(altText));
    if (iconResource != null) {
      sb.append("\nIcon Resource: ").append(Dumper.dump(iconResource));
    }
    return sb.toString();
  }
}
