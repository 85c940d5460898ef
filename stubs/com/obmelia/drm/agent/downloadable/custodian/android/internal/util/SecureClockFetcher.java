// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): asks a PlayReady secure clock server for the time.
package com.obmelia.drm.agent.downloadable.custodian.android.internal.util;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class SecureClockFetcher {
    private SecureClockFetcher() {
    }

    public static byte[] fetch(String url, byte[] requestData) {
        return exchange("POST", url, requestData);
    }

    static byte[] exchange(String method, String url, byte[] body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            if (connection.getResponseCode() >= 400) {
                throw new CustodianException("HTTP " + connection.getResponseCode(), CustodianError.IO_ERROR);
            }
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[16384];
                for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                    data.write(buffer, 0, read);
                }
            }
            return data.toByteArray();
        } catch (CustodianException e) {
            throw e;
        } catch (Exception e) {
            throw new CustodianException("Error fetching " + url + ": " + e.getMessage(), CustodianError.IO_ERROR, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
