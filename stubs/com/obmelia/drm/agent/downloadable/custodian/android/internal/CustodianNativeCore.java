// Stand-in for the obmelia Custodian DRM agent's native core (libcustodian-player-android.so, not in the tree): the JNI
// methods of CustodianContextDelegate forward here. It starts, keeps one context per player, hands each licence request to
// the application's own transport (the NativeEntitlementHandoffDelegate it was given) and follows the answer: rights are
// valid only when the transport brought a licence back. It decrypts nothing and verifies no activation data.
package com.obmelia.drm.agent.downloadable.custodian.android.internal;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.obmelia.drm.agent.downloadable.custodian.android.DeviceIntegrityCheckResult;
import com.obmelia.drm.agent.downloadable.custodian.android.RightsStatus;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementOptions;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeContentInfo;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeEntitlementHandoffRequest;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeEntitlementHandoffRequest.EntitlementRequestType;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeEntitlementHandoffRequest.KeyType;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeEntitlementHandoffResponse;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeLogCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeMediaDRMSessionDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeNotification;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeNotificationDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeVersionInfo;
import com.visualon.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.visualon.OSMPPlayerImpl.VOCommonPlayerImpl;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class CustodianNativeCore {

    /** One open context: what the Java side handed over and the rights state of its content. */
    static final class Context_ {
        final CustodianContextDelegate owner;
        volatile NativeEntitlementHandoffDelegate entitlementDelegate;
        volatile NativeNotificationDelegate notificationDelegate;
        volatile NativeMediaDRMSessionDelegate mediaDrmSessionDelegate;
        volatile EntitlementOptions options;
        volatile int[] technologies;
        volatile boolean forcePersistentSessions;
        volatile String videoMarkPayload;
        volatile int rightsStatus = RightsStatus.NO_RIGHTS.ordinal();
        volatile long rightsStartTime;
        volatile String licenseUrl;

        Context_(CustodianContextDelegate owner, int[] technologies) {
            this.owner = owner;
            this.technologies = technologies;
        }
    }

    private static final Map<Long, Context_> contexts = new ConcurrentHashMap<>();
    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static volatile boolean loaded;
    private static volatile long custodianHandle;
    private static volatile String uniqueDeviceId;
    private static volatile int[] enabledTechnologies = new int[0];
    private static volatile NativeLogCallback logCallback;
    private static volatile int logLevel;

    private CustodianNativeCore() {
    }

    static void load() {
        loaded = true;
    }

    private static void ensureLoaded() {
        if (!loaded) {
            throw new UnsatisfiedLinkError("libcustodian-player-android is not loaded");
        }
    }

    private static Context_ context(long contextPointer) {
        Context_ context = contexts.get(contextPointer);
        if (context == null) {
            throw new IllegalStateException("No Custodian context " + contextPointer);
        }
        return context;
    }

    private static void log(int level, String message) {
        NativeLogCallback callback = logCallback;
        if (callback != null && level <= logLevel) {
            callback.log(level, message);
        }
    }

    // ---- agent ----

    static long nInitialize(String dataPath, String libraryPath, String checksum, int[] enabledDRMTechnologies,
                            byte[] runtimeActivationData, int[] pkiKeys, byte[][] pkiValues, String packageName,
                            boolean enableWidevinePrivacyMode, byte[] widevineServiceCertificate,
                            Object deviceIntegrityCheckDelegate, String instanceId) {
        ensureLoaded();
        enabledTechnologies = enabledDRMTechnologies.clone();
        // Stable for one app on one device build.
        uniqueDeviceId = UUID.nameUUIDFromBytes((packageName + "|" + Build.FINGERPRINT + "|" + Build.MODEL)
                .getBytes(StandardCharsets.UTF_8)).toString();
        custodianHandle = nextHandle.getAndIncrement();
        log(3, "Custodian core started for " + packageName);
        return custodianHandle;
    }

    static int nReleaseCustodian(long handle) {
        if (handle == custodianHandle) {
            custodianHandle = 0;
        }
        return CustodianError.SUCCESS.getErrorCode();
    }

    static void nGetVersionInfo(NativeVersionInfo versionInfo) {
        ensureLoaded();
        versionInfo.version = Version.CUSTODIAN_API_VERSION;
        versionInfo.buildNumber = Version.CUSTODIAN_API_BUILD_NUMBER;
        versionInfo.buildDate = Version.CUSTODIAN_API_BUILD_DATE;
    }

    static boolean nIsDRMTechnologyEnabled(int technology) {
        for (int enabled : enabledTechnologies) {
            if (enabled == technology) {
                return true;
            }
        }
        return false;
    }

    static void nSetLogCallback(NativeLogCallback callback) {
        ensureLoaded();
        logCallback = callback;
    }

    static void nSetLogLevel(int level) {
        ensureLoaded();
        logLevel = level;
    }

    static String nGetUniqueDeviceID() {
        ensureLoaded();
        return uniqueDeviceId;
    }

    /** No runtime activation data is read, so no expiry is known. */
    static long nGetRadExpirationDate() {
        return 0;
    }

    /** The stand-in inspects nothing: every check passes and SafetyNet stays UNKNOWN. */
    static DeviceIntegrityCheckResult performDeviceIntegrityCheckInternal(Context context) {
        return new DeviceIntegrityCheckResult();
    }

    // ---- contexts ----

    static long nOpenContext(CustodianContextDelegate owner, long handle, int contextFlags, int apiVersion,
                             String libraryPath, int[] drmKeys) {
        ensureLoaded();
        if (handle == 0 || handle != custodianHandle) {
            return 0;
        }
        long pointer = nextHandle.getAndIncrement();
        contexts.put(pointer, new Context_(owner, drmKeys));
        return pointer;
    }

    static void nRelease(long contextPointer) {
        contexts.remove(contextPointer);
    }

    static long nGetCustodianContextPointer(long contextPointer) {
        context(contextPointer);
        return contextPointer;
    }

    static void nSetEntitlementOptions(long contextPointer, EntitlementOptions options) {
        context(contextPointer).options = options;
    }

    static void nSetForcePersistentSessions(long contextPointer, boolean forcePersistentSessions) {
        context(contextPointer).forcePersistentSessions = forcePersistentSessions;
    }

    static void nSetEntitlementHandoffDelegate(long contextPointer, NativeEntitlementHandoffDelegate delegate) {
        context(contextPointer).entitlementDelegate = delegate;
    }

    static void nSetNotificationDelegate(long contextPointer, NativeNotificationDelegate delegate) {
        context(contextPointer).notificationDelegate = delegate;
    }

    static void nSetMediaDRMSessionDelegate(long contextPointer, NativeMediaDRMSessionDelegate delegate) {
        context(contextPointer).mediaDrmSessionDelegate = delegate;
    }

    static void nSetDRMTechnologies(long contextPointer, int[] technologies) {
        context(contextPointer).technologies = technologies;
    }

    static void nStopAsyncTasks(long contextPointer) {
    }

    // ---- rights ----

    /**
     * Builds the licence request for the context's first technology and hands it to the transport.
     * The answer decides the rights: SUCCESS makes them valid, anything else leaves none.
     */
    private static CustodianError acquire(Context_ context) {
        NativeEntitlementHandoffDelegate transport = context.entitlementDelegate;
        if (transport == null) {
            return CustodianError.MISSING_DELEGATE;
        }
        int[] technologies = context.technologies;
        if (technologies == null || technologies.length == 0) {
            return CustodianError.INVALID_STATE;
        }
        DRMTechnology technology = DRMTechnology.values()[technologies[0]];
        EntitlementOptions options = context.options;
        NativeEntitlementHandoffRequest request = new NativeEntitlementHandoffRequest();
        byte[] challenge = ("custodian-licence-challenge;device=" + uniqueDeviceId + ";technology=" + technology)
                .getBytes(StandardCharsets.UTF_8);
        switch (technology) {
            case WIDEVINE:
            case WIDEVINE_NATIVE:
                request.initialize(KeyType.WIDEVINE, EntitlementRequestType.WIDEVINE_ACQUIRE_LICENSE,
                        options == null ? null : options.getWidevineServerURL(), challenge);
                break;
            case HLS_AES_128_CBC:
                request.initialize(KeyType.AES_128_KEY_URL, EntitlementRequestType.AES_128_ACQUIRE_KEY, null, null);
                break;
            default:
                request.initialize(KeyType.PLAYREADY, EntitlementRequestType.PLAYREADY_ACQUIRE_LICENSE,
                        options == null ? null : options.getPlayReadyLicenseAcquisitionURL(), challenge);
                break;
        }
        NativeEntitlementHandoffResponse response = new NativeEntitlementHandoffResponse();
        CustodianError result = CustodianError.fromErrorCode(transport.transportEntitlement(request, response));
        context.licenseUrl = request.getURL();
        if (result == CustodianError.SUCCESS) {
            context.rightsStatus = RightsStatus.VALID.ordinal();
            context.rightsStartTime = System.currentTimeMillis() / 1000L;
        } else {
            context.rightsStatus = RightsStatus.NO_RIGHTS.ordinal();
        }
        log(3, "Licence request for " + technology + ": " + result);
        return result;
    }

    private static void notifyRights(Context_ context, CustodianError result) {
        NativeNotificationDelegate notifications = context.notificationDelegate;
        if (notifications != null) {
            notifications.notification(new NativeNotification(
                    NativeNotificationDelegate.NotificationType.RIGHTS_ACQUISITION, result));
        }
    }

    static int nAcquireRights(long contextPointer) {
        Context_ context = context(contextPointer);
        CustodianError result = acquire(context);
        notifyRights(context, result);
        return result.getErrorCode();
    }

    /** Widevine licences are removed through the transport; the rights are gone either way. */
    static int nDeleteRights(long contextPointer) {
        Context_ context = context(contextPointer);
        CustodianError result = CustodianError.SUCCESS;
        int[] technologies = context.technologies;
        NativeEntitlementHandoffDelegate transport = context.entitlementDelegate;
        if (transport != null && technologies != null && technologies.length > 0
                && (technologies[0] == DRMTechnology.WIDEVINE.ordinal() || technologies[0] == DRMTechnology.WIDEVINE_NATIVE.ordinal())
                && context.rightsStatus == RightsStatus.VALID.ordinal()) {
            EntitlementOptions options = context.options;
            NativeEntitlementHandoffRequest request = new NativeEntitlementHandoffRequest();
            request.initialize(KeyType.WIDEVINE, EntitlementRequestType.WIDEVINE_REMOVE_LICENSE,
                    options == null ? null : options.getWidevineServerURL(), new byte[0]);
            result = CustodianError.fromErrorCode(transport.transportEntitlement(request, new NativeEntitlementHandoffResponse()));
        }
        context.rightsStatus = RightsStatus.NO_RIGHTS.ordinal();
        context.rightsStartTime = 0;
        return result.getErrorCode();
    }

    static NativeContentInfo nGetContentInfo(long contextPointer) {
        Context_ context = context(contextPointer);
        NativeContentInfo info = new NativeContentInfo();
        info._rightsStatus = context.rightsStatus;
        info._rightsStartTime = context.rightsStartTime;
        info._licenseAcquisitionURL = context.licenseUrl;
        return info;
    }

    /**
     * Playback start is when a protected content's licence is needed (clear content, as the VisualOn player reports it
     * to the plug-in's context, needs none): it is asked for on a worker thread.
     * A refusal, MISSING_DELEGATE too (no transport, or a default one without a licence server of its own), reaches the
     * player's listener as VO_OSMP_SRC_CB_DRM_FAIL, then VO_OSMP_CB_ERROR, on the main thread.
     */
    static void nSignalStartPlayback(long contextPointer) {
        final Context_ context = contexts.get(contextPointer);
        if (context == null || !VOCommonPlayerImpl.isSourceProtected(contextPointer)) {
            return;
        }
        new Thread(() -> {
            final CustodianError result = acquire(context);
            notifyRights(context, result);
            if (result != CustodianError.SUCCESS) {
                // without rights nothing can be decrypted: the player stops with an error, as on a failed source
                mainHandler.post(() -> {
                    context.owner.onVOEvent(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DRM_FAIL, result.getErrorCode(), 0, null);
                    context.owner.onVOEvent(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_ERROR, VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DRM_FAIL.getValue(), 0, null);
                });
            }
        }, "Custodian core").start();
    }

    // ---- rendering ----

    static boolean nIsVideomarkEnabled(long contextPointer) {
        Context_ context = contexts.get(contextPointer);
        return context != null && context.videoMarkPayload != null;
    }

    /** Gives the view to the VisualOn player underneath (its own setView, as the JNI layer calls it non-virtually). */
    static VO_OSMP_RETURN_CODE nSetView(long contextPointer, CustodianPlayerImpl player, View view, View secondView) {
        context(contextPointer);
        try {
            MethodHandle baseSetView = MethodHandles.privateLookupIn(CustodianPlayerImpl.class, MethodHandles.lookup())
                    .findSpecial(VOCommonPlayerImpl.class, "setView",
                            MethodType.methodType(VO_OSMP_RETURN_CODE.class, View.class), CustodianPlayerImpl.class);
            return (VO_OSMP_RETURN_CODE) baseSetView.invoke(player, view);
        } catch (Throwable e) {
            throw new IllegalStateException("Could not set the view: " + e.getMessage(), e);
        }
    }

    static void nConfigureView(long contextPointer, SurfaceView view) {
        context(contextPointer);
    }

    static void nSetVideoMarkPayload(long contextPointer, String payload) {
        context(contextPointer).videoMarkPayload = payload;
    }

    /** The core only watches the player's events. */
    static VO_OSMP_RETURN_CODE nOnVOEvent(long contextPointer, VO_OSMP_CB_EVENT_ID id, int param1, int param2, Object obj) {
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    static void surfaceEvent(long contextPointer) {
    }

    // ---- standalone entitlement (StaticCustodianContextDelegate) ----

    /** Web-initiator payloads are not parsed by the stand-in. */
    static int nInstallEntitlementResponse(long contextPointer, int payloadType, byte[] data) {
        return CustodianError.NOT_IMPLEMENTED.getErrorCode();
    }

    static int nGenerateEntitlementRequest(long contextPointer, int payloadType, byte[] data, NativeEntitlementHandoffRequest request) {
        return CustodianError.NOT_IMPLEMENTED.getErrorCode();
    }

    /** The device clock is the only clock the stand-in has. */
    static int nIsTimeTrusted(long contextPointer) {
        return CustodianError.SUCCESS.getErrorCode();
    }

    static int nResetLicenseStore() {
        for (Context_ context : contexts.values()) {
            context.rightsStatus = RightsStatus.NO_RIGHTS.ordinal();
            context.rightsStartTime = 0;
        }
        return CustodianError.SUCCESS.getErrorCode();
    }
}
