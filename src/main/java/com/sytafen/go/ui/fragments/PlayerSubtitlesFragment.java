/*
 * Shows a subtitle picker as a column of check boxes, one per track in list order followed by an
 * "off" row, and reports the choice on dataBus. newInstance packs the arguments, onCreate reads
 * them back, and onCreateView binds the views, sets the right padding and builds the rows. Each
 * row's view id is its track hash, or OFF_ID for the off row; that id is how the preselected row
 * is found and how the listener unchecks the other rows. Checking a row posts SubtitleChangedEvent
 * and then CloseWindowEvent, while tapping the background posts only CloseWindowEvent.
 */
package com.sytafen.go.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytafen.go.R;
import com.sytafen.go.bus.events.CloseWindowEvent;
import com.sytafen.go.bus.events.SubtitleChangedEvent;
import com.sytafen.go.data.custom.PlayerSubtitleTrack;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.ui.fragments.base.BaseFragment;

import java.util.ArrayList;

public class PlayerSubtitlesFragment extends BaseFragment {

    public static final String TAG = "PLAYER_SUBTITLES_FRAGMENT";
    /**
     * View id of the off row; passing -1 as the selected id preselects it.
     */
    public static final int OFF_ID = -1;

    @BindView(R.id.fragment_player_subtitles__list_container)
    LinearLayout subtitleContainer;

    @BindView(R.id.windowContainer)
    LinearLayout contentLayout;

    @BindView(R.id.fragment_player_subtitles__background)
    RelativeLayout background;

    private Media media;
    /**
     * Raised while the listener changes check states itself, so the callbacks those changes
     * trigger return at once instead of posting events again.
     */
    private boolean ignoreChecks = false;

    private ArrayList<PlayerSubtitleTrack> subtitleTracks;
    /**
     * Compared with each row's view id; onCreate replaces this default with the argument value.
     */
    private int selectedSubtitleTrackHash = -1;
    private int marginId;

    /**
     * selectedSubtitleTrackId is later matched against view ids, which are track hashes, so
     * callers must pass a track hash or OFF_ID.
     */
    public static PlayerSubtitlesFragment newInstance(Media media, int marginId, ArrayList<PlayerSubtitleTrack> subtitleTracks,
                                                      int selectedSubtitleTrackId) {

        PlayerSubtitlesFragment fragment = new PlayerSubtitlesFragment();

        Bundle args = new Bundle();
        args.putSerializable("media", media);
        args.putSerializable("subtitle_tracks", subtitleTracks);
        args.putInt("margin_id", marginId);
        args.putInt("selected_track_id", selectedSubtitleTrackId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        media = (Media) getArguments().getSerializable("media");
        // The list goes through the Bundle as a Serializable, so it comes back untyped and is cast
        // to the element type here.
        subtitleTracks = (ArrayList<PlayerSubtitleTrack>) getArguments().getSerializable("subtitle_tracks");
        marginId = getArguments().getInt("margin_id");
        selectedSubtitleTrackHash = getArguments().getInt("selected_track_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.fragment_player_subtitles, container, false);
        ButterKnife.bind(this, view);

        setMargin();
        fillView();

        return view;
    }

    @OnClick(R.id.fragment_player_subtitles__background)
    public void onBackgroundClick() {
        dataBus.post(new CloseWindowEvent());
    }

    /**
     * Copies the background's top, left and bottom layout margins into its padding and picks the
     * right padding by marginId: 0, 1 and 2 each select their own dimension, and any other value
     * leaves it at 0. For example, marginId 2 sets right padding to player_margin_type_2 in
     * pixels.
     */
    private void setMargin(){
        FrameLayout.LayoutParams backgroundParams = (FrameLayout.LayoutParams) background.getLayoutParams();
        int top = backgroundParams.topMargin;
        int left = backgroundParams.leftMargin;
        int bottom = backgroundParams.bottomMargin;

        int right = 0;
        if (marginId == 0){
            right = getResources().getDimensionPixelSize(R.dimen.player_margin_type_0);
        }
        if (marginId == 1){
            right = getResources().getDimensionPixelSize(R.dimen.player_margin_type_1);
        }
        if (marginId == 2) {
            right = getResources().getDimensionPixelSize(R.dimen.player_margin_type_2);
        }

        background.setPadding(left, top, right, bottom);
    }

    /**
     * subtitleTracks must be non-null; an empty list yields only the off row.
     */
    private void fillView() {
        for (PlayerSubtitleTrack track : subtitleTracks){

            CheckBox checkBox = (CheckBox) LayoutInflater.from(getActivity()).inflate(R.layout.item_player_subtitle, subtitleContainer, false);
            checkBox.setText(track.getName());
            // Using the hash as the view id lets the preselection check and the listener's loop
            // identify rows without keeping a separate map.
            checkBox.setId(track.getHash());

            subtitleContainer.addView(checkBox);

            // The row is checked before its listener is attached, so the initial selection posts
            // no event.
            if (checkBox.getId() == selectedSubtitleTrackHash){
                checkBox.setChecked(true);
            }

            setOnSubtitleChangeListener(checkBox, track);
        }

        addSubtitleOffButton();
    }

    private void setOnSubtitleChangeListener(CheckBox checkBox, PlayerSubtitleTrack subtitleTrack){

        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Skips callbacks caused by this listener's own setChecked calls.
                if (ignoreChecks) return;

                // Tapping the row that is already checked would uncheck it; the row is checked
                // again with ignoreChecks raised, so a selection can only move to another row and
                // never becomes empty.
                if (isChecked == false){

                    ignoreChecks = true;
                    buttonView.setChecked(true);
                    ignoreChecks = false;

                } else {

                    // Unchecks every other row; ignoreChecks stays raised through the loop and is
                    // lowered after it, so each of those uncheck callbacks returns early rather
                    // than re-checking its row.
                    for (int i = 0; i < subtitleContainer.getChildCount(); i++) {

                        CheckBox checkbox = (CheckBox) subtitleContainer.getChildAt(i);

                        if (checkbox.getId() != buttonView.getId()){
                            ignoreChecks = true;
                            checkbox.setChecked(false);
                        }
                    }

                    ignoreChecks = false;
                    // The off row passes a null track, so subscribers receive null when subtitles
                    // are turned off.
                    dataBus.post(new SubtitleChangedEvent(subtitleTrack));
                    dataBus.post(new CloseWindowEvent());
                }
            }
        });

    }

    /**
     * Appends the off row last, labelled by the translation controller and given OFF_ID, using the
     * same preselection and listener as the track rows.
     */
    private void addSubtitleOffButton(){

        CheckBox checkBox = (CheckBox) LayoutInflater.from(getActivity()).inflate(R.layout.item_player_subtitle, subtitleContainer, false);
        checkBox.setText(mTranslationController.getStringForKeyId(R.string.SUBTITLE_OFF));
        checkBox.setId(OFF_ID);

        subtitleContainer.addView(checkBox);

        if (checkBox.getId() == selectedSubtitleTrackHash){
            checkBox.setChecked(true);
        }

        setOnSubtitleChangeListener(checkBox, null);
    }

    /**
     * In-home status changes have no effect on this picker.
     */
    @Override
    public void onInHomeStatusChanged(InHomeStatus inHomeStatus) {

    }
}
