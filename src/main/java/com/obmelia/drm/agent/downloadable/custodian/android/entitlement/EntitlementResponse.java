/*
 * Wraps the bytes of an entitlement response. The bytes stay null until set. Equality and hashing
 * use the array contents.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

import java.util.Arrays;
import java.util.Objects;

public class EntitlementResponse
{
  private byte[] _entitlementResponseData;

  public byte[] getEntitlementResponseData()
  {
    return this._entitlementResponseData;
  }

  /**
   * A null argument throws NullPointerException with the parameter name, so the field can never go
   * back to null once it is set.
   */
  public void setEntitlementResponseData(byte[] entitlementResponseData) { Objects.requireNonNull(entitlementResponseData, "entitlementResponseData");

    this._entitlementResponseData = entitlementResponseData; }

  public boolean equals(Object o)
  {
    if (this == o) return true;
    if (!(o instanceof EntitlementResponse)) return false;

    EntitlementResponse other = (EntitlementResponse)o;

    return Arrays.equals(this._entitlementResponseData, other._entitlementResponseData);
  }

  /**
   * Two never-set instances are equal, and each hashes to 0.
   */
  public int hashCode()
  {
    return Arrays.hashCode(this._entitlementResponseData);
  }
}
