/*
 * Shows a two-button prompt inside the player and turns each press into an event on the shared
 * data bus, so the player can restart or continue playback; the fragment keeps no state of its
 * own.
 */
package com.sytafen.go.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sytafen.go.R;
import com.sytafen.go.bus.events.PlayerContinueEvent;
import com.sytafen.go.bus.events.PlayerRestartEvent;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.ui.fragments.base.BaseFragment;

public class PlayerResumeFragment extends BaseFragment {

    public static final String TAG = "PLAYER_RESUME_FRAGMENT";

    public void onRestartClicked() {
        // Posts a new event with no payload; whatever listens on the bus performs the restart.
        dataBus.post(new PlayerRestartEvent());
    }

    public void onContinue() {
        dataBus.post(new PlayerContinueEvent());
    }

    public static PlayerResumeFragment newInstance() {
        return new PlayerResumeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {

        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.fragment_player_resume, container, false);

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onInHomeStatusChanged(InHomeStatus status) {
    }
}
