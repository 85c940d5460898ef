package com.sytafen.go.utils;

import android.app.Activity;
import android.content.Intent;

import com.sytafen.go.services.ProgramsDownloadManager;
import com.sytafen.go.ui.activities.SplashScreenActivity;

/**
 * Restarts the app from the splash screen: stops the programme downloads, clears the task and
 * finishes the calling activity.
 */
public class AppStateHelper {

    public static void relaunchApp(Activity activity, ProgramsDownloadManager programsDownloadManager) {
        if (programsDownloadManager != null) {
            programsDownloadManager.destroyService();
        }
        Intent intent = new Intent(activity, SplashScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
