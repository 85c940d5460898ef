/*
 * Shows the details screen for one EPG event inside a collapsing app bar and acts as the view half
 * of a presenter pair. The event is written as a Serializable argument by newInstance and read
 * back in onCreate. getPresenter then hands it to the presenter, which drives the screen through
 * the view methods here: loading images, filling text rows, toggling the play icon, progress bars
 * and lock button. Views are bound in onCreateView before onActivityCreated sets up the toolbar
 * and title and asks the presenter to set up its buttons, so those steps depend on that order. A
 * product-change bus event recomputes the event's lock and offer state and hides the lock button
 * once the event is no longer locked.
 */
package com.sytafen.go.ui.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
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

import butterknife.ButterKnife;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sytafen.go.R;
import com.sytafen.go.bus.events.UpdateAfterChangeProductEvent;
import com.sytafen.go.data.model.EPGEvent;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.ui.activities.base.BackstackActivity;
import com.sytafen.go.ui.dialogs.ProgressDialog;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.sytafen.go.ui.fragments.base.CollapsingMVPFragment;
import com.sytafen.go.ui.mvp.presenters.RedevEPGDetailsViewPresenter;
import com.sytafen.go.ui.mvp.views.RedevEPGDetailsView;
import com.sytafen.go.ui.views.buttons.LockButton;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.ReadMoreUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.squareup.otto.Subscribe;

public class RedevEPGDetailsViewFragment extends CollapsingMVPFragment<RedevEPGDetailsViewPresenter> implements RedevEPGDetailsView {

    public static final String TAG = "RedevEPGDetailsViewFragment";
    /**
     * Line limit passed to ReadMoreUtils, together with the translated read-more label, in
     * setDescription.
     */
    public static final int MAX_LINES_NUMBER = 3;

    private static final String EPG_EVENT = "epg_event";
    private static final String IS_EDITORIAL = "is_editorial";
    /**
     * Threshold passed with the app bar's collapse percentage to the base class's
     * handleAlphaAnimation for the play icon.
     */
    private static final float PERCENTAGE_TO_HIDE_PLAY_ICON = 0.2f;

    /**
     * Recording button states: hidden, or start or stop recording, each with an enabled and a
     * disabled variant.
     */
    public enum EPGDetailsButtonState {
        HIDDEN,
        START_REC,
        STOP_REC,
        DISABLED_START_REC,
        DISABLED_STOP_REC
    }

    public static RedevEPGDetailsViewFragment newInstance(EPGEvent epgEvent) {
        return newInstance(epgEvent, false);
    }

    /**
     * Stores the event and the editorial flag in the arguments bundle so they survive fragment
     * re-creation; only the event is read back, in onCreate.
     */
    public static RedevEPGDetailsViewFragment newInstance(EPGEvent epgEvent, boolean isEditorial) {
        RedevEPGDetailsViewFragment fragment = new RedevEPGDetailsViewFragment();

        Bundle arguments = new Bundle();
        arguments.putSerializable(EPG_EVENT, epgEvent);
        arguments.putBoolean(IS_EDITORIAL, isEditorial);
        fragment.setArguments(arguments);

        return fragment;
    }


    /**
     * These view references are filled by RedevEPGDetailsViewFragment_ViewBinding when
     * ButterKnife.bind runs in onCreateView and are set back to null on unbind, so they can only
     * be used between those points.
     */
    Toolbar toolbar;

    ImageView epgImageView;

    TextView titleTextView;

    TextView infoTextView;

    TextView descriptionTextView;

    TextView assetCategoryTextView;

    TextView assetCategoryTitleTextView;

    TextView assetDirectorsTitleTextView;

    TextView assetDirectorsTextView;

    TextView assetCastTitleTextView;

    TextView assetCastTextView;

    ImageView channelLogoImageView;

    LinearLayout channelContainerLinearLayout;

    AppBarLayout appBarLayout;

    ProgressBar positionProgressBar;

    ImageView playButtonImageView;

    TextView toolbarTitleTextView;

    ProgressBar innerLoadingProgressBar;

    ViewGroup contentContainer;

    View detailsDividerView;

    LinearLayout buttonsContainer;

    LockButton mediaLockedButton;

    NestedScrollView mScrollView;

    LinearLayout mDetailContainer;



    /**
     * Event shown by the screen, read from the arguments in onCreate and handed to the presenter
     * in getPresenter; the lock-related methods check it for null before use.
     */
    private EPGEvent mEpgEvent;

    private ProgressDialog progressDialog;
    /**
     * Set when dismissing the progress dialog threw IllegalStateException, so that onResume asks
     * for the dismissal again.
     */
    private boolean dismiss = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is expected to be non-null, which holds when the fragment is made through
        // newInstance.
        if (getArguments().containsKey(EPG_EVENT)) {
            mEpgEvent = (EPGEvent) getArguments().getSerializable(EPG_EVENT);
        }

        // Needed so the activity calls onPrepareOptionsMenu on this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dismiss) {
            showDialogLoadingProgress(false);
        }
        // The presenter's resume and pause hooks run after the fragment's own lifecycle calls.
        mPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_epg_details_redev, container, false);
        // Binding must come before the scroll listener and checkIfAnyIconsVisible use the bound
        // views.
        ButterKnife.bind(this, view);
        // Show the toolbar title once the details header has scrolled out of view
        mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // With a details block 400 px tall, a scrollY of 400 or more shows the title and 399
            // hides it again.
            if (scrollY >= mDetailContainer.getHeight()) {
                showView(toolbarTitleTextView);
            }else {
                hideView(toolbarTitleTextView);
            }
        });
        // Starts with the buttons row hidden unless the lock button is already visible in the
        // layout.
        checkIfAnyIconsVisible();
        return view;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public boolean wrapInDialogOnTablet() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initToolbar and initViews use both the bound views and mPresenter, so they run after
        // onCreateView has bound the views.
        initToolbar();
        initViews();
    }

    @Override
    protected RedevEPGDetailsViewPresenter getPresenter() {
        // Each call builds a new presenter from the activity, this view and the event read in
        // onCreate.
        return new RedevEPGDetailsViewPresenter(getActivity(), this, mEpgEvent);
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
    public void disablePlayOnclick() {
        // With the listener cleared, taps on the play icon do nothing until enablePlayOnclck
        // attaches one that forwards to the presenter.
        playButtonImageView.setOnClickListener(null);
    }

    @Override
    public void enablePlayOnclck() {
        playButtonImageView.setOnClickListener(view -> mPresenter.onPlayClicked());
    }

    @Override
    public ImageView getPlayIcon() {
        return playButtonImageView;
    }

    @Override
    public void showChannelLogo() {
        channelContainerLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideChannelLogo() {
        channelContainerLinearLayout.setVisibility(View.GONE);
    }

    @Override
    public void loadChannelLogo(String imageUrl) {
        // Skipped while detached, because Glide.with needs the activity.
        if (getActivity() != null) {
            Glide.with(getActivity())
                    .load(imageUrl)
                    .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                    .into(channelLogoImageView);
        }
    }

    @Override
    public void loadEPGImage(String imageUrl, Runnable loadingFailedAction) {
        if (getActivity() != null) {

            // The Handler binds to the looper of the thread calling loadEPGImage, so the fallback
            // runs there and not inside Glide's failure callback.
            Handler handler = new Handler();

            Glide.with(getActivity())
                    .load(imageUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                           // On failure the presenter's loadAlternativeLogo runnable is posted;
                           // returning false lets Glide still handle the failure on the target as
                           // usual.
                           handler.post(() -> mPresenter.loadAlternativeLogo.run());
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide put the image into the view with the
                            // zoom-in transition.
                            return false;
                        }
                    })
                    .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                    .into(epgImageView);
        }
    }

    @Override
    public void setDescription(String description) {
        descriptionTextView.setText(description);

        // Runs after setText so the read-more treatment applies to the new text, capped at
        // MAX_LINES_NUMBER lines with an upper-cased label.
        ReadMoreUtils.makeTextViewResizable(descriptionTextView, MAX_LINES_NUMBER, mTranslationController.getStringForKeyId(R.string.GEN_READ_MORE).toUpperCase());
    }

    @Override
    public void setInfo(String info) {
        if (info != null) {
            // Null info leaves the previous text in place; every colon becomes a dot, so "20:30"
            // shows as "20.30".
            infoTextView.setText(info.replace(":", "."));
        }
    }

    @Override
    public void setGenres(String genres) {
        setOrHideDetailsField(genres, assetCategoryTitleTextView, assetCategoryTextView);
    }

    @Override
    public void setCast(String cast) {
        setOrHideDetailsField(cast, assetCastTitleTextView, assetCastTextView);
    }

    @Override
    public void setDirector(String directors) {
        setOrHideDetailsField(directors, assetDirectorsTitleTextView, assetDirectorsTextView);
    }

    @Override
    public void handleToolbarAnimation(float percentage) {
        handleAlphaAnimation(percentage, playButtonImageView, PERCENTAGE_TO_HIDE_PLAY_ICON);
    }

    @Override
    public void showLockedButton(Media m, boolean locked) {
        // The button shows only when the media is locked, the media is present and the user is not
        // anonymous; every other case hides it, and the buttons row is then re-synced.
        if (locked && m != null && !mGuestModeController.checkIfIsAnonymousUser()) {
            mediaLockedButton.setVisibility(View.VISIBLE);
            mediaLockedButton.setmMedia(m);
        } else {
            mediaLockedButton.setVisibility(View.GONE);
        }
        checkIfAnyIconsVisible();
    }

    @Override
    public void showLockedButtonForFutureEvent(Media m) {
        // Unlike showLockedButton, this only ever shows the button, using the lock flag and data
        // of mEpgEvent; when the condition fails, the current visibility stays as it is.
        if (mEpgEvent != null && mEpgEvent.isLocked() && !mGuestModeController.checkIfIsAnonymousUser()) {
            mediaLockedButton.setVisibility(View.VISIBLE);
            mediaLockedButton.setEpgEvent(mEpgEvent);
            mediaLockedButton.updateView();
            checkIfAnyIconsVisible();
        }
    }

    private void checkIfAnyIconsVisible() {
        // The buttons row follows the lock button alone: hidden when it is GONE, shown when it is
        // VISIBLE or INVISIBLE.
        if (mediaLockedButton.getVisibility() == View.GONE) {
            buttonsContainer.setVisibility(View.GONE);
        } else {
            buttonsContainer.setVisibility(View.VISIBLE);
        }
    }

    private boolean isInHomeLocked(Media media) {
        // True when the media needs in-home access and the status reports NotInHome; the media's
        // restrictions must be non-null.
        return media.getRestrictions().getInHome() && mApplicationSharedData.getInHomeStatus().equals(InHomeStatus.NotInHome);
    }

    @Override
    public void updateProgressBar(boolean visible, int progress, int maxProgress) {
        positionProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Max is set before progress so the value is measured against the new range; for example,
        // max 3600 with progress 900 fills a quarter of the bar.
        positionProgressBar.setMax(maxProgress);
        positionProgressBar.setProgress(progress);
    }

    @Override
    public void hidePositionProgressBar() {
        positionProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showPositionProgressBar() {
        positionProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDialogLoadingProgress(boolean show) {
        if (show) {
            // Each call with true shows a new dialog, and that dialog is the one a later call with
            // false dismisses.
            progressDialog = new ProgressDialog();
            progressDialog.show(getFragmentManager(), "progressDialog");
        } else {
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                dismiss = false;
            } catch (IllegalStateException ex) {
                // Dismissing failed (state already saved); retry in onResume
                dismiss = true;
            }
        }
    }


    @Override
    public void startInnerLoading() {
        // Content and spinner are swapped so that only one of them is visible at a time.
        contentContainer.setVisibility(View.GONE);
        innerLoadingProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopInnerLoading() {
        contentContainer.setVisibility(View.VISIBLE);
        innerLoadingProgressBar.setVisibility(View.GONE);
    }

    @Override
    protected boolean customStateHandle(BaseFragment.FragmentState oldState, BaseFragment.FragmentState newState) {
        // Only the new state is passed on, and the presenter's answer becomes this fragment's
        // answer.
        return mPresenter.customStateHandle(newState);
    }

    @Override
    public boolean scrollToTop() {
        return false;
    }

    @Override
    public boolean unselectAllMenuItems() {
        return false;
    }

    /**
     * Recomputes the offer and lock state on the event from the upsell list and the user's
     * products, then updates the lock button.
     */
    @Subscribe
    public void onUpdateAfterChangeProductEvent(UpdateAfterChangeProductEvent updateAfterChangeProductEvent) {
        if (mEpgEvent != null) {
            mEpgEvent.setAvailableToUpdateOffer(DataHelper.isAvailableToUpdateOffer(mApplicationSharedData.getUpsalelList(), mEpgEvent));
            mEpgEvent.setLocked(DataHelper.isEpgEventLocked(mEpgEvent.getUserProducts(), mLoginController.getProducts("user_products"), mApplicationSharedData));
            // Only unlocking is reflected here: the lock button is hidden and the row re-synced,
            // while a newly locked event leaves the view unchanged.
            if (!mEpgEvent.isLocked()) {
                mediaLockedButton.setVisibility(View.GONE);
                mediaLockedButton.updateView();
                checkIfAnyIconsVisible();
            }
        }
    }

    private void setLockButtonState() {

    }

    private void verifyDetailsVisibility() {
        // The divider shows if any of the three title rows is not GONE.
        detailsDividerView.setVisibility(assetCategoryTitleTextView.getVisibility() != View.GONE
                || assetCastTitleTextView.getVisibility() != View.GONE
                || assetDirectorsTitleTextView.getVisibility() != View.GONE ? View.VISIBLE : View.GONE);
    }

    /**
     * An empty string still counts as present, so only null hides the title and value; the divider
     * is rechecked after every change.
     */
    private void setOrHideDetailsField(String text, TextView textTitle, TextView textContent) {
        if (text != null) {
            textTitle.setVisibility(View.VISIBLE);
            textContent.setVisibility(View.VISIBLE);
            textContent.setText(text);
        } else {
            textTitle.setVisibility(View.GONE);
            textContent.setVisibility(View.GONE);
        }
        verifyDetailsVisibility();
    }

    private void initToolbar() {
        // The empty toolbar title leaves the name to the custom title view, which initViews hides
        // until the scroll listener shows it.
        toolbar.setTitle("");
        toolbarTitleTextView.setText(mEpgEvent.getName());
        // The presenter's listener receives the app bar's offset changes.
        appBarLayout.addOnOffsetChangedListener(mPresenter.appBarLayoutListener());

        ((BackstackActivity) getActivity()).getBackStackManager().setToolbar(toolbar, true);
    }

    private void initViews() {
        // Hidden at the start; the scroll listener set in onCreateView shows it once the details
        // block has scrolled past.
        instaHideView(toolbarTitleTextView);

        titleTextView.setText(mEpgEvent.getName());
        // The presenter sets up the buttons only after the title text has been filled.
        mPresenter.initButtons();
    }

    private void setPlayIconVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the layout keeps no space for the hidden icon.
        playButtonImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }
}
