/*
 * Packages an entitlement request: the request bytes plus an optional server URL and DRM
 * technology. equals and hashCode use only the URL and the byte contents.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;

import java.util.Arrays;

public class EntitlementRequest
{
  private byte[] _entitlementRequestData;
  private String _serverURL;
  private DRMTechnology _drmTechnology;

  /**
   * Keeps the passed array itself, so later changes by the caller show through the getter and
   * alter the hash.
   */
  public EntitlementRequest(DRMTechnology drmTechnology, String serverURL, byte[] entitlementRequestData)
  {
    this._drmTechnology = drmTechnology;
    this._entitlementRequestData = entitlementRequestData;
    this._serverURL = serverURL;
  }

  /**
   * Leaves the server URL and DRM technology null.
   */
  public EntitlementRequest(byte[] entitlementRequestData) {
    this._entitlementRequestData = entitlementRequestData;
  }

  public byte[] getEntitlementRequestData() {
    return this._entitlementRequestData;
  }

  public String getServerURL()
  {
    return this._serverURL;
  }

  public DRMTechnology getDRMTechnology()
  {
    return this._drmTechnology;
  }

  /**
   * _drmTechnology is not compared, so two requests with the same URL and bytes but different
   * technologies are equal.
   */
  public boolean equals(Object o)
  {
    if (this == o) return true;
    if (!(o instanceof EntitlementRequest)) return false;

    EntitlementRequest other = (EntitlementRequest)o;

    if (this._serverURL != null ? !this._serverURL.equals(other._serverURL) : other._serverURL != null) return false;
    return Arrays.equals(this._entitlementRequestData, other._entitlementRequestData);
  }

  public int hashCode()
  {
    int i = this._serverURL != null ? this._serverURL.hashCode() : 0;
    i = 31 * i + Arrays.hashCode(this._entitlementRequestData);
    return i;
  }
}
