/*
 * Settings screen where the user picks one of three stream bitrates (automatic, low, high) with
 * three checkboxes that act like radio buttons. onCreateView reads the stored bitrate from shared
 * app data, turns a stored STANDARD into AUTO, checks the matching box and only then attaches the
 * listeners. Every tap goes through checkItem, which unchecks all three boxes and checks the
 * chosen one. The choice is kept in mCurrentBitrate and written back to shared data only in
 * onDestroy. ButterKnife.bind must run before any checkbox is used, because the fields stay null
 * until the binding assigns them.
 */
package com.sytafen.go.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.sytafen.go.R;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.sytafen.go.ui.views.RightCheckBox;
import com.sytafen.go.utils.Bitrate;

public class StreamQualityFragment extends BaseFragment {

    public static final String TAG = "StreamQualityFragment";

    // Bound in StreamQualityFragment_ViewBinding
    //@formatter:off
    RightCheckBox           mAutomaticCheckbox;
    RightCheckBox           mLowCheckbox;
    RightCheckBox           mHighCheckbox;
    //@formatter:on
    
    private boolean mNotifySelection = true;
    private Bitrate mCurrentBitrate;

    public static StreamQualityFragment newInstance() {
        return new StreamQualityFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitle = mTranslationController.getStringForKeyId(R.string.SETTINGS_SELECT_BITRATE_MODE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_settings_stream_quality, container, false);
        ButterKnife.bind(this, mRootView);
        // No checkbox offers STANDARD, so it is replaced by AUTO and saved back before a box is
        // checked.
        if (mApplicationSharedData.getStreamQualityBitrate() == Bitrate.STANDARD)
            mApplicationSharedData.setStreamQualityBitrate(Bitrate.AUTO);
        // The listeners are not attached yet, so checking the initial box cannot call back into
        // checkItem.
        checkItem(mApplicationSharedData.getStreamQualityBitrate());
        mCurrentBitrate = mApplicationSharedData.getStreamQualityBitrate();
        initCheckboxes();
        return mRootView;
    }

    private void initCheckboxes() {
        mLowCheckbox.setFontSize(15);
        mHighCheckbox.setFontSize(15);
        mAutomaticCheckbox.setFontSize(15);

        mAutomaticCheckbox.setChangeBackgroundOnSelect(false);
        mLowCheckbox.setChangeBackgroundOnSelect(false);
        mHighCheckbox.setChangeBackgroundOnSelect(false);

        mAutomaticCheckbox.setCheckboxLikeIos(getContext());
        mLowCheckbox.setCheckboxLikeIos(getContext());
        mHighCheckbox.setCheckboxLikeIos(getContext());

        // isChecked is ignored. Tapping the checked AUTO box calls checkItem(AUTO), which checks
        // it again, so one box always stays selected.
        mAutomaticCheckbox.setOnCheckedChangeListener((checkBox, isChecked) -> {
            checkItem(Bitrate.AUTO);
        });
        mLowCheckbox.setOnCheckedChangeListener((checkBox, isChecked) -> {
            checkItem(Bitrate.LOW);
        });
        mHighCheckbox.setOnCheckedChangeListener((checkBox, isChecked) -> {
            checkItem(Bitrate.HIGH);
        });
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        castIcon.setVisible(false);
    }

    /**
     * Example: LOW is checked and the user taps HIGH. The high listener calls checkItem(HIGH), all
     * three boxes are cleared, and HIGH is checked. Nested calls during this update see the flag
     * false and are dropped.
     */
    private void checkItem(Bitrate bitrate) {
        if (mNotifySelection) {
            mNotifySelection = false;
            mHighCheckbox.setChecked(false);
            mAutomaticCheckbox.setChecked(false);
            mLowCheckbox.setChecked(false);

            mCurrentBitrate = bitrate;
            // A bitrate with no case here leaves all three boxes unchecked, but it is still stored
            // in mCurrentBitrate.
            switch (bitrate) {
                case LOW:
                    mLowCheckbox.setChecked(true);
                    break;
                case HIGH:
                    mHighCheckbox.setChecked(true);
                    break;
                case AUTO:
                    mAutomaticCheckbox.setChecked(true);
                    break;
            }
            mNotifySelection = true;
        }
    }

    @Override
    public void onDestroy() {
        // The selection is saved only here, so a tap changes the stored bitrate only once the
        // fragment is destroyed.
        mApplicationSharedData.setStreamQualityBitrate(mCurrentBitrate);
        super.onDestroy();
    }
}
