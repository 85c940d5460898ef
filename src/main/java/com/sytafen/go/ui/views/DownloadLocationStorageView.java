/*
 * Shows how the storage behind the chosen download location splits between this app's downloads,
 * free space and everything else, as three weighted bars with labels. Each constructor runs init,
 * which injects the preference and download list dependencies, inflates the layout and binds the
 * views, in that order, because updateView reads all of them. updateView turns each byte count
 * into a fraction of total storage and passes it to configureIndicator as a LinearLayout weight.
 * It runs again whenever the view becomes visible.
 */
package com.sytafen.go.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.controllers.DownloadList;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.utils.StorageUtils;

import javax.inject.Inject;

public class DownloadLocationStorageView extends FrameLayout {
    @Inject
    public ApplicationSharedData mApplicationSharedData;

    @Inject
    public DownloadList mDownloadList;

    View mYourDownloadsLabel;

    View mFreeSpaceLabel;

    View mOtherAppsLabel;

    View mYourDownloadsIndicator;

    View mFreeSpaceIndicator;

    View mOtherAppsIndicator;

    public DownloadLocationStorageView(Context context, AttributeSet attributeSet, int defStyle, int defStyleRes) {
        super(context, attributeSet, defStyle, defStyleRes);
        init();
    }

    public DownloadLocationStorageView(Context context, AttributeSet attrs,
                                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DownloadLocationStorageView(Context context) {
        super(context);
        init();
    }

    public DownloadLocationStorageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        SytaFenGoApplication.getComponent().inject(this);
        inflate(getContext(), R.layout.view_download_location_storage, this);
        // Must follow inflate, since the fields it fills are found in the inflated layout.
        ButterKnife.bind(this);

        updateView();
    }

    /**
     * Example: with 64 GB of storage, 8 GB of downloads and 20 GB free, the weights are 0.125,
     * 0.3125 and 0.5625, which sum to 1. The other-apps share is the remainder, and if that is
     * zero or less configureIndicator hides its bar.
     */
    public void updateView() {
        long storageSize = StorageUtils.getStorageSize(mApplicationSharedData.getDownloadLocation());
        long downloadsSize = mDownloadList.getDownloadSizeForLocation(mApplicationSharedData.getDownloadLocation());
        long freeSpace = StorageUtils.getFreeSpace(mApplicationSharedData.getDownloadLocation());

        // Casting to float before dividing keeps the fraction, because long division would
        // truncate every share to zero.
        configureIndicator(mYourDownloadsIndicator, mYourDownloadsLabel, downloadsSize / (float) storageSize);
        configureIndicator(mFreeSpaceIndicator, mFreeSpaceLabel, freeSpace / (float) storageSize);
        configureIndicator(mOtherAppsIndicator, mOtherAppsLabel, (storageSize - freeSpace - downloadsSize) / (float) storageSize);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Refreshes only when the view becomes visible, so the figures are recomputed each time it
        // is shown again.
        if (visibility == View.VISIBLE) {
            updateView();
        }
    }

    /**
     * The view's layout params must be LinearLayout.LayoutParams, so each indicator has to sit
     * directly in a LinearLayout or the cast throws. The existing params are edited in place and
     * set again so the next layout pass applies the new weight.
     */
    public void configureIndicator(View view, View label, float weight) {
        if (weight > 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.weight = weight;
            view.setLayoutParams(params);
            view.setVisibility(View.VISIBLE);
            label.setVisibility(View.VISIBLE);
        } else {
            // A zero or negative share removes both the bar and its label with GONE, so neither
            // takes any space.
            view.setVisibility(View.GONE);
            label.setVisibility(View.GONE);
        }
    }
}
