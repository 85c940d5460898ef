// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): base of the SDK's own licence transports: posts the request to its server URL over HTTP.
package com.obmelia.drm.agent.downloadable.custodian.android.entitlement.defaults;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementRequest;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public abstract class AbstractEntitlementHandoffDelegate implements EntitlementHandoffDelegate {

    @Override
    public void cancelEntitlementRequest(Custodian.CustodianComponent component) {
    }

    public CustodianError postRequest(Custodian.CustodianComponent component, EntitlementRequest request,
                                      EntitlementResponse response, Map<String, String> headers) {
        return postRequest(component, request, response, headers, true);
    }

    /**
     * POSTs the request data (if any) and stores the whole answer. A request without a server URL
     * has nowhere to go: MISSING_DELEGATE. HTTP failures and error statuses give IO_ERROR.
     */
    public CustodianError postRequest(Custodian.CustodianComponent component, EntitlementRequest request,
                                      EntitlementResponse response, Map<String, String> headers, boolean isAcquireRights) {
        return exchange("POST", request, response, headers, isAcquireRights);
    }

    public CustodianError getRequest(Custodian.CustodianComponent component, EntitlementRequest request,
                                     EntitlementResponse response, Map<String, String> headers) {
        return exchange("GET", request, response, headers, false);
    }

    private CustodianError exchange(String method, EntitlementRequest request, EntitlementResponse response,
                                    Map<String, String> headers, boolean octetStream) {
        if (request.getServerURL() == null) {
            return CustodianError.MISSING_DELEGATE;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getServerURL()).openConnection();
            connection.setRequestMethod(method);
            boolean hasData = "POST".equals(method) && request.getEntitlementRequestData() != null;
            connection.setDoOutput(hasData);
            if (octetStream) {
                connection.setRequestProperty("Content-Type", "application/octet-stream");
            }
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.addRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (hasData) {
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.getEntitlementRequestData());
                }
            }
            if (connection.getResponseCode() >= 400) {
                return CustodianError.IO_ERROR;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[16384];
                for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                    body.write(buffer, 0, read);
                }
            }
            response.setEntitlementResponseData(body.toByteArray());
            return CustodianError.SUCCESS;
        } catch (Exception e) {
            return CustodianError.IO_ERROR;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
