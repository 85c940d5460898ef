/*
 * Lets the user pick High or Standard quality for offline downloads, using two mutually exclusive
 * checkboxes. onCreateView checks the saved bitrate before any listener is attached, so that first
 * call triggers no listener. Tapping either box routes through checkItem to keep exactly one
 * checked. The choice is written back to shared data only in onDestroy, read from which box is
 * checked.
 */
package com.sytafen.go.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.sytafen.go.R;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.sytafen.go.ui.views.RightCheckBox;
import com.sytafen.go.utils.Bitrate;

public class DownloadQualityFragment extends BaseFragment {

    public static final String TAG = "DownloadQualityFragment";

    /**
     * Guards checkItem so a nested call made while it is switching the boxes does nothing.
     */
    private boolean mNotifySelection = true;

    RightCheckBox mHighCheckbox;
    RightCheckBox mStandardCheckbox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle = mTranslationController.getStringForKeyId(R.string.OFFLINE_STREAM_QUALITY_TITLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_download_quality, container, false);
        ButterKnife.bind(this, view);
        // Runs before initCheckboxes attaches the listeners, so setting the initial state triggers
        // none of them.
        checkItem(mApplicationSharedData.getDownloadQualityBitrate());
        initCheckboxes();
        return view;
    }

    private void initCheckboxes() {
        mStandardCheckbox.setFontSize(15);
        mHighCheckbox.setFontSize(15);

        mHighCheckbox.setChangeBackgroundOnSelect(false);
        mStandardCheckbox.setChangeBackgroundOnSelect(false);

        // Each listener ignores isChecked and forces its own bitrate, so tapping the checked box
        // keeps it checked.
        mHighCheckbox.setOnCheckedChangeListener((checkbox, isChecked) -> checkItem(Bitrate.HIGH));
        mStandardCheckbox.setOnCheckedChangeListener((checkbox, isChecked) -> checkItem(Bitrate.STANDARD));

        mHighCheckbox.setCheckboxLikeIos(getContext());
        mStandardCheckbox.setCheckboxLikeIos(getContext());
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        castIcon.setVisible(false);
    }

    /**
     * Unchecks both boxes first, then checks the one matching selectedItem. A Bitrate other than
     * HIGH or STANDARD therefore leaves both unchecked. A null value throws in the switch.
     */
    private void checkItem(Bitrate selectedItem) {
        if (mNotifySelection) {
            mNotifySelection = false;
            mHighCheckbox.setChecked(false);
            mStandardCheckbox.setChecked(false);
            switch (selectedItem) {
                case HIGH:
                    mHighCheckbox.setChecked(true);
                    break;
                case STANDARD:
                    mStandardCheckbox.setChecked(true);
                    break;
            }
            mNotifySelection = true;
        }
    }

    /**
     * STANDARD wins only if its box is checked; in every other state, including both unchecked,
     * HIGH is reported.
     */
    private Bitrate getBitrateSelected(){
        if (mStandardCheckbox.isChecked()){
            return Bitrate.STANDARD;
        }

        return Bitrate.HIGH;
    }

    /**
     * Saved before super.onDestroy so the boxes are read while the fragment still holds them.
     */
    @Override
    public void onDestroy() {
        mApplicationSharedData.setDownloadQualityBitrate(getBitrateSelected());
        super.onDestroy();
    }

    public static DownloadQualityFragment newInstance() {
        return new DownloadQualityFragment();
    }
}
