// Stand-in for the obmelia Custodian DRM agent SDK (no registry serves it): prepares the files the native core checks at start: their checksum goes to nInitialize.
package com.obmelia.drm.agent.downloadable.custodian.android.internal.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public final class LibraryFileManager {

    private LibraryFileManager() {
    }

    public static final class FileData {
        public final File codeFile;
        public final String dataPath;

        FileData(File codeFile, String dataPath) {
            this.codeFile = codeFile;
            this.dataPath = dataPath;
        }
    }

    public static FileData prepare(Context context, String dataPath) {
        new File(dataPath).mkdirs();
        return new FileData(new File(context.getPackageCodePath()), dataPath);
    }

    /** SHA-256 of the application's code file, hex; empty when it cannot be read. */
    public static String getChecksum(FileData fileData) {
        try (InputStream in = new FileInputStream(fileData.codeFile)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[16384];
            for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** prepare leaves nothing behind. */
    public static void cleanup(Context context, FileData fileData) {
    }
}
