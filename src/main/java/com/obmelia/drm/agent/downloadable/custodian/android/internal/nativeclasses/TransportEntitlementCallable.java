/*
 * Runs one entitlement handoff as a Callable. It routes the native request by key type to the
 * Widevine, PlayReady or AES-128 handler, checks the data those handlers get back, and copies it
 * into the native response object only on success with valid data. PlayReady secure-clock and
 * revocation requests are fetched directly through the fetcher utilities instead of through the
 * delegate. call catches every exception: a CustodianException keeps its error, and anything else
 * becomes GENERAL_DRM_ERROR. The start time is used only to log the elapsed time.
 */
package com.obmelia.drm.agent.downloadable.custodian.android.internal.nativeclasses;

import android.util.Log;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AES128EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementRequest;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementResponse;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.PlayReadyEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.WidevineEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.util.RevocationDataFetcher;
import com.obmelia.drm.agent.downloadable.custodian.android.internal.util.SecureClockFetcher;

import java.util.concurrent.Callable;

/**
 * Callable that dispatches entitlement handoff requests to the appropriate delegate.
 */
public class TransportEntitlementCallable implements Callable<CustodianError> {

    /**
     * Tag string for logging
     */
    private final static String TAG = TransportEntitlementCallable.class.getSimpleName();

    private final NativeEntitlementHandoffRequest _nativeEntitlementHandoffRequest;

    private final NativeEntitlementHandoffResponse _nativeEntitlementHandoffResponse;

    /**
     * Compared against System.currentTimeMillis, so it is a millisecond timestamp. For example, a
     * start of 1000 and a finish of 1250 logs 250 ms.
     */
    private final long _startTime;

    /**
     * Any of the three delegates may be null. The handlers return MISSING_DELEGATE when a delegate
     * is needed but absent.
     */
    private final WidevineEntitlementHandoffDelegate _widevineEntitlementHandoffDelegate;

    private final PlayReadyEntitlementHandoffDelegate _playReadyEntitlementHandoffDelegate;

    private final AES128EntitlementHandoffDelegate _aes128EntitlementHandoffDelegate;

    private final Custodian.CustodianComponent _custodianComponent;

    public TransportEntitlementCallable(final NativeEntitlementHandoffRequest nativeEntitlementHandoffRequest,
                                        final NativeEntitlementHandoffResponse nativeEntitlementHandoffResponse,
                                        long startTime,
                                        final Custodian.CustodianComponent custodianComponent,
                                        final WidevineEntitlementHandoffDelegate widevineEntitlementHandoffDelegate,
                                        final PlayReadyEntitlementHandoffDelegate playReadyEntitlementHandoffDelegate,
                                        final AES128EntitlementHandoffDelegate aes128EntitlementHandoffDelegate) {
        _nativeEntitlementHandoffRequest = nativeEntitlementHandoffRequest;
        _nativeEntitlementHandoffResponse = nativeEntitlementHandoffResponse;
        _startTime = startTime;
        _custodianComponent = custodianComponent;
        _widevineEntitlementHandoffDelegate = widevineEntitlementHandoffDelegate;
        _playReadyEntitlementHandoffDelegate = playReadyEntitlementHandoffDelegate;
        _aes128EntitlementHandoffDelegate = aes128EntitlementHandoffDelegate;
    }

    /**
     * Although the signature declares Exception, the Throwable catch means every failure is
     * returned as a CustodianError instead of being thrown.
     */
    @Override
    public CustodianError call() throws Exception {
        CustodianError custodianError;

        try {
            // Every switch branch overwrites this default.
            CustodianError errorCode = CustodianError.GENERAL_DRM_ERROR;

            // Log the request
            Log.d(TAG, "Entitlement Request [Type=" + _nativeEntitlementHandoffRequest.getEntitlementRequestType() +
            ",KeyType=" + _nativeEntitlementHandoffRequest.getKeyType() + ", URL=" + _nativeEntitlementHandoffRequest.getURL());

            // Route the request by its key type
            switch (_nativeEntitlementHandoffRequest.getKeyType()) {

                case PLAYREADY: {
                    errorCode = handlePlayReady(_nativeEntitlementHandoffRequest, _nativeEntitlementHandoffResponse);
                    break;
                }

                case WIDEVINE: {
                    errorCode = handleWidevine(_nativeEntitlementHandoffRequest, _nativeEntitlementHandoffResponse);
                    break;
                }

                case AES_128_KEY_URL: {
                    errorCode = handleAes(_nativeEntitlementHandoffRequest, _nativeEntitlementHandoffResponse);
                    break;
                }

                default: {
                    Log.e(TAG, "Specified key type is not handled: " + _nativeEntitlementHandoffRequest.getKeyType());
                    errorCode = CustodianError.NOT_IMPLEMENTED;
                    break;
                }
            }

            // Only measured on paths that finish without throwing; exceptional paths skip the
            // timing log.
            long callbackExecutionTime = System.currentTimeMillis() - _startTime;

            custodianError = errorCode;

            Log.d(TAG, "Callback total time: " + callbackExecutionTime + " ms");

        } catch (CustodianException e) {
            Log.d(TAG, "Error while transporting entitlement: " + e.getMessage());
            custodianError = e.getCustodianError();
        } catch (Throwable e) {
            Log.d(TAG, "Error while transporting entitlement: " + e.getMessage());
            custodianError =  CustodianError.GENERAL_DRM_ERROR;
        }

        return custodianError;
    }

    /**
     * Wraps the URL and request data in an EntitlementRequest tagged WIDEVINE and dispatches by
     * request type to one of four delegate methods. Unknown types return NOT_IMPLEMENTED without
     * calling the delegate.
     */
    private CustodianError handleWidevine(final NativeEntitlementHandoffRequest nativeEntitlementHandoffRequest, final NativeEntitlementHandoffResponse nativeEntitlementHandoffResponse) {
        CustodianError result;

        if(_widevineEntitlementHandoffDelegate == null) {
            Log.e(TAG, "Missing delegate for " + nativeEntitlementHandoffRequest.getEntitlementRequestType());
            result = CustodianError.MISSING_DELEGATE;
        } else {
            final EntitlementRequest entitlementRequest = new EntitlementRequest(DRMTechnology.WIDEVINE,
                    nativeEntitlementHandoffRequest.getURL(), nativeEntitlementHandoffRequest.getEntitlementRequestData());
            final EntitlementResponse entitlementResponse = new EntitlementResponse();

            // Overwritten in every case of the following switch.
            result = CustodianError.GENERAL_DRM_ERROR;

            switch (nativeEntitlementHandoffRequest.getEntitlementRequestType()) {
                case WIDEVINE_ACQUIRE_LICENSE:
                    result = _widevineEntitlementHandoffDelegate.acquireRights(_custodianComponent, entitlementRequest, entitlementResponse);
                    break;
                case WIDEVINE_GET_DEVICE_CERTIFICATE:
                    result = _widevineEntitlementHandoffDelegate.obtainClientCertificate(_custodianComponent, entitlementRequest, entitlementResponse);
                    break;
                case WIDEVINE_GET_SERVER_CERTIFICATE:
                    result = _widevineEntitlementHandoffDelegate.obtainServerCertificate(_custodianComponent, entitlementRequest, entitlementResponse);
                    break;
                case WIDEVINE_REMOVE_LICENSE:
                    result = _widevineEntitlementHandoffDelegate.deleteRights(_custodianComponent, entitlementRequest, entitlementResponse);
                    break;
                default:
                    result = CustodianError.NOT_IMPLEMENTED;
                    break;
            }

            // A success that carries null or empty data is thrown as INVALID_ARGUMENT, so the
            // caller never sees SUCCESS without response bytes. Non-success results are returned
            // unchanged, and the native response is left untouched.
            if (result == CustodianError.SUCCESS) {
                if(entitlementResponse.getEntitlementResponseData() == null || entitlementResponse.getEntitlementResponseData().length == 0) {
                    Log.e(TAG, "Received success from callback but response data is " +
                            (entitlementResponse.getEntitlementResponseData() == null ? "null" : "empty"));
                    throw new CustodianException("Callback response data is " + (entitlementResponse.getEntitlementResponseData() != null ? "empty" : "null"), CustodianError.INVALID_ARGUMENT);
                }

                nativeEntitlementHandoffResponse.setEntitlementResponseData(entitlementResponse.getEntitlementResponseData());
            } else {
                Log.e(TAG, "Callback failed with error: " + result);
            }
        }

        return result;
    }

    /**
     * Sends only the key URL, with null request data. The delegate must return the raw key, which
     * is checked for length before it is copied out.
     */
    private CustodianError handleAes(final NativeEntitlementHandoffRequest nativeEntitlementHandoffRequest, final NativeEntitlementHandoffResponse nativeEntitlementHandoffResponse) {
        CustodianError result;

        if(_aes128EntitlementHandoffDelegate == null) {
            Log.e(TAG, "Missing delegate for " + nativeEntitlementHandoffRequest.getEntitlementRequestType());
            result = CustodianError.MISSING_DELEGATE;
        } else {
            final EntitlementRequest entitlementRequest = new EntitlementRequest(DRMTechnology.HLS_AES_128_CBC,
                    nativeEntitlementHandoffRequest.getURL(), null);
            final EntitlementResponse entitlementResponse = new EntitlementResponse();

            result = _aes128EntitlementHandoffDelegate.acquireKey(_custodianComponent, entitlementRequest, entitlementResponse);

            if (result == CustodianError.SUCCESS) {

                if (entitlementResponse.getEntitlementResponseData() == null) {
                    throw new CustodianException("Key received from callback is null", CustodianError.INVALID_ARGUMENT);
                } else {
                    // AES-128 keys are exactly 16 bytes. For example, a 32-byte result is rejected
                    // with INVALID_ARGUMENT and never reaches the native response.
                    if (entitlementResponse.getEntitlementResponseData().length != 16) {
                        Log.e(TAG, "Received success from callback but key is not correct length (" + entitlementResponse.getEntitlementResponseData().length + "!=16");
                        throw new CustodianException("Key received from callback is not of correct length (" + entitlementResponse.getEntitlementResponseData().length + "!=16", CustodianError.INVALID_ARGUMENT);
                    }

                    nativeEntitlementHandoffResponse.setEntitlementResponseData(entitlementResponse.getEntitlementResponseData());
                }
            } else {
                Log.e(TAG, "Callback failed with error: " + result);
            }
        }

        return result;
    }

    /**
     * Builds a PLAYREADY EntitlementRequest and dispatches by request type. License and
     * root-license requests go to the delegate. Secure-clock and revocation requests are fetched
     * here and treated as SUCCESS whenever the fetch returns without throwing.
     */
    private CustodianError handlePlayReady(final NativeEntitlementHandoffRequest nativeEntitlementHandoffRequest, final NativeEntitlementHandoffResponse nativeEntitlementHandoffResponse) {

        CustodianError result;

        // A missing delegate is an error only when callRequiresEntitlementHandoffDelegate says the
        // request needs one.
        if (NativeEntitlementHandoffDelegate.callRequiresEntitlementHandoffDelegate(nativeEntitlementHandoffRequest) && _playReadyEntitlementHandoffDelegate == null) {
            Log.e(TAG, "Missing delegate for " + nativeEntitlementHandoffRequest.getEntitlementRequestType());
            result = CustodianError.MISSING_DELEGATE;
        } else {

            // Populate the EntitlementRequest object
            final EntitlementRequest entitlementRequest = new EntitlementRequest(DRMTechnology.PLAYREADY,
                    nativeEntitlementHandoffRequest.getURL(), nativeEntitlementHandoffRequest.getEntitlementRequestData());

            // Prepare the response object to be handed off
            final EntitlementResponse entitlementResponse = new EntitlementResponse();

            result = CustodianError.GENERAL_DRM_ERROR;
            // Root-license acquisition switches this off. Its success is accepted without response
            // data, and the native response is not written.
            boolean captureOutput = true;

            // Route the request appropriately
            switch (nativeEntitlementHandoffRequest.getEntitlementRequestType()) {

                case PLAYREADY_ACQUIRE_LICENSE:
                    result = _playReadyEntitlementHandoffDelegate.acquireRights(_custodianComponent, entitlementRequest, entitlementResponse);
                    break;
                case PLAYREADY_ACQUIRE_ROOT_LICENSE:
                    captureOutput = false;
                    result = _playReadyEntitlementHandoffDelegate.acquireRootLicense(_custodianComponent, entitlementRequest, entitlementResponse);
                    break;
                case PLAYREADY_GET_SECURE_CLOCK:

                    // Empty request data is passed on as null
                    byte[] requestData = nativeEntitlementHandoffRequest.getEntitlementRequestData();
                    // Both null and a zero-length array become null. For example, new byte[0] is
                    // passed on as null, while any non-empty array is passed through unchanged.
                    requestData = requestData == null ? null : requestData.length == 0 ? null : requestData;

                    // Fetch the secure clock
                    final byte[] fetchedData = SecureClockFetcher.fetch(nativeEntitlementHandoffRequest.getURL(), requestData);

                    // Let the entitlementResponse object know
                    entitlementResponse.setEntitlementResponseData(fetchedData);
                    // The fetched bytes are not checked here. The captureOutput check below turns
                    // null or empty data into INVALID_ARGUMENT.
                    result = CustodianError.SUCCESS;

                    break;
                // Only the request URL is passed to RevocationDataFetcher.
                case PLAYREADY_UPDATE_REVOCATION_DATA:

                    nativeEntitlementHandoffRequest.getEntitlementRequestData();

                    // Fetch the revocation data
                    final byte[] revocationData = RevocationDataFetcher.fetch(nativeEntitlementHandoffRequest.getURL());

                    // Let the entitlementResponse object know
                    entitlementResponse.setEntitlementResponseData(revocationData);
                    result = CustodianError.SUCCESS;

                    break;
                default:
                    result = CustodianError.NOT_IMPLEMENTED;
                    break;
            }

            // Validation and copying apply to every successful type except root-license
            // acquisition.
            if (result == CustodianError.SUCCESS) {

                if (captureOutput) {

                    // For example, a delegate that returns SUCCESS with a zero-length array causes
                    // an INVALID_ARGUMENT exception, which call catches and returns.
                    if (entitlementResponse.getEntitlementResponseData() == null || entitlementResponse.getEntitlementResponseData().length == 0) {
                        Log.e(TAG, "Received success from callback but response data is " +
                                (entitlementResponse.getEntitlementResponseData() == null ? "null" : "empty"));
                        throw new CustodianException("Callback response data is " + (entitlementResponse.getEntitlementResponseData() != null ? "empty" : "null"), CustodianError.INVALID_ARGUMENT);
                    }

                    // Capture the response data from the entitlementResponse
                    nativeEntitlementHandoffResponse.setEntitlementResponseData(entitlementResponse.getEntitlementResponseData());
                }
            } else {
                Log.e(TAG, "Callback failed with error: " + result);
            }
        }

        return result;
    }
}
