/*
 * Carries the license-server settings for PlayReady and Widevine: PlayReady custom data, license
 * acquisition URL and friendly name, plus the Widevine server URL and a persistent-session flag.
 * Every setter stores its value as given with no check, so any string may be null. equals,
 * hashCode and toString all cover the same five fields.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

public class EntitlementOptions
{
  private String _playReadyCustomData;
  private String _playReadyLicenseAcquisitionURL;
  private String _playReadyFriendlyName;
  private String _widevineServerURL;
  /**
   * Defaults to false until setWidevineUsePersistentSession is called.
   */
  private boolean _widevineUsePersistentSession;

  public boolean getWidevineUsePersistentSession()
  {
    return this._widevineUsePersistentSession;
  }

  public void setWidevineUsePersistentSession(boolean usePersistentSession)
  {
    this._widevineUsePersistentSession = usePersistentSession;
  }

  public String getWidevineServerURL()
  {
    return this._widevineServerURL;
  }

  /**
   * Accepts null, which later compares equal only to another null URL.
   */
  public void setWidevineServerURL(String serverURL)
  {
    this._widevineServerURL = serverURL;
  }

  public String getPlayReadyFriendlyName()
  {
    return this._playReadyFriendlyName;
  }

  public void setPlayReadyFriendlyName(String friendlyName)
  {
    this._playReadyFriendlyName = friendlyName;
  }

  public String getPlayReadyLicenseAcquisitionURL()
  {
    return this._playReadyLicenseAcquisitionURL;
  }

  public void setPlayReadyLicenseAcquisitionURL(String licenseAcquisitionURL)
  {
    this._playReadyLicenseAcquisitionURL = licenseAcquisitionURL;
  }

  public String getPlayReadyCustomData()
  {
    return this._playReadyCustomData;
  }

  /**
   * Accepts null, which later compares equal only to another null value.
   */
  public void setPlayReadyCustomData(String customData)
  {
    this._playReadyCustomData = customData;
  }

  /**
   * Each string is wrapped in single quotes, so an unset value prints as 'null'.
   */
  public String toString()
  {
    return "EntitlementOptions{_playReadyCustomData='" + this._playReadyCustomData + '\'' + ", _playReadyLicenseAcquisitionURL='" + this._playReadyLicenseAcquisitionURL + '\'' + ", _playReadyFriendlyName='" + this._playReadyFriendlyName + '\'' + ", _widevineServerURL='" + this._widevineServerURL + '\'' + ", _widevineUsePersistentSession=" + this._widevineUsePersistentSession + '}';
  }

  /**
   * Checks the flag first, then each string null-safely: two nulls match, and null against a set
   * value does not.
   */
  public boolean equals(Object o)
  {
    if (this == o) return true;
    if (!(o instanceof EntitlementOptions)) return false;

    EntitlementOptions other = (EntitlementOptions)o;

    if (this._widevineUsePersistentSession != other._widevineUsePersistentSession) return false;
    if (this._playReadyCustomData != null ? !this._playReadyCustomData.equals(other._playReadyCustomData) : other._playReadyCustomData != null) return false;
    if (this._playReadyLicenseAcquisitionURL != null ? !this._playReadyLicenseAcquisitionURL.equals(other._playReadyLicenseAcquisitionURL) : other._playReadyLicenseAcquisitionURL != null) return false;
    if (this._playReadyFriendlyName != null ? !this._playReadyFriendlyName.equals(other._playReadyFriendlyName) : other._playReadyFriendlyName != null) return false;
    return this._widevineServerURL != null ? this._widevineServerURL.equals(other._widevineServerURL) : other._widevineServerURL == null;
  }

  /**
   * Strings count 0 when null, and the flag adds 1 or 0 last. For example, with all strings null
   * and the flag true, i stays 0 until the final step, giving 31*0+1 = 1.
   */
  public int hashCode()
  {
    int i = this._playReadyCustomData != null ? this._playReadyCustomData.hashCode() : 0;
    i = 31 * i + (this._playReadyLicenseAcquisitionURL != null ? this._playReadyLicenseAcquisitionURL.hashCode() : 0);
    i = 31 * i + (this._playReadyFriendlyName != null ? this._playReadyFriendlyName.hashCode() : 0);
    i = 31 * i + (this._widevineServerURL != null ? this._widevineServerURL.hashCode() : 0);
    i = 31 * i + (this._widevineUsePersistentSession ? 1 : 0);
    return i;
  }
}
