/*
 * Activity that injects a ProgramsDownloadManager, binds the download service through the
 * inherited presenter when created, and ignores kill-application events.
 */
package com.sytafen.go.ui.activities;

import android.os.Bundle;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.bus.events.KillApplicationEvent;
import com.sytafen.go.services.ProgramsDownloadManager;
import com.sytafen.go.ui.activities.base.BaseActivity;

import javax.inject.Inject;

public class ATActivity extends BaseActivity {

    @Inject
    ProgramsDownloadManager mProgramsDownloadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection follows super.onCreate, so mProgramsDownloadManager is still null while the
        // base class's onCreate runs.
        SytaFenGoApplication.getComponent().inject(this);

        // The callback passed here does nothing.
        mSytaFenGoPresenter.bindDownloadService(() -> {});
    }

    /**
     * This is an empty override with no super call, so the inherited handling of this event does
     * not run in this activity.
     */
    @Override
    public void onKillApplicationEvent(KillApplicationEvent event) {
        // Ignored in this activity
    }

    /**
     * Returns null if called before onCreate has injected the field.
     */
    public ProgramsDownloadManager getProgramsDownloadManager() {
        return mProgramsDownloadManager;
    }
}
