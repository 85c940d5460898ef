/*
 * Gets a PlayReady license for one media stream on behalf of the DRM agent. acquireRights first
 * makes sure a ticket exists, either passed to the constructor or fetched from ApiManager. It then
 * rebuilds the agent's request so it targets the ticket's license server URL, and hands it to
 * postRequest with SOAP headers. postRequest POSTs the request bytes over HTTPS, reads the whole
 * reply into the EntitlementResponse, and maps any exception to IO_ERROR. The cached ticket is
 * shared state: postRequest clears it, so the next acquireRights call fetches a fresh one.
 */
package com.sytafen.go.player.drm;

import android.util.Log;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.controllers.ServerTimeController;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.license.Ticket;
import com.sytafen.go.data.rest.ApiManager;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementRequest;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementResponse;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.PlayReadyEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.defaults.AbstractEntitlementHandoffDelegate;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class PlayReadyEntitlementHandoffDelegateImpl extends

        AbstractEntitlementHandoffDelegate implements PlayReadyEntitlementHandoffDelegate {

    @Inject
    ApiManager mApiManager;
    @Inject
    ServerTimeController mServerTimeController;
    /**
     * Set by the three-argument constructor or fetched lazily by acquireRights, then reset to null
     * at the start of every postRequest, so a supplied ticket serves only the first license
     * request.
     */
    private Ticket mTicket;
    private String mMediaStreamId;
    private Media mMedia;


    /**
     * With no ticket supplied, the first acquireRights call asks ApiManager for one; inject(this)
     * fills both injected fields before any request can run.
     */
    public PlayReadyEntitlementHandoffDelegateImpl(String mediaStreamId, Media media) {
        SytaFenGoApplication.getComponent().inject(this);
        mMediaStreamId = mediaStreamId;
        mMedia = media;
    }

    public PlayReadyEntitlementHandoffDelegateImpl(String mediaStreamId, Ticket ticket, Media media) {
        SytaFenGoApplication.getComponent().inject(this);
        mTicket = ticket;
        mMediaStreamId = mediaStreamId;
        mMedia = media;
    }

    /**
     * Returns GENERAL_DRM_ERROR when no ticket can be obtained; otherwise the result comes from
     * postRequest, so network failures surface as IO_ERROR.
     */
    @Override
    public CustodianError acquireRights(final Custodian.CustodianComponent custodianComponent, final EntitlementRequest entitlementRequest, final EntitlementResponse entitlementResponse) {
        Map<String, String> headers = new HashMap<>();

        try {
            // The offline flag is true only when the media has a download status with a download
            // location. Any failure is printed and swallowed, including a null mMedia throwing
            // inside this try, and the null ticket that results leads to GENERAL_DRM_ERROR below.
            if (mTicket == null)
                mTicket = mApiManager.getTicketValue(mMediaStreamId, (mMedia.getDownloadStatus() != null && mMedia.getDownloadStatus().getDownloadLocation() != null), DRMTechnology.PLAYREADY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The ticket string travels as a "Ticket" header, and the SOAPAction and text/xml headers
        // mark the body as a PlayReady license acquisition. The agent's own server URL is dropped;
        // only its request bytes are reused.
        if (mTicket != null) {
            headers.put("Ticket", mTicket.getTicket());
            headers.put("SOAPAction", "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense");
            headers.put("Content-type", "text/xml");
            return postRequest(custodianComponent, new EntitlementRequest(DRMTechnology.PLAYREADY, mTicket.getLicenseServerUrl(), entitlementRequest.getEntitlementRequestData()), entitlementResponse, headers);
        } else
            return CustodianError.GENERAL_DRM_ERROR;

    }

    /**
     * Returns true only when the media, its download status and its content info all exist and the
     * content info reports expiry after first play at the current server time; any missing piece
     * gives false.
     */
    private boolean isLicenseExpiredAfterFirstPlay() {
        if (mMedia != null && mMedia.getDownloadStatus() != null && mMedia.getDownloadStatus().getMediaContentInfo() != null) {
            return mMedia.getDownloadStatus().getMediaContentInfo().isExpiredAfterFirstPlay(mServerTimeController.getCurrentServerTime());
        } else return false;
    }

    /**
     * Root licenses are not supported by this delegate; the agent receives NOT_IMPLEMENTED.
     */
    @Override
    public CustodianError acquireRootLicense(final Custodian.CustodianComponent custodianComponent, final EntitlementRequest request, final EntitlementResponse response) {
        return CustodianError.NOT_IMPLEMENTED;
    }

    @Override
    public CustodianError postRequest(Custodian.CustodianComponent custodianComponent, EntitlementRequest entitlementRequest, EntitlementResponse entitlementResponse, Map<String, String> headers) {
        // When the request data is null, no body is written, and doOutput is set false further
        // down.
        final byte[] requestData = entitlementRequest.getEntitlementRequestData();
        final boolean hasRequestData = (requestData != null);

        Log.d("custodian", "Performing Post Request");
        Log.d("custodian", "  URL: " + entitlementRequest.getServerURL());

        if (hasRequestData) {
            Log.d("custodian", "  Data Size: " + entitlementRequest.getEntitlementRequestData().length);
        }

        final long startTime = System.currentTimeMillis();

        // Callers must read any ticket values they need before calling this, as acquireRights does
        // when building the headers and URL.
        mTicket = null;

        try {
            // Upgrades a plain-http URL to https by string replacement; an https URL passes
            // through unchanged.
            final URL url = new URL(entitlementRequest.getServerURL().replace("http://", "https://"));

            // The connection is wrapped by two instrumentation layers before the cast, and it is
            // not yet connected, so the method and headers can still be set.
            final HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(URLConnectionInstrumentation.openConnection(url.openConnection()));
            connection.setRequestMethod("POST");

            connection.setDoInput(true);
            connection.setDoOutput(hasRequestData);

            // A null or empty map sends no extra headers. addRequestProperty appends values rather
            // than replacing existing ones.
            if ((headers != null) && (!headers.isEmpty())) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    connection.addRequestProperty(e.getKey(), e.getValue());
                }
            }

            Log.d("custodian", "Connecting ...");

            // Connecting explicitly here lets the connect time be logged separately from the
            // response time.
            connection.connect();

            Log.d("custodian", "Connected in " + (System.currentTimeMillis() - startTime) + " ms");

            try {
                if (hasRequestData) {
                    final OutputStream outputStream = connection.getOutputStream();
                    outputStream.write(entitlementRequest.getEntitlementRequestData());
                    String sb = new String(entitlementRequest.getEntitlementRequestData());

                    // Long bodies are logged in 4000-character slices; a body of 4000 characters
                    // or fewer is not logged at all. For 9000 characters, chunkCount is 2: slices
                    // 0–4000 and 4000–8000, then i=2 gives max 12000 ≥ 9000, so the tail is from
                    // 8000 on. At exactly 8000 characters, the last slice is an empty string.
                    final int LOG_MAX_SIZE = 4000;
                    if (sb.length() > LOG_MAX_SIZE) {
                        Log.v("custodian", "sb.length = " + sb.length());
                        int chunkCount = sb.length() / LOG_MAX_SIZE;     // integer division
                        for (int i = 0; i <= chunkCount; i++) {
                            int max = LOG_MAX_SIZE * (i + 1);
                            if (max >= sb.length()) {
                                Log.v("custodian", sb.substring(LOG_MAX_SIZE * i));
                            } else {
                                Log.v("custodian", sb.substring(LOG_MAX_SIZE * i, max));
                            }
                        }
                    }

                    // Closing the stream ends the request body before the response is read.
                    outputStream.flush();
                    outputStream.close();
                }

                // getResponseCode blocks until the status line arrives. For an error status,
                // getInputStream below throws IOException, which is reported as IO_ERROR.
                Log.d("custodian", "Got response " + connection.getResponseCode() + " from remote server in " + (System.currentTimeMillis() - startTime) + " ms");

                // The reply is copied in 16 KB blocks until read returns -1. The input stream is
                // closed in the finally block even if a read fails.
                final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                final InputStream inputStream = connection.getInputStream();
                try {
                    byte[] data = new byte[16384];
                    int bytesRead = inputStream.read(data, 0, data.length);

                    while (bytesRead != -1) {
                        outputStream.write(data, 0, bytesRead);
                        bytesRead = inputStream.read(data, 0, data.length);
                    }

                    outputStream.flush();
                } finally {
                    inputStream.close();
                }

                outputStream.close();

                // The whole body becomes the response data, and disconnect runs afterwards even
                // when reading failed.
                entitlementResponse.setEntitlementResponseData(outputStream.toByteArray());
            } finally {
                connection.disconnect();
            }
            Log.d("custodian", "Completed");
        } catch (final IOException e) {
            Log.e("custodian", "Error while doing it: " + e.getMessage(), e);
            return CustodianError.IO_ERROR;
        } catch (final Exception e) {
            Log.e("custodian", "Error while doing it: " + e.getMessage(), e);
            return CustodianError.IO_ERROR;
        }

        Log.d("custodian", "Post request completed  in " + (System.currentTimeMillis() - startTime) + " ms");

        // Converts the bytes with the platform default charset purely for logging, and uses the
        // same 4000-character slicing as the request body.
        String sb = new String(entitlementResponse.getEntitlementResponseData());

        final int LOG_MAX_SIZE = 4000;
        if (sb.length() > LOG_MAX_SIZE) {
            Log.v("custodian", "sb.length = " + sb.length());
            int chunkCount = sb.length() / LOG_MAX_SIZE;     // integer division
            for (int i = 0; i <= chunkCount; i++) {
                int max = LOG_MAX_SIZE * (i + 1);
                if (max >= sb.length()) {
                    Log.v("custodian", sb.substring(LOG_MAX_SIZE * i));
                } else {
                    Log.v("custodian", sb.substring(LOG_MAX_SIZE * i, max));
                }
            }
        }

        // Reached only when the body was read without an exception.
        return CustodianError.SUCCESS;
    }

}
