package com.sytafen.go.player.drm;

import android.content.Context;
import android.util.Log;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.DRMTechnology;
import com.obmelia.drm.agent.downloadable.custodian.android.DeviceIntegrityCheckAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.DeviceIntegrityCheckResult;
import com.obmelia.drm.agent.downloadable.custodian.android.LogLevel;
import com.obmelia.drm.agent.downloadable.custodian.android.PKIType;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/***
 * DRMHelper.java
 * <p/>
 * Provides the crypto materials required by the enabled PK infrastructures to Custodian and initializes it.
 */
public class DRMHelper {
    private static final String TAG = "@@@@DRMHelper";

    /**
     * Does nothing once Custodian reports itself initialized. A missing asset throws a
     * RuntimeException before any initialization attempt.
     */
    public static void initializeDRMIfRequired(final Context context) {
        if (!Custodian.isInitialized()) {
            // Prepare init data for custodian
            Map<PKIType, byte[]> pkiData = new HashMap<PKIType, byte[]>();

            // Insert PK data related to PlayReady Model (Individualization) cert.
            pkiData.put(PKIType.PLAYREADY_MODEL_PRIVATE_KEY, readAsset(context, "pki/pr_privatekey"));
            pkiData.put(PKIType.PLAYREADY_MODEL_CERTIFICATE, readAsset(context, "pki/pr_certificate"));

            // Insert PK data related to Widevine Key Box.
            pkiData.put(PKIType.WIDEVINE_KEY_BOX, readAsset(context, "pki/widevine_keybox"));

            // Read the component signature file
            byte[] signature= readAsset(context, "is-sig.rad");

            // Initialize with support for PlayReady, Widevine Native and Widevine.
            Custodian.Initialization customInitialization = new Custodian.Initialization(context, signature, pkiData, DRMTechnology.PLAYREADY, DRMTechnology.WIDEVINE_NATIVE, DRMTechnology.WIDEVINE);

            // Set log level to debug
            customInitialization.setDefaultLogLevel(LogLevel.DEBUG);
            // Initialize Custodian
            boolean initialized = false;
            // Retry 5 times if needed
            for (int i = 0; !initialized && i < 5; i++) {
                // Up to five attempts, and each CustodianException is logged. If all five fail,
                // no error is raised and the code below still runs.
                initialized = false;
                try {
                    Custodian.initializeCustodian(customInitialization);
                    // At this point the operation was successful if no exception was thrown
                    initialized = true;
                } catch (CustodianException e) {
                    Log.e(TAG, "Custodian initialization attempt " + (i + 1) + " failed", e);
                }
            }
            // May be null; the null case is only logged.
            final String uniqueDeviceID = Custodian.getUniqueDeviceID();
            Log.i(TAG, "Device Identifier: " + (uniqueDeviceID == null ? "device unique ID returned null!!!" : uniqueDeviceID));
            // Perform a device integrity check


            Custodian.performDeviceIntegrityCheckAsync(context, new DeviceIntegrityCheckAsyncCallback() {

                @Override
                public void deviceIntegrityCheckComplete(DeviceIntegrityCheckResult result) {
                    // The result is only logged; nothing here acts on an insecure device.
                    boolean secureDevice = result.isSecureDevice();
                    Log.d(TAG, "Device Status: " + (secureDevice ? "Secure" : "Not secure"));
                }
            });
        }
    }

    /**
     * Returns "" when Custodian is not initialized or reports no ID, never null.
     */
    public static String getUniqueDeviceId() {
        if (Custodian.isInitialized() && Custodian.getUniqueDeviceID() != null) {
            return Custodian.getUniqueDeviceID();
        } else {
            return "";
        }
    }

    // Load asset file from assets and return it as byte array
    private static byte[] readAsset(final Context applicationContext, final String assetName) {
        // Reads the whole asset into memory in 16 KiB chunks. Any failure, including on close,
        // becomes a RuntimeException naming the asset, without the original exception as its
        // cause.
        try {
            InputStream input = applicationContext.getAssets().open(assetName);
            try {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] buffer = new byte[16 * 1024];

                int nbytesRead = input.read(buffer, 0, buffer.length);

                while (nbytesRead != -1) {
                    output.write(buffer, 0, nbytesRead);

                    nbytesRead = input.read(buffer, 0, buffer.length);
                }

                output.flush();
                output.close();

                return output.toByteArray();
            } finally {
                input.close();
            }
        } catch (Exception e) {
            throw new RuntimeException("Could not load asset: " + assetName);
        }
    }

    private static byte[] readFileFromLocal(final String localPath, final String fileName) {
        try {
            File            f = new File(localPath + "/" + fileName);
            InputStream input = new FileInputStream(f);
            try {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] buffer = new byte[16 * 1024];

                int nbytesRead = input.read(buffer, 0, buffer.length);

                while (nbytesRead != -1) {
                    output.write(buffer, 0, nbytesRead);

                    nbytesRead = input.read(buffer, 0, buffer.length);
                }

                output.flush();
                output.close();

                return output.toByteArray();
            } finally {
                input.close();
            }
        } catch (Exception e) {
            throw new RuntimeException("Could not load asset: " + fileName);
        }
    }
}
