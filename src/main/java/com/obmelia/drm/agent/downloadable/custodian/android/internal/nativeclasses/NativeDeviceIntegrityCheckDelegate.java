/*
 * Runs the device integrity check for the stored context and turns its result into a string of
 * comma-separated quoted key/value pairs for the JNI layer, with no enclosing braces. A null check
 * result gives a single FAILED pair. Any other result gives a SUCCESS pair followed by one pair
 * for each check field of the result.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

import android.content.Context;

import com.obmelia.drm.agent.downloadable.custodian.android.DeviceIntegrityCheckResult;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.StaticCustodianContextDelegate;

/**
 * 
 * Class to hold device integrity check delegate methods used by JNI layer.
 *
 */
public class NativeDeviceIntegrityCheckDelegate {
	
	/**
	 * Each key already includes its surrounding quotes and trailing colon, so a pair is built by
	 * appending a key and then a value.
	 */
	private static final String FLAG_DEVICE_INTEGRITY_CHECK_RESULT = "\"FlagDeviceIntegrityCheckResult\":";
	/**
	 * The status labels carry their own quotes, while field values are wrapped in quotes as they
	 * are appended.
	 */
	private static final String LABEL_SECURE_DEVICE_RESULT_FAILED = "\"FAILED\"";
	private static final String LABEL_SECURE_DEVICE_RESULT_SUCCESS = "\"SUCCESS\"";
	private static final String FLAG_DIRECTORY_PERMISSION_CHECK_FAILED = "\"FlagDirectoryPermissionCheckFailed\":";
    private static final String FLAG_EMULATOR_CHECK_FAILED = "\"FlagEmulatorCheckFailed\":";
    private static final String FLAG_EXECUTABLE_CHECK_FAILED = "\"FlagExecutableCheckFailed\":";
    private static final String FLAG_FILE_SYSTEM_CHECK_FAILED = "\"FlagFileSystemCheckFailed\":";
    private static final String FLAG_PACKAGES_AND_APKS_CHECK1_FAILED = "\"FlagPackagesAndApksCheckFailed\":";
    private static final String FLAG_PROPERTY_CHECK_FAILED = "\"FlagPropertyCheckFailed\":";
    private static final String FLAG_RUNTIME_CHECK1_FAILED = "\"FlagRuntimeCheck1Failed\":";
    private static final String FLAG_RUNTIME_CHECK2_FAILED = "\"FlagRuntimeCheck2Failed\":";
    private static final String FLAG_SAFETY_NET_CHECK_STATUS = "\"FlagSafetyNetCheckStatus\":";

	/**
	 * Context passed to the integrity check on every call and kept for the object's lifetime.
	 */
	private final Context _context;
	
	public NativeDeviceIntegrityCheckDelegate(final Context context){
		_context = context;
	}
	
    /**
     * Performs the device integrity check and returns the result as a list of
     * quoted key/value pairs.
     */
	public String getDeviceIntegrityCheck(){
		final DeviceIntegrityCheckResult deviceIntegrityCheckResult = StaticCustodianContextDelegate.performDeviceIntegrityCheck(_context);
		
		final StringBuffer sb = new StringBuffer();
		
		// A null result means no check result was obtained, so the output is only
		// "FlagDeviceIntegrityCheckResult":"FAILED", with no per-check pairs.
		if (deviceIntegrityCheckResult == null) {
			sb.append(FLAG_DEVICE_INTEGRITY_CHECK_RESULT).append(LABEL_SECURE_DEVICE_RESULT_FAILED);
		} 
		else 
		{
			// SUCCESS flag gets activated means that the test has been performed
			sb.append(FLAG_DEVICE_INTEGRITY_CHECK_RESULT).append(LABEL_SECURE_DEVICE_RESULT_SUCCESS).append(",");
			
			// Each field is appended in its string form between quotes; for example, a field whose
			// string form is true becomes "FlagPropertyCheckFailed":"true", followed by a comma.
			sb.append(FLAG_PROPERTY_CHECK_FAILED).append("\"").append(deviceIntegrityCheckResult.mPropertyCheckFailed).append("\",");
			sb.append(FLAG_FILE_SYSTEM_CHECK_FAILED).append("\"").append(deviceIntegrityCheckResult.mFileSystemCheckFailed).append("\",");
			sb.append(FLAG_EXECUTABLE_CHECK_FAILED).append("\"").append(deviceIntegrityCheckResult.mExecutableCheckFailed).append("\",");
            sb.append(FLAG_DIRECTORY_PERMISSION_CHECK_FAILED).append("\"").append(deviceIntegrityCheckResult.mDirectoryPermissionCheckFailed).append("\",");
            sb.append(FLAG_PACKAGES_AND_APKS_CHECK1_FAILED).append("\"").append(deviceIntegrityCheckResult.mPackagesAndApksCheck1Failed).append("\",");
            sb.append(FLAG_RUNTIME_CHECK1_FAILED).append("\"").append(deviceIntegrityCheckResult.mRuntimeCheck1Failed).append("\",");
            sb.append(FLAG_RUNTIME_CHECK2_FAILED).append("\"").append(deviceIntegrityCheckResult.mRuntimeCheck2Failed).append("\",");
            sb.append(FLAG_EMULATOR_CHECK_FAILED).append("\"").append(deviceIntegrityCheckResult.mEmulatorCheckFailed).append("\",");
            // The last pair has no trailing comma, so the string ends right after the closing
            // quote of the SafetyNet value.
            sb.append(FLAG_SAFETY_NET_CHECK_STATUS).append("\"").append(deviceIntegrityCheckResult.mSafetyNetCheckStatus).append("\"");
		}
		
		return sb.toString();
	}
}
