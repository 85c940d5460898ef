/*
 * Records the outcome of a set of device integrity checks: eight pass/fail flags, a SafetyNet
 * status and a raw byte report. isSecureDevice reduces these to one verdict. equals and hashCode
 * compare every field, including the report's contents.
 */
package com.obmelia.drm.agent.downloadable.custodian.android;

import java.util.Arrays;

public class DeviceIntegrityCheckResult
{
  /**
   * Each flag starts false, so a check that never ran counts as passed.
   */
  public boolean mPropertyCheckFailed = false;
  public boolean mFileSystemCheckFailed = false;
  public boolean mExecutableCheckFailed = false;
  public boolean mDirectoryPermissionCheckFailed = false;
  public boolean mPackagesAndApksCheck1Failed = false;
  public boolean mRuntimeCheck1Failed = false;
  public boolean mEmulatorCheckFailed = false;
  public boolean mRuntimeCheck2Failed = false;
  /**
   * Starts as UNKNOWN, which isSecureDevice treats as not insecure.
   */
  public DeviceIntegrityCheckResult.SafetyNetCheckResult mSafetyNetCheckStatus = DeviceIntegrityCheckResult.SafetyNetCheckResult.UNKNOWN;
  /**
   * Stays null until assigned, and isSecureDevice never reads it.
   */
  public byte[] mRootCheckReport;

  /**
   * True only when all eight flags are false and the SafetyNet status is not INSECURE. For
   * example, with every flag false and status UNKNOWN the result is true. Setting only
   * mEmulatorCheckFailed makes it false.
   */
  public boolean isSecureDevice()
  {
    return (!this.mPropertyCheckFailed) && (!this.mFileSystemCheckFailed) && (!this.mExecutableCheckFailed) && (!this.mDirectoryPermissionCheckFailed) && (!this.mPackagesAndApksCheck1Failed) && (!this.mRuntimeCheck1Failed) && (!this.mEmulatorCheckFailed) && (!this.mRuntimeCheck2Failed) && (this.mSafetyNetCheckStatus != DeviceIntegrityCheckResult.SafetyNetCheckResult.INSECURE);
  }

  /**
   * Compares the same eight flags as the hash, in a different order, then the status by reference,
   * then the report with Arrays.equals, which matches two null arrays and compares non-null ones
   * byte by byte.
   */
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof DeviceIntegrityCheckResult)) {
      return false;
    }
    DeviceIntegrityCheckResult other = (DeviceIntegrityCheckResult)o;

    if (this.mPropertyCheckFailed != other.mPropertyCheckFailed) {
      return false;
    }
    if (this.mFileSystemCheckFailed != other.mFileSystemCheckFailed) {
      return false;
    }
    if (this.mExecutableCheckFailed != other.mExecutableCheckFailed) {
      return false;
    }
    if (this.mDirectoryPermissionCheckFailed != other.mDirectoryPermissionCheckFailed) {
      return false;
    }
    if (this.mRuntimeCheck1Failed != other.mRuntimeCheck1Failed) {
      return false;
    }
    if (this.mPackagesAndApksCheck1Failed != other.mPackagesAndApksCheck1Failed) {
      return false;
    }
    if (this.mEmulatorCheckFailed != other.mEmulatorCheckFailed) {
      return false;
    }
    if (this.mRuntimeCheck2Failed != other.mRuntimeCheck2Failed) {
      return false;
    }
    if (this.mSafetyNetCheckStatus != other.mSafetyNetCheckStatus) {
      return false;
    }
    return Arrays.equals(this.mRootCheckReport, other.mRootCheckReport);
  }

  /**
   * Each flag contributes 1 or 0 under the 31 multiplier. A null status adds 0, and
   * Arrays.hashCode gives 0 for a null report, so a fresh instance's hash depends only on the
   * UNKNOWN constant's hash.
   */
  public int hashCode()
  {
    int i = this.mPropertyCheckFailed ? 1 : 0;
    i = 31 * i + (this.mFileSystemCheckFailed ? 1 : 0);
    i = 31 * i + (this.mExecutableCheckFailed ? 1 : 0);
    i = 31 * i + (this.mDirectoryPermissionCheckFailed ? 1 : 0);
    i = 31 * i + (this.mPackagesAndApksCheck1Failed ? 1 : 0);
    i = 31 * i + (this.mRuntimeCheck1Failed ? 1 : 0);
    i = 31 * i + (this.mEmulatorCheckFailed ? 1 : 0);
    i = 31 * i + (this.mRuntimeCheck2Failed ? 1 : 0);
    i = 31 * i + (this.mSafetyNetCheckStatus != null ? this.mSafetyNetCheckStatus.hashCode() : 0);
    i = 31 * i + Arrays.hashCode(this.mRootCheckReport);
    return i;
  }

  public String toString() {
    return "DeviceIntegrityCheckResult: {mPropertyCheckFailed=" + this.mPropertyCheckFailed + ", mFileSystemCheckFailed=" + this.mFileSystemCheckFailed + ", mExecutableCheckFailed=" + this.mExecutableCheckFailed + ", mDirectoryPermissionCheckFailed=" + this.mDirectoryPermissionCheckFailed + ", mPackagesAndApksCheck1Failed=" + this.mPackagesAndApksCheck1Failed + ", mRuntimeCheck1Failed=" + this.mRuntimeCheck1Failed + ", mEmulatorCheckFailed=" + this.mEmulatorCheckFailed + ", mRuntimeCheck2Failed=" + this.mRuntimeCheck2Failed + ", mSafetyNetCheckStatus=" + this.mSafetyNetCheckStatus + ", mRootCheckReport=" + Arrays.toString(this.mRootCheckReport) + '}';
  }

  /**
   * Three-state SafetyNet outcome. Only INSECURE fails the device in isSecureDevice.
   */
  public static enum SafetyNetCheckResult
  {
    UNKNOWN, 
    SECURE, 
    INSECURE;
  }
}
