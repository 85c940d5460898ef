package com.sytafen.go.player.drm;

import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementRequest;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementResponse;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public abstract class AbstractEntitlementHandoffDelegate implements EntitlementHandoffDelegate {
    /**
     * Public and mutable, and defaults to WIDEVINE. Only postRequest reads it, and only when
     * isAcquireRights is true: WIDEVINE and WIDEVINE_NATIVE get an octet-stream Content-Type,
     * while any other value, PLAYREADY for example, gets none from this class.
     */
    public DRMTechnology mDrmType = DRMTechnology.WIDEVINE;

    public CustodianError getRequest(Custodian.CustodianComponent custodianComponent, EntitlementRequest entitlementRequest, EntitlementResponse entitlementResponse, Map<String, String> headers) {
        String tag = "custodian";
        Log.d(tag, "Performing Get Request");
        String urlLabel = "  URL: ";
        // The connection below opens the server URL with https, as this log line shows it.
        Log.d(tag, urlLabel + entitlementRequest.getServerURL().replace("http://", "https://"));
        // All elapsed times logged below are measured from this point, so they are cumulative: the
        // response time includes the connect time, and the completion time includes both.
        long currentTimeMillis = System.currentTimeMillis();
        String errorPrefix = "Error while doing it: ";
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(URLConnectionInstrumentation.openConnection(new URL(entitlementRequest.getServerURL().replace("http://", "https://")).openConnection()));
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(false);
            // A null or empty map adds nothing. addRequestProperty appends rather than replaces,
            // so a key that is already set gets an extra value.
            if (!(headers == null || headers.isEmpty())) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    httpURLConnection.addRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            String connectingMessage = "Connecting ...";
            Log.d(tag, connectingMessage);
            httpURLConnection.connect();
            StringBuilder connectedMessage = new StringBuilder();
            connectedMessage.append("Connected in ");
            connectedMessage.append(System.currentTimeMillis() - currentTimeMillis);
            connectedMessage.append(" ms");
            Log.d(tag, connectedMessage.toString());
            try {
                StringBuilder responseMessage = new StringBuilder();
                responseMessage.append("Got response ");
                responseMessage.append(httpURLConnection.getResponseCode());
                responseMessage.append(" from remote server in ");
                responseMessage.append(System.currentTimeMillis() - currentTimeMillis);
                responseMessage.append(" ms");
                Log.d(tag, responseMessage.toString());
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // For an error status, HttpURLConnection throws IOException here. No response data
                // is then set, and the method returns IO_ERROR after the handler below
                // disconnects.
                InputStream inputStream = httpURLConnection.getInputStream();
                try {
                    byte[] buffer = new byte[16384];
                    // Reads in 16384-byte chunks until read returns -1, writing only the count
                    // actually read. A 40000-byte body takes at least three reads, 16384 + 16384 +
                    // 7232. An empty body yields a zero-length array.
                    for (int read = inputStream.read(buffer, 0, 16384); read != -1; read = inputStream.read(buffer, 0, 16384)) {
                        byteArrayOutputStream.write(buffer, 0, read);
                    }
                    byteArrayOutputStream.flush();
                    byteArrayOutputStream.close();
                    // Response data is set only after the whole stream has been read; a failure
                    // mid-read leaves entitlementResponse untouched.
                    entitlementResponse.setEntitlementResponseData(byteArrayOutputStream.toByteArray());
                } finally {
                    inputStream.close();
                }
            } catch (Throwable t) {
                httpURLConnection.disconnect();
                throw t;
            }
            // Reached only after a full read, so disconnect runs exactly once on each path.
            httpURLConnection.disconnect();
            Log.d(tag, "Completed");
            StringBuilder completedMessage = new StringBuilder();
            completedMessage.append("Get request completed  in ");
            completedMessage.append(System.currentTimeMillis() - currentTimeMillis);
            completedMessage.append(" ms");
            Log.d(tag, completedMessage.toString());
            return CustodianError.SUCCESS;
        } catch (IOException e) {
            StringBuilder errorMessage = new StringBuilder();
            errorMessage.append(errorPrefix);
            errorMessage.append(e.getMessage());
            Log.e(tag, errorMessage.toString(), e);
            return CustodianError.IO_ERROR;
        } catch (Exception e2) {
            StringBuilder errorMessage = new StringBuilder();
            errorMessage.append(errorPrefix);
            errorMessage.append(e2.getMessage());
            Log.e(tag, errorMessage.toString(), e2);
            return CustodianError.IO_ERROR;
        }
    }

    /**
     * Does nothing, so a request already running in getRequest or postRequest runs to completion.
     */
    @Override
    public void cancelEntitlementRequest(Custodian.CustodianComponent custodianComponent) {
    }

    public CustodianError postRequest(Custodian.CustodianComponent custodianComponent, EntitlementRequest entitlementRequest, EntitlementResponse entitlementResponse, Map<String, String> headers, boolean isAcquireRights) {
        boolean hasRequestData;
        String tag = "custodian";
        String acquireRightsPrefix = "postRequest: AcquireRights, drmType: ";
        // A null request body means a POST with no body: setDoOutput(false), no Data Size log, and
        // nothing written after connect.
        if (entitlementRequest.getEntitlementRequestData() != null) {
            hasRequestData = true;
        } else {
            hasRequestData = false;
        }
        Log.d(tag, "Performing Post Request");
        String urlLabel = "  URL: ";
        Log.d(tag, urlLabel + entitlementRequest.getServerURL().replace("http://", "https://"));
        if (hasRequestData) {
            StringBuilder dataSizeMessage = new StringBuilder();
            dataSizeMessage.append("  Data Size: ");
            dataSizeMessage.append(entitlementRequest.getEntitlementRequestData().length);
            Log.d(tag, dataSizeMessage.toString());
        }
        long currentTimeMillis = System.currentTimeMillis();
        String errorPrefix = "Error while doing it: ";
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(URLConnectionInstrumentation.openConnection(new URL(entitlementRequest.getServerURL().replace("http://", "https://")).openConnection()));
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoInput(true);
            // Must be set before connect. When it is true, the body can still be written after
            // connecting, as below.
            httpURLConnection.setDoOutput(hasRequestData);
            // Content-Type is set with setRequestProperty before the caller headers are added, so
            // a caller Content-Type header is appended as a second value.
            if (isAcquireRights) {
                if (this.mDrmType == DRMTechnology.WIDEVINE || this.mDrmType == DRMTechnology.WIDEVINE_NATIVE) {
                    StringBuilder acquireRightsMessage = new StringBuilder();
                    acquireRightsMessage.append(acquireRightsPrefix);
                    acquireRightsMessage.append(this.mDrmType.toString());
                    acquireRightsMessage.append(", Content-Type: octet-stream");
                    Log.d(tag, acquireRightsMessage.toString());
                    httpURLConnection.setRequestProperty("Content-Type", "application/octet-stream");
                }
            } else {
                Log.d(tag, "postRequest: NOT AcquireRights");
            }
            if (!(headers == null || headers.isEmpty())) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    httpURLConnection.addRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            String connectingMessage = "Connecting ...";
            Log.d(tag, connectingMessage);
            httpURLConnection.connect();
            StringBuilder connectedMessage = new StringBuilder();
            connectedMessage.append("Connected in ");
            connectedMessage.append(System.currentTimeMillis() - currentTimeMillis);
            connectedMessage.append(" ms");
            Log.d(tag, connectedMessage.toString());
            try {
                // The body is written and its stream closed before getResponseCode, since the
                // request must be complete before the response can be read.
                if (hasRequestData) {
                    OutputStream outputStream = httpURLConnection.getOutputStream();
                    outputStream.write(entitlementRequest.getEntitlementRequestData());
                    outputStream.flush();
                    outputStream.close();
                }
                StringBuilder responseMessage = new StringBuilder();
                responseMessage.append("Got response ");
                responseMessage.append(httpURLConnection.getResponseCode());
                responseMessage.append(" from remote server in ");
                responseMessage.append(System.currentTimeMillis() - currentTimeMillis);
                responseMessage.append(" ms");
                Log.d(tag, responseMessage.toString());
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                InputStream inputStream = httpURLConnection.getInputStream();
                try {
                    byte[] buffer = new byte[16384];
                    for (int read = inputStream.read(buffer, 0, 16384); read != -1; read = inputStream.read(buffer, 0, 16384)) {
                        byteArrayOutputStream.write(buffer, 0, read);
                    }
                    byteArrayOutputStream.flush();
                    byteArrayOutputStream.close();
                    entitlementResponse.setEntitlementResponseData(byteArrayOutputStream.toByteArray());
                } finally {
                    inputStream.close();
                }
            } catch (Throwable t) {
                httpURLConnection.disconnect();
                throw t;
            }
            httpURLConnection.disconnect();
            Log.d(tag, "Completed");
            StringBuilder completedMessage = new StringBuilder();
            completedMessage.append("Post request completed  in ");
            completedMessage.append(System.currentTimeMillis() - currentTimeMillis);
            completedMessage.append(" ms");
            Log.d(tag, completedMessage.toString());
            return CustodianError.SUCCESS;
        } catch (Exception e) {
            StringBuilder errorMessage = new StringBuilder();
            errorMessage.append(errorPrefix);
            errorMessage.append(e.getMessage());
            Log.e(tag, errorMessage.toString(), e);
            return CustodianError.IO_ERROR;
        }
    }
}
