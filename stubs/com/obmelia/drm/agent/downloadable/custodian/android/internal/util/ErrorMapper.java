// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): maps native status codes to CustodianError and reports environment and version data.
package com.obmelia.drm.agent.downloadable.custodian.android.internal.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.Version;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeVersionInfo;

public final class ErrorMapper {

    public static final int sdkVersion = Build.VERSION.SDK_INT;

    /** Context flag: the application is debuggable. */
    public static final int FLAG_DEBUGGABLE = 1;

    private ErrorMapper() {
    }

    public static CustodianError toCustodianError(int errorCode) {
        return CustodianError.fromErrorCode(errorCode);
    }

    public static CustodianError map(int errorCode) {
        return toCustodianError(errorCode);
    }

    public static CustodianException create(int errorCode, String message) {
        return new CustodianException(message, toCustodianError(errorCode));
    }

    /** The stand-in core has no environment requirements. */
    public static void checkEnvironment() {
    }

    public static int getContextFlags(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? FLAG_DEBUGGABLE : 0;
    }

    public static void logVersionInfo(ActivityManager.MemoryInfo memoryInfo, NativeVersionInfo versionInfo) {
        Log.i("Custodian", "Custodian " + getBuildInfo().version + ", core " + versionInfo.version
                + ", available memory " + memoryInfo.availMem);
    }

    public static BuildInfo getBuildInfo() {
        return new BuildInfo(Version.CUSTODIAN_API_VERSION, Version.CUSTODIAN_API_BUILD_NUMBER, Version.CUSTODIAN_API_BUILD_DATE);
    }

    public static final class BuildInfo {
        public final String version;
        public final String buildNumber;
        public final String buildDate;

        public BuildInfo(String version, String buildNumber, String buildDate) {
            this.version = version;
            this.buildNumber = buildNumber;
            this.buildDate = buildDate;
        }
    }
}
