// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): the entry point. Players come from the SDK's own CustodianPlayerImpl over a CustodianContextDelegate, whose native core is the Java stand-in internal.CustodianNativeCore.
package com.obmelia.drm.agent.downloadable.custodian.android;

import android.content.Context;

import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.CustodianContextDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.CustodianPlayerImpl;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.StaticCustodianContextDelegate;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Custodian {

    /** Anything the agent hands back to delegates as "the component that asked". */
    public interface CustodianComponent {
    }

    private static Initialization initialization;

    private Custodian() {
    }

    public static synchronized boolean isInitialized() {
        return initialization != null;
    }

    /** Throws CustodianException when the data is refused; the agent then stays uninitialized. */
    public static synchronized void initializeCustodian(Initialization init) {
        CustodianContextDelegate.initializeCustodian(init);
        initialization = init;
    }

    /** Null while the agent is not initialized. */
    public static String getUniqueDeviceID() {
        Initialization init = currentInitialization();
        return init == null ? null : new StaticCustodianContextDelegate(init).getUniqueDeviceID();
    }

    public static CustodianPlayer createCustodianPlayerInstance() {
        return new CustodianPlayerImpl(new CustodianContextDelegate(requireInitialization()));
    }

    public static CustodianDownloadManager createCustodianDownloadManagerInstance() {
        return CustodianDownloadManager.Impl.create(new CustodianContextDelegate(requireInitialization()));
    }

    /** Runs without an initialized agent as well; the callback is called on a worker thread. */
    public static void performDeviceIntegrityCheckAsync(Context context, DeviceIntegrityCheckAsyncCallback callback) {
        Initialization init = currentInitialization();
        if (init == null) {
            init = new Initialization(context, null, new HashMap<PKIType, byte[]>());
        }
        new StaticCustodianContextDelegate(init).performDeviceIntegrityCheckAsync(context, callback);
    }

    private static synchronized Initialization currentInitialization() {
        return initialization;
    }

    private static Initialization requireInitialization() {
        Initialization init = currentInitialization();
        if (init == null) {
            throw new CustodianException("Custodian is not initialized", CustodianError.INVALID_STATE);
        }
        return init;
    }

    /** What the agent is started with. */
    public static class Initialization {
        private final Context context;
        private final byte[] runtimeActivationData;
        private final Map<PKIType, byte[]> pkiData;
        private final List<DRMTechnology> enabledDRMTechnologies;
        private LogLevel defaultLogLevel = LogLevel.ERROR;
        private LogCallback logCallback;
        private boolean enableWidevinePrivacyMode;
        private byte[] widevineServiceCertificate;

        public Initialization(Context context, byte[] runtimeActivationData, Map<PKIType, byte[]> pkiData,
                              DRMTechnology... enabledDRMTechnologies) {
            this.context = context;
            this.runtimeActivationData = runtimeActivationData;
            this.pkiData = pkiData;
            this.enabledDRMTechnologies = Collections.unmodifiableList(Arrays.asList(enabledDRMTechnologies));
        }

        public Context getContext() {
            return context;
        }

        public byte[] getRuntimeActivationData() {
            return runtimeActivationData;
        }

        public Map<PKIType, byte[]> getPkiData() {
            return pkiData;
        }

        public List<DRMTechnology> getEnabledDRMTechnologies() {
            return enabledDRMTechnologies;
        }

        public LogLevel getDefaultLogLevel() {
            return defaultLogLevel;
        }

        public void setDefaultLogLevel(LogLevel defaultLogLevel) {
            this.defaultLogLevel = defaultLogLevel;
        }

        public LogCallback getLogCallback() {
            return logCallback;
        }

        public void setLogCallback(LogCallback logCallback) {
            this.logCallback = logCallback;
        }

        public boolean isEnableWidevinePrivacyMode() {
            return enableWidevinePrivacyMode;
        }

        public void setEnableWidevinePrivacyMode(boolean enableWidevinePrivacyMode) {
            this.enableWidevinePrivacyMode = enableWidevinePrivacyMode;
        }

        public byte[] getWidevineServiceCertificate() {
            return widevineServiceCertificate;
        }

        public void setWidevineServiceCertificate(byte[] widevineServiceCertificate) {
            this.widevineServiceCertificate = widevineServiceCertificate;
        }
    }
}
