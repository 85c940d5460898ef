/*
 * Extends the context delegate with operations that run without a player: resetting the license
 * store, checking whether DRM time is trusted, generating and installing PlayReady web-initiator
 * entitlements, device integrity checks and build information. Most of these open the native
 * context, call into CustodianNativeCore through thin protected wrappers and close the context in
 * finally. Native integer codes are mapped to CustodianError with ErrorMapper, and anything other
 * than SUCCESS becomes a CustodianException. The async variants submit the same work to the base
 * class's executor. Install results are posted to the main handler, while integrity results are
 * handed to their callback on the worker thread.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal;

import android.content.Context;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.obmelia.drm.agent.downloadable.custodian.android.DeviceIntegrityCheckAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.DeviceIntegrityCheckResult;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementOptions;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementRequest;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.InstallEntitlementAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.PayloadType;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.ProvisioningAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.defaults.DefaultAES128EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.defaults.DefaultPlayReadyEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.defaults.DefaultWidevineEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.util.DRMCapabilities;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.util.ErrorMapper;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.util.Preconditions2;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses.NativeEntitlementHandoffRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class StaticCustodianContextDelegate extends CustodianContextDelegate {

    private static final String TAG = "StaticCustodianContextDelegate";

    public StaticCustodianContextDelegate(final Custodian.Initialization input) {
        super(input);
    }

    /**
     * Protected instance wrappers around the static native calls, overridable in a subclass; each
     * returns a raw integer code that callers pass through ErrorMapper.map.
     */
    protected int nInstallEntitlementResponse(long contextPointer, int payloadType, byte[] data) { return CustodianNativeCore.nInstallEntitlementResponse(contextPointer, payloadType, data); }

    protected int nGenerateEntitlementRequest(long contextPointer, int payloadType, byte[] data, NativeEntitlementHandoffRequest request) { return CustodianNativeCore.nGenerateEntitlementRequest(contextPointer, payloadType, data, request); }

    protected int nIsTimeTrusted(long contextPointer) { return CustodianNativeCore.nIsTimeTrusted(contextPointer); }

    protected int nResetLicenseStore() { return CustodianNativeCore.nResetLicenseStore(); }

    /**
     * Works without opening a context. A mapped code other than SUCCESS becomes a
     * CustodianException carrying that error, and any other exception is wrapped as
     * GENERAL_DRM_ERROR with its cause kept.
     */
    public void resetLicenseStore() {
        try {
            final CustodianError result = ErrorMapper.map(nResetLicenseStore());
            if (result != CustodianError.SUCCESS) {
                throw new CustodianException("Error while resetting license store: " + result, result);
            }
        } catch (final CustodianException e) {
            // Rethrown as is, so the catch-all below does not rewrap it as GENERAL_DRM_ERROR and
            // lose the mapped error.
            throw e;
        } catch (final Exception e) {
            throw new CustodianException("Unhandled exception: " + e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
        }
    }

    /**
     * Returns false only for UNTRUSTED_TIME and true for SUCCESS; any other mapped code throws. A
     * context that was already open is used and left open.
     */
    public boolean isTimeTrusted() {
        boolean openedInternally = false;
        if (contextPointer == 0) {
            // we need to open the context to call this API, but we will only
            // close the context again if it was opened inside the method
            openedInternally = true;
            openContext();
        }

        // A handoff delegate holding the default Widevine, PlayReady and AES-128 delegates is set
        // on the context before the native query.
        final NativeEntitlementHandoffDelegate delegate = new NativeEntitlementHandoffDelegate(null);

        delegate.setWidevineEntitlementHandoffDelegate(new DefaultWidevineEntitlementHandoffDelegate());
        delegate.setPlayReadyEntitlementHandoffDelegate(new DefaultPlayReadyEntitlementHandoffDelegate());
        delegate.setAes128EntitlementHandoffDelegate(new DefaultAES128EntitlementHandoffDelegate());

        boolean trusted = false;
        CustodianError result = CustodianError.SUCCESS;

        // Any exception thrown here is wrapped as GENERAL_DRM_ERROR. The context is closed only
        // when this method opened it.
        try {
            nSetEntitlementHandoffDelegate(contextPointer, delegate);
            result = ErrorMapper.map(nIsTimeTrusted(contextPointer));
            new StringBuilder("Checking if time is trusted: ").append(result);
        } catch (final Exception e) {
            throw new CustodianException("Unhandled exception: " + e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
        } finally {
            if (openedInternally) {
                close();
            }
        }
        // This check runs after the finally, so an internally opened context is already closed
        // when it throws. Example: SUCCESS yields true, UNTRUSTED_TIME yields false, and any other
        // code throws with that error.
        if (result != CustodianError.SUCCESS && result != CustodianError.UNTRUSTED_TIME) {
            throw new CustodianException("Error occurred while checking if time is trusted", result);
        }

        if (result == CustodianError.UNTRUSTED_TIME) {
            trusted = false;
        } else {
            trusted = true;
        }

        new StringBuilder("Time ").append(trusted ? "is" : "isn't").append(" trusted!");
        return trusted;
    }

    public EntitlementRequest generateEntitlementRequest(final PayloadType payloadType, final byte[] payload, final EntitlementOptions options) {
        Preconditions2.checkArgument(payload != null);
        Preconditions2.checkArgument(payloadType != null);

        // No player is involved, so the component is cleared before the context is opened; the
        // context is closed in finally even after a successful return.
        setCustodianComponent(null);

        openContext();

        try {
            if (options != null) {
                setEntitlementOptions(options);
            }
            final NativeEntitlementHandoffRequest request = new NativeEntitlementHandoffRequest();
            // The enum ordinal of PayloadType is the integer passed to native code, so the order
            // of its constants determines what native code receives.
            final CustodianError result = ErrorMapper.map(nGenerateEntitlementRequest(contextPointer, payloadType.ordinal(), payload, request));
            if (result != CustodianError.SUCCESS) {
                throw new CustodianException("Error while generating entitlement", result);
            }
            // The returned request is labelled PLAYREADY; its URL and data are what the native
            // call wrote into the request object.
            return new EntitlementRequest(DRMTechnology.PLAYREADY, request.getURL(), request.getEntitlementRequestData());
        } finally {
            close();
        }
    }

    /**
     * Validation, technology selection and opening the context run on the calling thread, so bad
     * arguments or an unsupported payload type throw at once; only the install itself runs on the
     * executor. Unlike the synchronous method, a null delegate is rejected here.
     */
    public Future<InstallEntitlementAsyncCallback.InstallEntitlementAsyncResult> installEntitlementResponseAsync(
            final byte[] data,
            final PayloadType payloadType,
            final EntitlementOptions options,
            final EntitlementHandoffDelegate delegate,
            final InstallEntitlementAsyncCallback callback
    ) {
        Preconditions2.checkArgument(delegate != null);
        Preconditions2.checkArgument(data != null);
        Preconditions2.checkArgument(payloadType != null);

        setCustodianComponent(null);

        // Only PLAYREADY_WEB_INITIATOR is handled. It narrows the technologies to PlayReady as
        // filtered by technologyFilter; every other payload type throws NOT_IMPLEMENTED.
        switch (payloadType) {
            case PLAYREADY_WEB_INITIATOR:
                drmTechnologies = DRMCapabilities.filterTechnologies(Arrays.asList(DRMTechnology.PLAYREADY), technologyFilter);
                break;
            default:
                throw new CustodianException("Unhandled payload type: " + payloadType, CustodianError.NOT_IMPLEMENTED);
        }

        // The context is opened here before submitting; installEntitlementResponse opens it again
        // on the worker thread and closes it in its own finally.
        openContext();
        return submit(new Callable<InstallEntitlementAsyncCallback.InstallEntitlementAsyncResult>() {
            @Override
            public InstallEntitlementAsyncCallback.InstallEntitlementAsyncResult call() throws Exception {
                return installInBackground();
            }

            private InstallEntitlementAsyncCallback.InstallEntitlementAsyncResult installInBackground() throws Exception {
                final InstallEntitlementAsyncCallback.InstallEntitlementAsyncResult result = new InstallEntitlementAsyncCallback.InstallEntitlementAsyncResult();
                // The preset GENERAL_DRM_ERROR is always overwritten below, with SUCCESS or with
                // the error of a caught CustodianException. Other exceptions escape call and fail
                // the Future without reaching the callback.
                result.mCustodianError = CustodianError.GENERAL_DRM_ERROR;

                CustodianError custodianError = CustodianError.SUCCESS;
                try {
                    installEntitlementResponse(data, payloadType, options, delegate);
                } catch (final CustodianException e) {
                    new StringBuilder("Error occurred during entitlement install: ").append(e.getMessage());
                    custodianError = e.getCustodianError();
                }

                result.mCustodianError = custodianError;

                /*  delivering the result to the callback through the handler */
                if (callback != null) {
                    // An exception thrown by the callback is caught, so it cannot disturb the
                    // handler's thread. The Future's result is the same whatever the callback
                    // does.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                callback.installEntitlementCompleted(result);
                            } catch (final Throwable t) {
                                new StringBuilder("Error occurred during entitlement install: ").append(t.getMessage());
                            }
                        }
                    });
                }
                return result;
            }

        });

    }

    public static List<DRMTechnology> getSupportedDRMTechnologies(final android.content.Context context) {
        // The result is the key set of the map DRMCapabilities builds from every available
        // technology under a default EnabledTechnologyFilter.
        final Map technologyMap = DRMCapabilities.filterTechnologies(DRMTechnology.ALL_AVAILABLE_DRM_TECHNOLOGIES, new CustodianContextDelegate.EnabledTechnologyFilter(null));
        return new ArrayList<>(technologyMap.keySet());
    }

    public static String getVersionString() {
        final ErrorMapper.BuildInfo buildInfo = ErrorMapper.getBuildInfo();
        // Locale.ROOT keeps the format independent of the device locale, for example "version
        // [buildNumber | buildDate]".
        return String.format(Locale.ROOT, "%s [%s | %s]", buildInfo.version, buildInfo.buildNumber, buildInfo.buildDate);
    }

    /**
     * Synchronous install. A null delegate is allowed and simply not registered, and null options
     * leave the current options in place. The context is closed in finally whether or not the
     * native install succeeds.
     */
    public void installEntitlementResponse(final byte[] data, final PayloadType payloadType, final EntitlementOptions options, final EntitlementHandoffDelegate delegate) {
        Preconditions2.checkArgument(data != null);
        Preconditions2.checkArgument(payloadType != null);

        setCustodianComponent(null);

        // Same payload-type rule as the async variant: only the PlayReady web initiator is
        // accepted.
        switch (payloadType) {
            case PLAYREADY_WEB_INITIATOR:
                drmTechnologies = DRMCapabilities.filterTechnologies(Arrays.asList(DRMTechnology.PLAYREADY), technologyFilter);
                break;
            default:
                throw new CustodianException("Unhandled payload type: " + payloadType, CustodianError.NOT_IMPLEMENTED);

        }

        openContext();
        try {
            if (delegate != null) {
                addEntitlementHandoffDelegate(delegate);
            }
            if (options != null) {
                setEntitlementOptions(options);
            }

            final CustodianError result = ErrorMapper.map(nInstallEntitlementResponse(contextPointer, payloadType.ordinal(), data));
            if (result != CustodianError.SUCCESS) {
                throw new CustodianException("Error while installing entitlement: " + result, result);
            }
        } finally {
            close();
        }
    }

    /**
     * Unlike the install callback, this callback is invoked directly on the executor thread, not
     * posted to mainHandler. Exceptions from it are caught so the Future still yields the result.
     */
    public Future<DeviceIntegrityCheckResult> performDeviceIntegrityCheckAsync(final Context context, final DeviceIntegrityCheckAsyncCallback integrityCallback) {
        return submit(new Callable<DeviceIntegrityCheckResult>() {
            @Override
            public DeviceIntegrityCheckResult call() throws Exception {
                return checkIntegrity();
            }

            private DeviceIntegrityCheckResult checkIntegrity() throws Exception {
                final DeviceIntegrityCheckResult result = performDeviceIntegrityCheckInternal(context);
                if (integrityCallback != null) {
                    try {
                        integrityCallback.deviceIntegrityCheckComplete(result);
                    } catch (final Throwable t) {
                        new StringBuilder("Error occurred during device integrity check callback: ").append(t.getMessage());
                    }
                }
                return result;
            };
        });
    }

    /**
     * Blocking variant that runs the check on a new single-thread executor and waits at most 30
     * seconds. A timeout, an interruption or a failed check is wrapped as GENERAL_DRM_ERROR.
     * shutdown in finally lets the thread end once its task finishes but does not cancel a task
     * still running after a timeout.
     */
    public static DeviceIntegrityCheckResult performDeviceIntegrityCheck(final Context context) {
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(new Callable<DeviceIntegrityCheckResult>() {
                @Override
                public DeviceIntegrityCheckResult call() throws Exception {
                    final DeviceIntegrityCheckResult result = performDeviceIntegrityCheckInternal(context);
                    return result;
                }
            }).get(30, TimeUnit.SECONDS);
        } catch (final Exception e) {
            new StringBuilder("Exception while waiting for integrity check result: ").append(e.getMessage());
            throw new CustodianException("Unhandled exception: " + e.getMessage(), CustodianError.GENERAL_DRM_ERROR, e);
        } finally {
            executor.shutdown();
        }
    }

    public static long getRadExpirationDate() {
        // The native value is returned as is, with no error mapping.
        return nGetRadExpirationDate();
    }

    public Future<ProvisioningAsyncCallback> ensureDeviceProvisioned(final ProvisioningAsyncCallback callback) {
        throw new UnsupportedOperationException("Not implemented");
    }

}
