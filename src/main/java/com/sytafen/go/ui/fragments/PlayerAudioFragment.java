/*
 * Shows the audio tracks passed in its arguments as radio buttons and reports the user's choice
 * over the data bus. onCreate reads the tracks, margin id and selected track id from the
 * arguments; onCreateView binds the views, sets the background's right padding from the margin id,
 * and builds one button per track. Checking a different button posts an AudioChangedEvent for the
 * matching track, while a click on any button or on the background posts a CloseWindowEvent.
 */
package com.sytafen.go.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytafen.go.R;
import com.sytafen.go.bus.events.AudioChangedEvent;
import com.sytafen.go.bus.events.CloseWindowEvent;
import com.sytafen.go.data.custom.PlayerAudioTrack;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.player.PlayerActivity;
import com.sytafen.go.ui.fragments.base.BaseFragment;

import java.util.ArrayList;

public class PlayerAudioFragment extends BaseFragment {

    public static final String TAG = "PLAYER_AUDIO_FRAGMENT";

    private ArrayList<PlayerAudioTrack> audioTracks;
    private int marginId;
    /**
     * Compared against track hashes, because each radio button's view id is its track's hash.
     */
    private int selectedAudioTrackId;

    @BindView(R.id.fragment_player_audio__list_radiogroup)
    RadioGroup audioRadioGroup;

    @BindView(R.id.windowContainer)
    ViewGroup contentLayout;

    @BindView(R.id.fragment_player_audio__background)
    RelativeLayout background;

    @OnClick(R.id.fragment_player_audio__background)
    public void onBackgroundClick(){
        dataBus.post(new CloseWindowEvent());
    }

    @OnClick(R.id.fragment_player_audio__list_container)
    public void onTitleClick(){
        //dummy listener to mute background click
    }

    public static PlayerAudioFragment newInstance(Media media, int marginId, ArrayList<PlayerAudioTrack> audioTracks, int selectedAudioTrackId) {
        PlayerAudioFragment fragment = new PlayerAudioFragment();
        Bundle args = new Bundle();
        args.putSerializable("media", media);
        args.putSerializable("audio_tracks", audioTracks);
        args.putInt("margin_id", marginId);
        args.putInt("selected_track_id", selectedAudioTrackId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the arguments were set by newInstance; the unchecked cast relies on
        // "audio_tracks" holding the ArrayList stored there.
        audioTracks = (ArrayList<PlayerAudioTrack>) getArguments().getSerializable("audio_tracks");
        marginId = getArguments().getInt("margin_id");
        selectedAudioTrackId = getArguments().getInt("selected_track_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_player_audio, container, false);

        // Binding must come first because setMargin and fillView use the bound background and
        // radio group.
        ButterKnife.bind(this, rootView);
        setMargin();
        fillView();
        return rootView;
    }

    /**
     * Each ternary overwrites rightMargin only when marginId equals its own constant, so an id
     * that matches none of the three leaves 0. The other three sides copy the background's layout
     * margins into its padding.
     */
    private void setMargin() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) background.getLayoutParams();
        int rightMargin = 0;

        rightMargin = marginId == PlayerActivity.MARGIN_SMALL ? getResources().getDimensionPixelSize(R.dimen.player_margin_type_0) : rightMargin;
        rightMargin = marginId == PlayerActivity.MARGIN_MEDIUM ? getResources().getDimensionPixelSize(R.dimen.player_margin_type_1) : rightMargin;
        rightMargin = marginId == PlayerActivity.MARGIN_LARGE ? getResources().getDimensionPixelSize(R.dimen.player_margin_type_2) : rightMargin;

        background.setPadding(
                lp.leftMargin,
                lp.topMargin,
                rightMargin,
                lp.bottomMargin
        );
    }

    @Override
    public void onInHomeStatusChanged(InHomeStatus status) {

    }

    private void fillView() {
        for (PlayerAudioTrack audioTrack : audioTracks){
            RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivity()).
                    inflate(R.layout.item_player_audiotrack, audioRadioGroup, false);
            radioButton.setText(audioTrack.getName());
            // Using the hash as the view id lets a checked id be mapped back to its track; if two
            // tracks share a hash, they share an id and the lookup returns the first.
            radioButton.setId(audioTrack.getHash());
            // A radio button toggles before its click listener runs, so picking a new track posts
            // AudioChangedEvent and then CloseWindowEvent; clicking the button that is already
            // checked only closes.
            radioButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    dataBus.post(new CloseWindowEvent());
                }
            });
            audioRadioGroup.addView(radioButton);
        }
        // The change listener is attached after this call so that the preselected track does not
        // post an event.
        audioRadioGroup.check(selectedAudioTrackId);
        audioRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                dataBus.post(new AudioChangedEvent(getAudioTrackById(checkedId)));
            }
        });
    }

    /**
     * Searches the tracks in list order and returns null when no hash matches; that null is passed
     * into the event unchanged.
     */
    private PlayerAudioTrack getAudioTrackById(int id){
        for (PlayerAudioTrack audioTrack : audioTracks){
            if (audioTrack.getHash() == id){
                return audioTrack;
            }
        }
        return null;
    }
}
