/*
 * Measures storage in bytes and formats it for display. A recursive walk sums the sizes of the
 * files under a directory, while StatFs queries give the total, used and free bytes of the file
 * system holding a path, each as block size times a block count. An IllegalArgumentException from
 * StatFs becomes 0, or is returned as an object by getFreeSpaceException. A path is named internal
 * when it matches the app files directory and numbered external storage otherwise, and byte counts
 * become megabyte or gigabyte strings in decimal units.
 */
package com.sytafen.go.utils;

import android.content.Context;
import android.os.Build;
import android.os.StatFs;

import com.sytafen.go.R;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.model.Media;

import java.io.File;

/**
 * Utility class to determine the free space available on the storage
 */
public class StorageUtils {

    public static long directorySize(File directory) {
        // size of this directory in bytes
        long length = 0;
        // gets files and directories inside this
        File[] files = directory.listFiles();
        // listFiles returns null when the path is not a readable directory, so such a path counts
        // as 0 bytes instead of failing.
        if (files == null)
            return length;
        // iterates files and directories
        for (File file : files) {
            if (file.isFile())
                // size of this file in bytes and adds this value to length
                length += file.length();
            else
                // calls this method for all directories inside this and adds value returned to length
                length += directorySize(file);
        }
        return length;
    }

    public static long getStorageSize(final String path) {
        long totalSpace = 0;
        File directory = new File(path);

        // The directory is created first so StatFs has an existing path to query; only a thrown
        // exception ends the method early with 0, while mkdirs returning false does not.
        if (!directory.exists()) {
            try {
                directory.mkdirs();
            } catch (Exception e) {
                return totalSpace;
            }
        }
        try {
            StatFs stat = new StatFs(directory.getAbsolutePath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            // Total size is block size times block count, e.g. 4096-byte blocks times 1,000,000
            // blocks gives 4,096,000,000 bytes.
            totalSpace = blockSize * totalBlocks;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return totalSpace;
    }

    public static long getTakenSpace(String path) {
        try {
            File folder = new File(path);
            StatFs stat = new StatFs(folder.getAbsolutePath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            long freeBlocks = stat.getFreeBlocks();
            // Used space is total blocks minus free blocks, both scaled by block size; e.g. 1000
            // total and 250 free blocks of 4096 bytes give 3,072,000 bytes.
            return (totalBlocks * blockSize) - (freeBlocks * blockSize);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public static long getFreeSpace(String path) {
        long freeSpace = 0;

        try {
            File folder = new File(path);
            StatFs stat = new StatFs(folder.getAbsolutePath());
            long blockSize = stat.getBlockSize();
            long freeBlocks = stat.getFreeBlocks();
            freeSpace = blockSize * freeBlocks;
        } catch (IllegalArgumentException e) {
            // ignored, the free space is reported as 0
        }

        return freeSpace;
    }

    /**
     * Runs the same StatFs queries as getFreeSpace but returns the IllegalArgumentException they
     * throw, or null when the path can be queried, so a caller can see why free space read as 0.
     */
    public static IllegalArgumentException getFreeSpaceException(String path) {
        try {
            File folder = new File(path);
            StatFs stat = new StatFs(folder.getAbsolutePath());
            stat.getBlockSize();
            stat.getFreeBlocks();
        } catch (IllegalArgumentException e) {
            return e;
        }
        return null;
    }

    /**
     * Uses decimal megabytes and truncates, so 1,999,999 bytes gives 1.
     */
    public static long convertBytesToMegabytes(long bytes) {
        return bytes / 1000000;
    }

    public static String getStorageName(final Context context, String currentStorage, final TranslationController translationController) {
        // Only an exact match with the absolute path of the internal files directory is labelled
        // internal; any other path gets a numbered label, which shows -1 when getStorageNumber
        // finds no match.
        if (currentStorage.equals(context.getFilesDir().getAbsolutePath())) {
            return translationController.getStringForKeyId(R.string.INTERNAL);
        } else {
            return translationController.getStringForKeyId(R.string.STORAGE) + " " + getStorageNumber(context, currentStorage);
        }
    }

    /**
     * Returns the 1-based position of currentStorage among the non-null external app directories
     * that differ from the internal files directory, or -1 when there is no match or the SDK is
     * below KitKat; e.g. entries [primary, null, sdcard] with currentStorage equal to sdcard give
     * 2, since null entries are skipped without counting.
     */
    public static int getStorageNumber(final Context context, String currentStorage) {
        int locationNumber = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            File[] dataDirs = context.getExternalFilesDirs(null);
            int extrenalStoragePlusOne = 0;
            for (File dataDir : dataDirs) {
                if (dataDir != null) {
                    //on some devices we get the default path in the list as external storage, so exclude that one
                    if (!dataDir.getAbsolutePath().equals(context.getFilesDir().getAbsolutePath())) {
                        extrenalStoragePlusOne++;
                        if (currentStorage.equals(dataDir.getAbsolutePath())) {
                            locationNumber = extrenalStoragePlusOne;
                            break;
                        }
                    }
                }
            }
        }
        return locationNumber;
    }

    public static String convertBytesToReadableData(Context context, long bytes) {
        long mb = convertBytesToMegabytes(bytes);
        // Above 1000 MB the value is shown as fractional gigabytes, e.g. 1500 MB becomes 1.5;
        // exactly 1000 MB still uses the megabyte string.
        if (mb > 1000) {
            return context.getString(R.string.SIZE_GIGABYTE, mb / 1000.0);
        } else {
            return context.getString(R.string.SIZE_MEGABYTE, mb);
        }
    }

    public static String convertBytesToReadableData(Context context, Media media) {
        long mb;

        if (media != null && media.getDownloadStatus() != null) {
            // The download status already gives megabytes, so no byte conversion happens before
            // the same 1000 MB threshold.
            mb = media.getDownloadStatus().getDownloadSizeInMB();
        } else {
            // no download status, so no known size
            mb = 0;
        }

        if (mb > 1000) {
            return context.getString(R.string.SIZE_GIGABYTE, mb / 1000.0);
        } else {
            return context.getString(R.string.SIZE_MEGABYTE, mb);
        }
    }
}
