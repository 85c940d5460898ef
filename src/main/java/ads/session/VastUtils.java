/*
 * Static helpers: one checks a property list for non-empty width and height, the other calls
 * prefetch with one duration on every media file in a map.
 */
package ads.session;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

/**
 * Helpers for VAST properties and media files.
 */
public abstract class VastUtils {

  static boolean hasSizeProperties(List<VastProperty> all) {
    VastProperty width = null;
    VastProperty height = null;
    for (VastProperty p : all) {
      // Same rule as Icon.isValid: case-sensitive names, empty values count as missing.
      if ("width".equals(p.getName()) && !TextUtils.isEmpty(p.getValue())) {
        width = p;
      } else if ("height".equals(p.getName()) && !TextUtils.isEmpty(p.getValue())) {
        height = p;
      }
    }
    return width != null && height != null;
  }


  static void setDurationOnAll(Map<?, MediaFile> all, int duration) {
    // Keys are ignored; every value must be non-null.
    for (Map.Entry<?, MediaFile> entry : all.entrySet()) {
      entry.getValue().prefetch(duration);
    }
  }
}
