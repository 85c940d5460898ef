/*
 * Detail screen for one media item with offline and download state, acting as the
 * OfflineDetailInterface of an OfflineDetailPresenter. onCreate takes the media from the arguments
 * and reports it to analytics. onActivityCreated fills the collapsing toolbar, the texts, the
 * channel logo and the download button. On each onResume the presenter is asked to refresh, and it
 * calls back here to set the play icon, resume progress, tooltips, parental rating and media info
 * and status lines. Scrolling shows or hides the toolbar title, and collapsing the app bar fades
 * the play icon.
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

import butterknife.ButterKnife;

import com.sytafen.go.R;
import com.sytafen.go.data.custom.MediaLockedType;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.ProductListElement;
import com.sytafen.go.data.model.ResumeMedia;
import com.sytafen.go.ui.activities.base.BackstackActivity;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.sytafen.go.ui.fragments.base.CollapsingMVPFragment;
import com.sytafen.go.ui.mvp.presenters.DownloadItemPresenter;
import com.sytafen.go.ui.mvp.presenters.OfflineDetailPresenter;
import com.sytafen.go.ui.mvp.views.OfflineDetailInterface;
import com.sytafen.go.ui.views.DownloadStateButton;
import com.sytafen.go.ui.views.FavouriteLayout;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.DateTimeHelper;
import com.sytafen.go.utils.ImageUtils;
import com.sytafen.go.utils.ReadMoreUtils;
import com.sytafen.go.utils.TooltipStatus;
import com.sytafen.go.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;

import java.util.Date;

public class OfflineContentDetailFragment extends CollapsingMVPFragment<OfflineDetailPresenter>
        implements OfflineDetailInterface {

    public static final String TAG = "OfflineContentDetailFragment";
    /**
     * Number of lines the long description keeps before it is cut off behind the read-more label.
     */
    public static final int MAX_LINES_NUMBER = 3;
    /**
     * Threshold passed with the collapse percentage to handleAlphaAnimation when the play icon is
     * faded.
     */
    private static final float PERCENTAGE_TO_HIDE_PLAY_ICON = 0.2f;

    private Media mMedia;
    AppBarLayout mAppbarlayout;
    ImageView mPlayButton;
    LinearLayout mTooltipContainer;
    ImageView mTooltipImage;
    TextView mTooltipText;
    Toolbar mToolbar;
    TextView mToolbarTitle;
    View mDescriptionContainer;
    TextView mAssetTitle;
    TextView mDescription;
    TextView mAssetDirectorsTitle;
    TextView mAssetCastTitle;
    TextView mAssetDirectors;
    TextView mAssetCast;
    ImageView mAssetImage;
    DownloadStateButton mMediaAssetButton;
    LinearLayout mDetailContainer;
    View mDetailsContainer;
    NestedScrollView mScrollView;
    ProgressBar mPositionProgressBar;
    TextView mAgeLimit;
    View mSpace;
    LinearLayout mChannelContainer;
    ImageView mChannelLogo;
    TextView mMediaInfo;
    TextView mStatusInfo;

    public void onPlayClicked() {
        // A geoblocked session opens the locked-media screen with GEO_LOCALIZATION. Otherwise
        // UiHelper picks the action from the in-home status and the login, translation and
        // guest-mode controllers.
        if (mApplicationSharedData.isGeoblocked()) {
            UiHelper.showLockedMediaActivity(getActivity(), MediaLockedType.GEO_LOCALIZATION, mMedia);
        }
        else {
            UiHelper.handleMediaActionIcon(
                    mMedia,
                    getActivity(),
                    mApplicationSharedData.getInHomeStatus(),
                    mLoginController,
                    mApplicationSharedData,
                    mTranslationController,
                    mGuestModeController);
        }
    }

    /**
     * The media is serialized under "media" and the title under "title"; onCreate reads back only
     * the media.
     */
    public static OfflineContentDetailFragment newInstance(final String title, final Media media) {
        OfflineContentDetailFragment fragment = new OfflineContentDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("media", media);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Runs on every onCreate, including after the fragment is recreated, so videoSelected
            // is reported each time.
            mMedia = (Media) getArguments().getSerializable("media");
            mAnalyticsAggregator.videoSelected(mMedia);
        }
        // Needed so that onPrepareOptionsMenu is called to set up the favourite item.
        setHasOptionsMenu(true);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the presenter to push the current state back into the views each time the fragment
        // is resumed.
        mPresenter.refreshView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        // The base class's onCreateView is called for its side effects, and its return value is
        // replaced by this fragment's own layout.
        super.onCreateView(layoutInflater, container, savedInstanceState);
        final View view = layoutInflater.inflate(R.layout.fragment_offline_content, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    protected OfflineDetailPresenter getPresenter() {
        // Builds a new presenter on every call, passing mMedia as it is at that moment. Other
        // methods use the base class's mPresenter.
        return new OfflineDetailPresenter(getActivity(), this, mMedia);
    }

    @Override
    public boolean scrollToTop() {
        return false;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are filled here rather than in onCreateView because initToolbar needs the host
        // activity and mPresenter.
        initViews();
    }

    private void initToolbar() {
        // Clears the toolbar's own title; the media title is shown in mToolbarTitle instead, which
        // initViews hides at first.
        mToolbar.setTitle("");
        mToolbarTitle.setText(mMedia.getTitle());
        mAppbarlayout.addOnOffsetChangedListener(mPresenter.appBarLayoutListener());
        // The large image URL is loaded, with the smaller one passed as the default image.
        loadAssetImage(
                mMedia.getImages().getIpad1520x850(),
                mMedia.getImages().getIpad484x272()
        );
        ((BackstackActivity)getActivity()).getBackStackManager().setToolbar(mToolbar, true);
    }

    private void initViews() {
        initToolbar();

        instaHideView(mToolbarTitle);
        mAssetTitle.setText(mMedia.getTitle());

        // The description block is shown only when the long description is non-null and not empty;
        // otherwise the whole container is hidden.
        if (mMedia.getDescription() != null
                && mMedia.getDescription().getLongDescription() != null
                && !mMedia.getDescription().getLongDescription().equals("")) {
            mDescription.setText(mMedia.getDescription().getLongDescription());
            ReadMoreUtils.makeTextViewResizable(mDescription, MAX_LINES_NUMBER, mTranslationController
                    .getStringForKeyId(R.string.GEN_READ_MORE).toUpperCase(), true);
        }
        else {
            mDescriptionContainer.setVisibility(View.GONE);
        }

        // Directors and cast are turned into strings by Utils.getAsString. Each one, together with
        // its heading, is hidden when that string is null or empty.
        final String directors = Utils.getAsString(mMedia.getDetails().getDirector());
        final String cast = Utils.getAsString(mMedia.getDetails().getCast());

        if (directors != null && !directors.equals("")) {
            mAssetDirectors.setText(directors);
        }
        else {
            mAssetDirectors.setVisibility(View.GONE);
            mAssetDirectorsTitle.setVisibility(View.GONE);
        }

        if (cast != null && !cast.equals("")) {
            mAssetCast.setText(cast);
        }
        else {
            mAssetCast.setVisibility(View.GONE);
            mAssetCastTitle.setVisibility(View.GONE);
        }

        // Show the toolbar title once the details block has scrolled out of view
        mScrollView.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener)
                        (view, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                            // For example, with a details container 400 px tall, scrollY 399 keeps
                            // the title hidden and scrollY 400 shows it.
                            if (scrollY >= mDetailContainer.getHeight()) {
                                showView(mToolbarTitle);
                            }
                            else {
                                hideView(mToolbarTitle);
                            }
                        });
        // Offline mode is set on the button before setData gives it the media.
        mMediaAssetButton.setForOfflineContent();
        mMediaAssetButton.setData(this.mMedia, null, true);
        initChannelContainer();
    }

    private void initChannelContainer() {
        // The channel row is hidden when no large logo URI is found for this media among the
        // loaded content providers; otherwise that logo is loaded into mChannelLogo.
        if (DataHelper.findChannelLogoUriBig(mMedia, mApplicationSharedData.loadContentProviders().getContentProviders()) == null) {
            mChannelContainer.setVisibility(View.GONE);
        }
        else {
            ImageUtils.loadImage(getActivity(), DataHelper.findChannelLogoUriBig(mMedia, mApplicationSharedData.loadContentProviders().getContentProviders()), mChannelLogo);
        }
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The favourite item's action view must be a FavouriteLayout. It is set up and checked on
        // every menu preparation, and the item is shown only when the media allows favourites.
        FavouriteLayout fav = (FavouriteLayout) favouriteItem.getActionView();

        fav.init(mApiManager, mMedia, mAnalyticsAggregator, mGuestModeController);
        fav.checkFavourite();

        favouriteItem.setVisible(
                mMedia.canShowFavourites(mApplicationSharedData, mGuestModeController));
    }

    private void updateProgress(final boolean visible) {
        // The bar is filled from the resume position held by the offline resume controller. It is
        // then shown only if the caller asks for it and the progress is above zero. For example,
        // visible=true with progress 0 still gives GONE.
        UiHelper.fillMediaPositionProgressBar(
                mPositionProgressBar, mMedia,
                mOfflineResumePositionController.getResumeMediaForMedia(mMedia));

        mPositionProgressBar.setVisibility(visible &&
                mPositionProgressBar.getProgress() > 0
                ? View.VISIBLE
                : View.GONE);
    }

    @Override
    public void setRegularPlayButton() {
        // Stops any running animation on the icon before its visibility and image are set.
        mPlayButton.clearAnimation();
        mPlayButton.setVisibility(View.VISIBLE);
        mPlayButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_p2));
        // Both visible play icons, regular and locked, also show the resume progress;
        // hidePlayButton hides it.
        updateProgress(true);
    }

    @Override
    public void setLockPlayButton() {
        mPlayButton.clearAnimation();
        mPlayButton.setVisibility(View.VISIBLE);
        mPlayButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_series_play_lock));
        updateProgress(true);
    }

    @Override
    public void hidePlayButton() {
        mPlayButton.clearAnimation();
        mPlayButton.setVisibility(View.GONE);
        updateProgress(false);
    }

    @Override
    public void updateResumePosition(final boolean visible, final ResumeMedia media) {
        // The new resume data is stored on mMedia before the progress bar is updated.
        mMedia.setResumeMedia(media);
        updateProgress(visible);
        mPositionProgressBar.setVisibility(visible && mPositionProgressBar.getProgress() > 0
                ? View.VISIBLE
                : View.GONE);
    }

    @Override
    public void handleToolbarAnimation(float percent) {
        handleAlphaAnimation(percent, mPlayButton, PERCENTAGE_TO_HIDE_PLAY_ICON);
    }

    @Override
    public void loadAssetImage(final String url,
                               final String defImg) {
        ImageUtils.loadImage(getContext(), url, defImg, mAssetImage);
    }

    @Override
    public void setTooltipRentalExpires(final Date date) {
    }

    @Override
    public void setTooltipDownloadExpires(final int secondsLeft) {
        // Shows the download icon with a time-left text that DateTimeHelper builds from
        // secondsLeft.
        mTooltipContainer.setVisibility(View.VISIBLE);
        mTooltipImage.setImageResource(R.drawable.ic_download_round);
        mTooltipImage.setVisibility(View.VISIBLE);
        mTooltipText.setText(
                DateTimeHelper.getExpirationTimeLeftForTooltip(secondsLeft, mTranslationController));
    }

    @Override
    public void setTooltipDownloadExpired() {
        mTooltipContainer.setVisibility(View.VISIBLE);
        mTooltipImage.setImageResource(R.drawable.ic_info_badge);
        mTooltipImage.setVisibility(View.VISIBLE);
        mTooltipText.setText(
                mTranslationController.getStringForKeyId(R.string.DOWNLOAD_EXPIRED));
    }

    @Override
    public void setTooltipFailUnknow() {
        showFailTooltip(TooltipStatus.DM_UNKNOWN_FAIL, 0);
    }

    @Override
    public void setTooltipFailNoSpace() {
        showFailTooltip(TooltipStatus.FAIL_NO_SPACE, 0);
    }

    @Override
    public void setTooltipPaused() {
        mTooltipContainer.setVisibility(View.VISIBLE);
        mTooltipImage.setImageResource(R.drawable.ic_info_badge);
        mTooltipImage.setVisibility(View.VISIBLE);
        mTooltipText.setText(
                mTranslationController.getStringForKeyId(R.string.DOWNLOAD_TOOLTIP_NO_CONNECTION));
    }

    @Override
    public void setTooltipNoInternetConnection() {
        mTooltipContainer.setVisibility(View.VISIBLE);
        mTooltipImage.setImageResource(R.drawable.ic_info_badge);
        mTooltipImage.setVisibility(View.VISIBLE);
        mTooltipText.setText(
                mTranslationController.getStringForKeyId(R.string.DOWNLOAD_TOOLTIP_WIFI_BROKEN));
    }

    @Override
    public void setTooltipFailDMGeneral() {
        // Handled the same way as setTooltipFailUnknow, with the DM_UNKNOWN_FAIL status.
        showFailTooltip(TooltipStatus.DM_UNKNOWN_FAIL, 0);
    }

    @Override
    public void setTooltipFailDMAssetDeviceLimit() {
        // DM_ASSET_DEVICE_LIMIT has no case of its own in showFailTooltip, so it falls to default
        // and shows the general-issue text. The same goes for the provider, asset and device
        // limits below.
        showFailTooltip(TooltipStatus.DM_ASSET_DEVICE_LIMIT, 0);
    }

    @Override
    public void setTooltipFailDMProviderLimit() {
        showFailTooltip(TooltipStatus.DM_PROVIDER_LIMIT, 0);
    }

    @Override
    public void setTooltipFailDMAssetLimit() {
        showFailTooltip(TooltipStatus.DM_ASSET_LIMIT, 0);
    }

    @Override
    public void setTooltipFailDMDeviceLimit() {
        showFailTooltip(TooltipStatus.DM_DEVICE_LIMIT, 0);
    }

    /**
     * Always shows the info badge. The text depends on the status: FAIL_NO_SPACE gets the
     * full-disc text, FAIL_NO_INTERNET the no-connection text, and every other status the
     * general-issue text.
     */
    private void showFailTooltip(final TooltipStatus status, int hoursLeft) {
        mTooltipContainer.setVisibility(View.VISIBLE);
        mTooltipImage.setImageResource(R.drawable.ic_info_badge);
        mTooltipImage.setVisibility(View.VISIBLE);
        switch (status) {
            case FAIL_NO_SPACE:
                mTooltipText.setText(
                        mTranslationController.getStringForKeyId(R.string.DOWNLOAD_TOOLTIP_FULL_DISC));
                break;
            case DM_UNKNOWN_FAIL:
                mTooltipText.setText(mTranslationController
                        .getStringForKeyId(R.string.DOWNLOAD_TOOLTIP_GENERAL_ISSUE));
                break;
            case FAIL_NO_INTERNET:
                mTooltipText.setText(mTranslationController
                        .getStringForKeyId(R.string.DOWNLOAD_TOOLTIP_NO_CONNECTION));
                break;
            default:
                mTooltipText.setText(mTranslationController
                        .getStringForKeyId(R.string.DOWNLOAD_TOOLTIP_GENERAL_ISSUE));
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void hideTooltip() {
        mTooltipContainer.setVisibility(View.GONE);
    }

    @Override
    public void setBuyCartPlayButton() {
    }

    @Override
    public void setInHomePlayButton() {
    }

    @Override
    public void setRentCartPlayButton() {
    }

    @Override
    public void setRentOrBuyCartPlayButton() {
    }

    @Override
    public void updateStateForOffline(final ProductListElement productListElement) {

        // Both strings come from DownloadItemPresenter's static helpers, using the base class's
        // mDownloadList. The media info also uses the server time controller. A null result hides
        // the matching view.
        setMediaInfo(DownloadItemPresenter.getMediaInfo(
                getActivity(), mDownloadList, mMedia, productListElement, mTranslationController, mServerTimeController));
        setStatus(DownloadItemPresenter.getMediaStatus(
                getActivity(), mDownloadList, mMedia, mTranslationController));
    }

    @Override
    public boolean wrapInDialogOnTablet() {
        return true;
    }

    @Override
    protected boolean customStateHandle(BaseFragment.FragmentState oldState,
                                        BaseFragment.FragmentState newState) {
        // Reports every state change as handled, whatever the old and new state are.
        return true;
    }

    @Override
    public boolean unselectAllMenuItems() {
        return false;
    }

    @Override
    public void setParentalRating(final String parentalRating) {
        mAgeLimit.setText(parentalRating);
    }

    public void setMediaInfo(final String value) {
        // Only null hides the view; an empty string keeps it visible with no text.
        mMediaInfo.setVisibility(value != null ? View.VISIBLE : View.GONE);
        mMediaInfo.setText(value);
    }

    public void setStatus(final String value) {
        mStatusInfo.setVisibility(value != null ? View.VISIBLE : View.GONE);
        // mSpace is shown exactly when the status line is hidden, so one of the two always fills
        // that spot.
        mSpace.setVisibility(value != null ? View.GONE : View.VISIBLE);
        mStatusInfo.setText(value);
    }
}
