/*
 * Shows each config switch key from the controller as a row with a label and a toggle, and looks
 * up the label for each key in a fixed map built in the constructor. When a user toggles an
 * editable row, the new value is written back through AppConfigAdapter's controller and
 * mAnythingChanged is set, which callers read through isAnythingChanged. A fixed set of keys is
 * drawn dimmed, and their switch swallows every touch so those values can't be changed here. Each
 * bind clears the old listeners before setting the checked state, so that recycled rows don't
 * write stale changes.
 */
package com.sytafen.go.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sytafen.go.R;
import com.sytafen.go.controllers.AppConfigController;

import java.util.HashMap;
import java.util.List;

public class AppConfigAdapter extends RecyclerView.Adapter<AppConfigAdapter.AppConfigEntryViewHolder> {

    Context mContext;
    List<String> mSwitchList;
    AppConfigController mAppConfigController;
    /**
     * Maps switch keys to localized labels. A key the controller returns that is missing here
     * gives null from get, so its row shows no label text.
     */
    HashMap<String, String> mDisplayMap;
    /**
     * Set to true by the first user toggle of an editable row and never reset here, so it stays
     * true even if the user flips the switch back.
     */
    boolean mAnythingChanged;

    public AppConfigAdapter(Context context, AppConfigController appConfigController) {
        mContext = context;
        mAppConfigController = appConfigController;
        // The order of this list sets the row order. The list is kept as returned, and
        // getItemCount reads its size on each call.
        mSwitchList = mAppConfigController.getSwitches();
        mDisplayMap = new HashMap<>();
        mDisplayMap.put("sso_login", context.getString(R.string.switch_sso));
        mDisplayMap.put("mms_monitoring", context.getString(R.string.switch_mms));
        mDisplayMap.put("SWITCH_MIXPANEL", context.getString(R.string.switch_mixpanel));
        mDisplayMap.put("SWITCH_CONVIVA", context.getString(R.string.switch_conviva));
        mDisplayMap.put("dig_ads", context.getString(R.string.yospace_for_cu));
        mDisplayMap.put("sadc", context.getString(R.string.switch_sadc));
        mDisplayMap.put("swrve_monitoring", context.getString(R.string.switch_swrve));
        mDisplayMap.put("SWITCH_RESUME_POSITION", context.getString(R.string.switch_resume_position));
        mDisplayMap.put("dash_for_digads", context.getString(R.string.switch_dash_for_ad));
        mDisplayMap.put("hdp50_filter", context.getString(R.string.switch_hdp50));
        mDisplayMap.put("upsale", context.getString(R.string.switch_upsale));
        mDisplayMap.put("play_next_series", context.getString(R.string.switch_autoplay_next));
        mDisplayMap.put("play_next_catchup", context.getString(R.string.switch_autoplay_next_catchup));
        mDisplayMap.put("15_sec_rw_fwd", context.getString(R.string.switch_15sec_rw_fwd));
        mDisplayMap.put("dash_for_vod", context.getString(R.string.switch_dash_for_vod));
        mDisplayMap.put("dash_for_live", context.getString(R.string.switch_dash_for_live));
        mDisplayMap.put("SWITCH_DASH_FOR_CHROMECAST", context.getString(R.string.switch_dash_for_chromecast));
        mDisplayMap.put("pip_mode", context.getString(R.string.switch_pip_phone));
        mDisplayMap.put("vuu_movie", context.getString(R.string.vuu_pilot));
        mDisplayMap.put("hide_locks", context.getString(R.string.hide_locks));
        mDisplayMap.put("switch_recordings", context.getString(R.string.switch_recordings));
        mDisplayMap.put("SWITCH_SUBSTITUTION_CU", context.getString(R.string.substitution_for_cu_link));
        mDisplayMap.put("VIDEO_LINK_ON_PLAYER", context.getString(R.string.video_link_on_player));
        mDisplayMap.put("nielsen_monitoring", context.getString(R.string.switch_nielsen));
    }

    /**
     * Tells whether any editable switch was toggled since this adapter was built; rebinding rows
     * alone never sets it.
     */
    public boolean isAnythingChanged() {
        return mAnythingChanged;
    }

    @Override
    public AppConfigEntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_app_config, parent, false);
        return new AppConfigEntryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppConfigEntryViewHolder holder, int position) {
        holder.setKey(mSwitchList.get(position));
    }

    @Override
    public int getItemCount() {
        return mSwitchList.size();
    }

    public class AppConfigEntryViewHolder extends RecyclerView.ViewHolder {

        TextView mKey;
        SwitchCompat mSwitch;
        String mAppliedKey;

        public AppConfigEntryViewHolder(View itemView) {
            super(itemView);
            mKey = (TextView) itemView.findViewById(R.id.item_app_config__key);
            mSwitch = (SwitchCompat) itemView.findViewById(R.id.item_app_config__switch);
        }

        /**
         * Binds a recycled holder to a new key. mAppliedKey is assigned first and all listeners
         * are cleared before setChecked. Without the clear at the checked-change step, setChecked
         * would fire the previous binding's listener, which would mark the adapter changed and
         * write the controller's own value back as if the user had toggled it.
         */
        public void setKey(String key) {
            mAppliedKey = key;
            mKey.setText(mDisplayMap.get(key));
            itemView.setOnClickListener(null);
            mSwitch.setOnCheckedChangeListener(null);
            mSwitch.setOnTouchListener(null);
            mSwitch.setChecked(mAppConfigController.getSwitchValue(key));
            // These six keys are shown read-only: dimmed to 0.2 alpha and not togglable from the
            // row or the switch.
            if (key.equals("hide_locks") | key.equals("upsale") | key.equals("switch_recordings") | key.equals("swrve_monitoring") | key.equals("SWITCH_MIXPANEL") | key.equals("SWITCH_CONVIVA")) {
                mSwitch.setAlpha(0.2f);
                // Returning true consumes every touch event, so the switch never toggles. The
                // row's click listener was already cleared above, so tapping the row does nothing
                // either.
                mSwitch.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            } else {
                // Tapping anywhere on the row flips the switch. That fires the checked-change
                // listener below, so row taps and direct switch taps take the same path to the
                // controller.
                itemView.setOnClickListener(view -> mSwitch.setChecked(!mSwitch.isChecked()));
                mSwitch.setAlpha(1.0f);
                mSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    mAnythingChanged = true;
                    // Reads mAppliedKey at the moment of the change rather than a captured key, so
                    // the value goes to whatever key this holder is currently bound to.
                    mAppConfigController.setSwitchValue(mAppliedKey, isChecked);
                });
            }
        }
    }
}
