/*
 * Holds the rights data for one piece of content: license acquisition URL, validity start and end,
 * status, an expiration interval and an expire-after-first-use flag, with value-based equals,
 * hashCode and toString. All fields are public and set with no checks, so any reference may be
 * null.
 */
package com.obmelia.drm.agent.downloadable.custodian.android;

import java.util.Date;

public class ContentInfo {
  public int mExpirationInterval;
  public String mLicenseAcquisitionURL;
  public Date mRightsEndTime;
  public RightsStatus mRightsStatus;
  public Date mRightsStartTime;
  public boolean mRightsExpireAfterFirstUse;

  /**
   * Checks the flag, the interval and mRightsStatus by reference first, then the URL and both
   * dates with null-safe equals: two nulls match, and null against non-null does not.
   */
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if ((o instanceof ContentInfo)) {
      ContentInfo other = (ContentInfo) o;
      if (this.mRightsExpireAfterFirstUse != other.mRightsExpireAfterFirstUse) {
        return false;
      }
      if (this.mExpirationInterval != other.mExpirationInterval) {
        return false;
      }
      if (this.mRightsStatus != other.mRightsStatus) {
        return false;
      }
      if (this.mLicenseAcquisitionURL != null ? !this.mLicenseAcquisitionURL.equals(other.mLicenseAcquisitionURL) : other.mLicenseAcquisitionURL != null) {
        return false;
      }
      if (this.mRightsStartTime != null ? !this.mRightsStartTime.equals(other.mRightsStartTime) : other.mRightsStartTime != null) {
        return false;
      }
      return this.mRightsEndTime != null ? this.mRightsEndTime.equals(other.mRightsEndTime) : other.mRightsEndTime == null;
    }
    return false;
  }

  /**
   * Folds every field into the hash with multiplier 31, counting null as 0, so equal objects hash
   * alike. For example, with all references null, the flag true and an interval of 5, i stays 0
   * through the dates, becomes 31*0+1 = 1, then 31*1+5 = 36.
   */
  public int hashCode() {
    int i = this.mRightsStatus != null ? this.mRightsStatus.hashCode() : 0;
    i = 31 * i + (this.mLicenseAcquisitionURL != null ? this.mLicenseAcquisitionURL.hashCode() : 0);
    i = 31 * i + (this.mRightsStartTime != null ? this.mRightsStartTime.hashCode() : 0);
    i = 31 * i + (this.mRightsEndTime != null ? this.mRightsEndTime.hashCode() : 0);
    i = 31 * i + (this.mRightsExpireAfterFirstUse ? 1 : 0);
    i = 31 * i + this.mExpirationInterval;
    return i;
  }

  public String toString() {
    return "ContentInfo{mExpirationInterval=" + this.mExpirationInterval + ", mRightsStatus=" + this.mRightsStatus + ", mLicenseAcquisitionURL=\'" + this.mLicenseAcquisitionURL + '\'' +
           ", mRightsStartTime=" + this.mRightsStartTime + ", mRightsEndTime=" + this.mRightsEndTime + ", mRightsExpireAfterFirstUse=" + this.mRightsExpireAfterFirstUse + '}';
  }
}
