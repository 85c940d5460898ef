/*
 * Shows the details of one sport event using a presenter-driven view. The event comes from the
 * arguments, and onActivityCreated sets up the toolbar before asking the presenter to fill the
 * views and buttons. The presenter then calls back into the view methods to show or hide the play
 * icon, countdown counter, progress bar, restart and lock buttons. Button changes go through
 * checkIfAnyIconsVisible so the buttons container hides when it has nothing visible. The play and
 * restart taps launch playback, and anonymous users get a login popup instead.
 */
package com.sytafen.go.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.controllers.ServerTimeController;
import com.sytafen.go.controllers.deeplink.actions.AssetDeepLinkAction;
import com.sytafen.go.data.model.SportEvent;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.ui.activities.base.BackstackActivity;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.dialogs.ProgressDialog;
import com.sytafen.go.ui.fragments.base.CollapsingMVPFragment;
import com.sytafen.go.ui.mvp.presenters.SportDetailsPresenter;
import com.sytafen.go.ui.mvp.views.SportDetailsView;
import com.sytafen.go.ui.views.buttons.LockButton;
import com.sytafen.go.ui.views.buttons.RestartButton;
import com.sytafen.go.utils.ReadMoreUtils;
import com.google.android.material.appbar.AppBarLayout;

import javax.inject.Inject;

public class SportDetailsFragment extends CollapsingMVPFragment<SportDetailsPresenter> implements SportDetailsView {

    /**
     * Returned by getFragmentTag.
     */
    public static final String TAG = "RedevEPGDetailsViewFragment";
    public static final int MAX_LINES_NUMBER = 3;
    /**
     * Collapse threshold passed to the inherited handleAlphaAnimation for the play icon; the
     * counter uses its own equal threshold.
     */
    private static final float PERCENTAGE_TO_HIDE_PLAY_ICON = 0.2f;
    private static final float PERCENTAGE_TO_HIDE_COUNTER = 0.2f;
    @BindView(R.id.fragment_redev_epg_details__toolbar_title_text_view)
    TextView toolbarTitleTextView;
    @BindView(R.id.fragment_redev_epg_details__appbar)
    AppBarLayout appBarLayout;
    @Inject
    ApiManager mApiManager;
    @Inject
    ServerTimeController mServerTimeController;
    /**
     * Set when dismissing the progress dialog throws IllegalStateException, so that onResume
     * retries the dismissal.
     */
    private boolean dismiss = false;
    @BindView(R.id.fragment_redev_epg_details__toolbar)
    Toolbar toolbar;
    private float toolbarHidePercentage = 1.0f;
    @BindView(R.id.fragment_redev_epg_details__play_button_image_view)
    ImageView playButtonImageView;
    @BindView(R.id.fragment_redev_epg_details__poster_image_view)
    ImageView sportImageView;
    @BindView(R.id.fragment_redev_epg_details__channel_image_view)
    ImageView channelLogoImageView;
    @BindView(R.id.fragment_redev_epg_details__description_text_view)
    TextView descriptionTextView;
    @BindView(R.id.fragment_redev_epg_details__scrollview)
    NestedScrollView mScrollView;
    @BindView(R.id.fragment_redev_epg_details__recording_progressbar)
    ProgressBar positionProgressBar;
    @BindView(R.id.fragment_redev_epg_details__title_text_view)
    TextView titleTextView;
    @BindView(R.id.fragment_redev_epg_details__main_linear_layout)
    LinearLayout mDetailContainer;
    @BindView(R.id.fragment_redev_epg_details__description_linear_layout)
    LinearLayout descriptionLinearLayout;
    @BindView(R.id.fragment_redev_epg_details__genres_linear_layout)
    LinearLayout categoryGenreLinearLayout;
    @BindView(R.id.fragment_redev_epg_details__channel_container_linear_layout)
    LinearLayout channelContainerLinearLayout;
    @BindView(R.id.fragment_redev_epg_details__genres_text_view)
    TextView assetGenresTextView;
    @BindView(R.id.fragment_redev_epg_details__info_text_view)
    TextView infoTextView;
    @BindView(R.id.fragment_redev_epg_details__buttons_container)
    LinearLayout buttonsContainer;

    @BindView(R.id.fragment_redev_epg_details__progress_linear_layout)
    LinearLayout counterCointainer;

    @BindView(R.id.fragment_sport_details_counter_hours_text_view)
    TextView counterHours;

    @BindView(R.id.fragment_sport_details_counter_minutes_text_view)
    TextView counterMinutes;

    @BindView(R.id.fragment_sport_details_counter_seconds_text_view)
    TextView counterSeconds;

    @BindView(R.id.fragment_sport_details_restart_button)
    RestartButton restartButton;

    @BindView(R.id.fragment_sport_details_lock_button)
    LockButton lockButton;


    /**
     * Stays null when the arguments lack "sport_event", yet the toolbar, presenter, lock and click
     * handlers all read it.
     */
    private SportEvent mSportEvent;

    private ProgressDialog progressDialog;

    public static SportDetailsFragment newInstance(SportEvent sportEvent) {
        SportDetailsFragment fragment = new SportDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("sport_event", sportEvent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments().containsKey("sport_event")) {
            mSportEvent = (SportEvent) getArguments().getSerializable("sport_event");
        }
        // Fills the @Inject fields, including the server-time controller used in onResume and
        // onRestartClick.
        SytaFenGoApplication.getComponent().inject(this);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Finishes a dialog dismissal that failed earlier, now that the fragment is resumed.
        if (dismiss) {
            showDialogLoadingProgress(false);
        }
        mPresenter.onResume();
        mServerTimeController.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_sport_details, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initToolbar();
        initViews();
    }

    @Override
    protected SportDetailsPresenter getPresenter() {
        // Passes mSportEvent, so the presenter sees whatever onCreate read, or null if it had not
        // run yet.
        return new SportDetailsPresenter(getActivity(), this, mSportEvent);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void hidePlayIcon() {
        setPlayIconVisible(false);
    }

    @Override
    public void showPlayIcon() {
        setPlayIconVisible(true);
    }

    @Override
    public void showLock() {
        // The lock takes over the action area: it gets the event's media, and the play icon,
        // counter and restart button are hidden before the container is re-evaluated.
        lockButton.setmMedia(mSportEvent.getMedia());
        lockButton.setVisibility(View.VISIBLE);
        playButtonImageView.setVisibility(View.GONE);
        counterCointainer.setVisibility(View.GONE);
        restartButton.setVisibility(View.GONE);
        checkIfAnyIconsVisible();
    }

    @Override
    public void hideLock() {
        // The container is re-checked only when the lock actually changes visibility.
        if (lockButton.getVisibility() != View.GONE) {
            lockButton.setVisibility(View.GONE);
            checkIfAnyIconsVisible();
        }
    }

    @Override
    public void hideChannelLogo() {
        channelContainerLinearLayout.setVisibility(View.GONE);
    }



    @Override
    public void loadChannelLogo(String url) {
        Glide.with(getActivity())
                .load(url)
                .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                .into(channelLogoImageView);
    }

    @Override
    public void loadImage(String imageUrl) {
        Glide.with(getActivity())
                .load(imageUrl)
                .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                .into(sportImageView);
    }

    @Override
    public void setDescription(String description) {
        descriptionTextView.setText(description);
        // Collapses the description to three lines, with the translated "read more" label in upper
        // case.
        ReadMoreUtils.makeTextViewResizable(descriptionTextView, 3,
                mTranslationController.getStringForKeyId(R.string.GEN_READ_MORE).toUpperCase()
        );
    }

    @Override
    public void hideDescription() {
        descriptionLinearLayout.setVisibility(View.GONE);
    }

    @Override
    public void setGenres(String genres) {
        assetGenresTextView.setText(genres);
    }

    @Override
    public void hideGenresSection() {
        categoryGenreLinearLayout.setVisibility(View.GONE);
    }

    @Override
    public void setInfo(String str) {
        // A null string leaves the previous info text in place instead of clearing it.
        if (str != null) {
            infoTextView.setText(str);
        }
    }

    @Override
    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    @Override
    public void handleToolbarAnimation(float percentage) {
        // The play icon and counter fade against the same collapse percentage, each with its own
        // threshold.
        handleAlphaAnimation(percentage, playButtonImageView, PERCENTAGE_TO_HIDE_PLAY_ICON);
        handleAlphaAnimation(percentage, counterCointainer, PERCENTAGE_TO_HIDE_COUNTER);
    }

    @Override
    public void updateCounterHours(String hours) {
        counterHours.setText(hours);
    }

    @Override
    public void updateCounterMinutes(String minutes) {
        counterMinutes.setText(minutes);
    }

    @Override
    public void updateCounterSeconds(String seconds) {
        counterSeconds.setText(seconds);
    }

    @Override
    public void setCounterVisibility(boolean visible) {
        // Any running animation on the counter is stopped first, then its visibility is set
        // directly.
        counterCointainer.clearAnimation();
        counterCointainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateProgressBar(boolean visible, int position, int max) {
        positionProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);

        // Max is set before progress because ProgressBar clamps progress to the current max. With
        // an old max of 100, setting position 3000 first would store 100 before the max became
        // 5400.
        positionProgressBar.setMax(max);
        positionProgressBar.setProgress(position);
    }

    @Override
    public void showDialogLoadingProgress(boolean show) {
        if (show) {
            // Each show creates a new dialog and replaces the reference, so only the latest one
            // can be dismissed later.
            progressDialog = new ProgressDialog();
            progressDialog.show(getFragmentManager(), "progressDialog");
        } else {
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                dismiss = false;
            } catch (IllegalStateException e) {
                dismiss = true;
            }
        }
    }

    @Override
    public void setRecordingButtonState(RedevEPGDetailsViewFragment.EPGDetailsButtonState buttonState) {
        // The button state is not used here; only the container visibility is recomputed.
        checkIfAnyIconsVisible();
    }

    @Override
    public void disableRestartButton() {
        restartButton.disableButton();
    }

    @Override
    public void enableRestartButton() {
        restartButton.enableButton();
    }

    @Override
    public void disablePlayIcon() {
        // The icon stays visible but cannot be tapped; setPlayIconVisible turns it back on.
        playButtonImageView.setVisibility(View.VISIBLE);
        playButtonImageView.setEnabled(false);
        playButtonImageView.setClickable(false);
    }

    @Override
    public void enablePlayIcon() {
        setPlayIconVisible(true);
    }

    @Override
    public void hideRestartButton() {

        // The container is recomputed even when the restart button was already hidden.
        if (restartButton.getVisibility() != View.GONE) {
            restartButton.setVisibility(View.GONE);
        }

        checkIfAnyIconsVisible();
    }

    @Override
    public void showRestartButton() {
        if (restartButton.getVisibility() != View.VISIBLE) {
            restartButton.setVisibility(View.VISIBLE);
        }

        checkIfAnyIconsVisible();
    }

    @Override
    public void setRestartLabel(String label) {
        restartButton.setText(label);
    }

    /**
     * The container hides only when both the restart and lock buttons are GONE; the play icon and
     * counter are not counted. Visibility is written only when it changes.
     */
    private void checkIfAnyIconsVisible() {
        if(restartButton.getVisibility()==View.GONE
                && lockButton.getVisibility()==View.GONE){
               if(buttonsContainer.getVisibility()!=View.GONE) {
                   buttonsContainer.setVisibility(View.GONE);
               }
        }else{
            if(buttonsContainer.getVisibility()!=View.VISIBLE) {
                buttonsContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A non-null value shows both the label and the value; null hides both.
     */
    private void setOrHideDetailsField(String str, TextView titleTextView, TextView textView) {
        if (str != null) {
            titleTextView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(str);
        } else {
            titleTextView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.fragment_redev_epg_details__play_button_image_view)
    void onPlayClick() {
        // Anonymous users get the login popup with the PLAY_SPORT action, and nothing is launched.
        if (mGuestModeController.checkIfIsAnonymousUser()) {
            mGuestModeController.openLogInPopup(getActivity(), mSportEvent, AssetDeepLinkAction.AssetDLActions.PLAY_SPORT);
            return;
        }
        // The false flag marks a normal play rather than a restart; the start time in milliseconds
        // is passed along to the player.
        mAnalyticsAggregator.sportEventViewed(mSportEvent, false);
        Bundle bundle = new Bundle();
        bundle.putLong("sport_event_start_date", mSportEvent.getCatchupEventStartDate().getTime());
        new UiHelper.MediaLauncher(getActivity(), mSportEvent.getMedia(), false).setBundle(bundle).launchMedia();

    }

    @OnClick(R.id.fragment_sport_details_restart_button)
    void onRestartClick() {
        if (mGuestModeController.checkIfIsAnonymousUser()) {
            mGuestModeController.openLogInPopup(getActivity(), mSportEvent, AssetDeepLinkAction.AssetDLActions.START_OVER);
            return;
        }

        mAnalyticsAggregator.sportEventViewed(mSportEvent, true);
        Bundle bundle = new Bundle();
        // The rewind is event start minus current server time, so it is negative for an event
        // already under way. For example, a start of 1,000,000 ms and a server time of 3,700,000
        // ms gives −2,700,000.
        bundle.putLong("rewind_time_millis", (mSportEvent.getCatchupEventStartDate().getTime() - mServerTimeController.getCurrentServerTime()));
        bundle.putLong("sport_event_start_date", mSportEvent.getCatchupEventStartDate().getTime());
        new UiHelper.MediaLauncher(getActivity(), mSportEvent.getMedia(), false).setBundle(bundle).launchMedia();
    }

    private void initToolbar() {
        // The toolbar's own title is blanked, because the title shows in toolbarTitleTextView,
        // which the scroll listener shows and hides.
        toolbar.setTitle("");
        toolbarTitleTextView.setText(mSportEvent.getTitle());
        // App bar offset changes go to a listener supplied by the presenter.
        appBarLayout.addOnOffsetChangedListener(mPresenter.appBarLayoutListener());
        ((BackstackActivity) getActivity()).getBackStackManager().setToolbar(toolbar, true);
    }

    private void initViews() {


        // The toolbar title appears once the scroll reaches the detail container's height. With a
        // 600 px container, y = 600 shows it and y = 599 hides it.
        mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (nestedScrollView, x, y, oldX, oldY) -> {
            if (y >= mDetailContainer.getHeight()) {
                showView(toolbarTitleTextView);
            } else {
                hideView(toolbarTitleTextView);
            }
        });

        // Views are initialised before buttons, and both only after initToolbar has run in
        // onActivityCreated.
        mPresenter.initViews();
        mPresenter.initButtons();
    }

    private void setPlayIconVisible(boolean visible) {
        // Showing or hiding always re-enables the icon and makes it clickable, which undoes
        // disablePlayIcon.
        playButtonImageView.clearAnimation();
        playButtonImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        playButtonImageView.setEnabled(true);
        playButtonImageView.setClickable(true);
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public boolean scrollToTop() {
        return false;
    }

    @Override
    public boolean unselectAllMenuItems() {
        return false;
    }

    @Override
    public boolean wrapInDialogOnTablet() {
        // Tells the base classes to wrap this screen in a dialog on tablets.
        return true;
    }

}
