/*
 * Holds the identity, sequence, ad parameters, universal ad ids and creative extensions shared by
 * VAST ad subclasses, copied from an AdBuilder when the ad is built. Empty ids become "" so
 * toString prints them without null checks. The wrapper flag starts false and changes only through
 * setWrapper.
 */
package ads.session;

import android.text.TextUtils;

import util.Dumper;

import java.util.ArrayList;
import java.util.List;

/**
 * Base properties of the VAST ad.
 */
public abstract class BaseVastAd {
  private final String adId;
  private final String id;
  private final int sequence;
  private final VastProperty adParameters;

  CreativeExtensions creativeExtensions;
  private boolean wrapper;
  private List<VastProperty> universalAdIds;

  BaseVastAd(AdBuilders.AdBuilder adBuilder) {
    this.adId = TextUtils.isEmpty(adBuilder.adId) ? "" : adBuilder.adId;
    this.id = TextUtils.isEmpty(adBuilder.id) ? "" : adBuilder.id;
    // The builder's list is copied, so later edits to adBuilder.universalAdIds don't reach this
    // ad, while setUniversalAdIds stores the caller's list itself; the builder list must be
    // non-null because the ArrayList copy constructor rejects null.
    this.universalAdIds = new ArrayList<VastProperty>(adBuilder.universalAdIds);
    this.sequence = adBuilder.sequence;
    this.adParameters = adBuilder.adParameters;
    this.creativeExtensions = adBuilder.lastExtension;
    wrapper = false;
  }

  public VastProperty getAdParameters() {
    return adParameters;
  }

  void setCreativeExtensions(CreativeExtensions creativeExtensions) {
    this.creativeExtensions = creativeExtensions;
  }

  public void setWrapper(boolean wrapper) {
    this.wrapper = wrapper;
  }

  void setUniversalAdIds(List<VastProperty> universalAdIds) {
    this.universalAdIds = universalAdIds;
  }

  @Override public String toString() {
    StringBuilder ad = new StringBuilder();
    ad.append(String.format("%n - Id:%s AdId:%s Sequence:%d", id, adId, sequence));

    if (adParameters != null) {
      ad.append("\n - AdParameters:");
      ad.append("\n").append(Dumper.dump(adParameters));
    }

    // The constructor always assigns a list, so this is null only after setUniversalAdIds(null).
    if (universalAdIds != null) {
      ad.append("\n - UniversalAdIds:");
      for (VastProperty v : universalAdIds) {
        ad.append("\n").append(Dumper.dump(v));
      }
    }

    if (creativeExtensions != null) {
      ad.append("\n - CreativeExtensions:");
      ad.append("\n").append(Dumper.dump(creativeExtensions));
    }

    return ad.toString();
  }
}
