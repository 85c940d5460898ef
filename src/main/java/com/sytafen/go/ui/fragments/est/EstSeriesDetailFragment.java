/*
 * Shows one series as a detail screen whose scrolling list holds a header (title, info,
 * description, prices, properties, download flag, channel logo, season tabs), the episodes of the
 * selected season, and a footer with related titles and a registration note. A presenter built
 * from the fragment arguments drives it through the view callbacks, and tab taps and play taps go
 * back to that presenter. The header and footer views are inflated in onCreateView, so every
 * setter that touches them needs onCreateView to have run first. Header sections are shown or
 * hidden one by one, and after each change refreshDividers re-syncs the dividers between them. A
 * requested episode index is kept until the list can scroll to it, either at once or on the next
 * resume.
 */
package com.sytafen.go.ui.fragments.est;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.sytafen.go.R;
import com.sytafen.go.controllers.deeplink.actions.AssetDeepLinkAction;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.ProductDetails;
import com.sytafen.go.data.model.ProductListElement;
import com.sytafen.go.data.model.ott.UserTypeStatus;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.ui.activities.base.BackstackActivity;
import com.sytafen.go.ui.adapters.EstSeriesRecyclerViewAdapter;
import com.sytafen.go.ui.dialogs.ProgressDialog;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.sytafen.go.ui.fragments.base.CollapsingMVPFragment;
import com.sytafen.go.ui.mvp.presenters.EstSeriesDetailPresenter;
import com.sytafen.go.ui.mvp.views.EstSeriesDetailView;
import com.sytafen.go.ui.views.EstRelatedLayout;
import com.sytafen.go.ui.views.FavouriteLayout;
import com.sytafen.go.ui.views.NestedRecyclerView;
import com.sytafen.go.ui.views.ReadMoreView;
import com.sytafen.go.utils.GA;
import com.sytafen.go.utils.ImageUtils;
import com.sytafen.go.utils.UserTypeHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, receives adapter callbacks such as the play tap, and supplies
 * screen-name and fragment tags.
 */
public class EstSeriesDetailFragment extends CollapsingMVPFragment<EstSeriesDetailPresenter>
        implements GA.GACompatible, EstSeriesDetailView, EstSeriesRecyclerViewAdapter.AdapterCallback {

    public static final String TAG = "Series Screen";
    /**
     * Threshold passed with the play button to handleAlphaAnimation whenever the app bar offset
     * changes.
     */
    private static final float PERCENTAGE_TO_HIDE_PLAY_ICON = 0.2f;
    private static int FIRST_REGULAR_ELEMENT_INDEX = 1;
    private static int HEADER_INDEX = 0;
    /**
     * Fixed duration of the animated episode scroll, whatever the distance.
     */
    private static int FULL_SCROLL_TIME_IN_MS = 1500;
    /**
     * Flags recording whether category, cast and director hold non-blank text; checkProperties
     * shows the properties block when any one of them is true.
     */
    boolean mCategoryAccessible = false;
    boolean mCastAccessible = false;
    boolean mDirectorAccessible = false;
    Toolbar toolbar;
    NestedRecyclerView episodesRecyclerView;
    CoordinatorLayout mCoordinatorLayout;
    AppBarLayout mAppBarLayout;
    TextView mToolbarTitleTextView;
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    ImageView mSeriesImage;
    EstSeriesRecyclerViewAdapter mEstSeriesRecyclerViewAdapter;
    TextView mTitleTextView;
    TextView mInfoTextView;
    TextView mCast;
    TextView mCastTitle;
    TextView mDirector;
    TextView mDirectorTitle;
    TextView mCategory;
    TextView mCategoryTitle;
    TabLayout mSeasonTabLayout;
    ReadMoreView descriptionTextView;
    ImageView channelLogoImageView;
    View mDetailContainer;
    TextView mRegTextView;
    LinearLayout mRegContainer;
    LinearLayout mPropertiesContainer;
    LinearLayout mDownloadContainer;
    LinearLayout mBuyPriceContainer;
    LinearLayout mRentPriceContainer;
    TextView mBuyPriceText;
    TextView mRentPriceText;
    TextView mRentPriceHeader;
    ImageView playButton;
    EstRelatedLayout mEstRelatedLayout;
    LinearLayout mPricesContainer;
    View mHeaderView;
    View mDescriptionDivider;
    View mPriceDivider;
    View mPropertiesDivider;
    View mDownloadDivider;
    /**
     * Parallel lists: the divider at index i sits below the detail area at index i. The channel
     * logo is the last area and has no divider, so there is one more area than dividers.
     */
    List<View> mDetailAreas = new ArrayList<>();
    List<View> mDetailAreasDividers = new ArrayList<>();
    private AssetDeepLinkAction.AssetDLActions mAction;
    /**
     * True from onCreate until the first onResume, so the first resume skips the refresh that
     * later resumes trigger.
     */
    private boolean mStartedFirstTime;
    private Media mEpisodeMedia;
    private Media mSeriesMedia;
    private ProgressDialog mProgressDialog;
    /**
     * Running total of vertical scroll in the episode list. It is reset in onCreateView because a
     * new view starts at the top.
     */
    private int mEpisodesScrollY = 0;
    /**
     * Pending episode index to scroll to, with -1 meaning none. It is cleared after a scroll is
     * started.
     */
    private int mEpisodesIndexToScroll = -1;

    public EstSeriesDetailFragment() {
    }

    /**
     * The episode is optional and stored only when non-null; onCreate then reads null for it.
     */
    public static EstSeriesDetailFragment newInstance(Media seriesMedia, Media episodeMedia) {
        EstSeriesDetailFragment fragment = new EstSeriesDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("series_media", seriesMedia);
        if (episodeMedia != null) {
            args.putSerializable("episode_media", episodeMedia);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the two-argument factory, plus a deep-link action. The action is stored even when
     * null, and onCreate reads it back as null too.
     */
    public static EstSeriesDetailFragment newInstance(Media seriesMedia, Media episodeMedia,
                                                      AssetDeepLinkAction.AssetDLActions action) {
        EstSeriesDetailFragment fragment = new EstSeriesDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("series_media", seriesMedia);
        args.putSerializable("deep_link_action", action);
        if (episodeMedia != null) {
            args.putSerializable("episode_media", episodeMedia);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adapter callback for the play tap; the presenter decides what playing means for the current
     * state.
     */
    public void onPlayClicked() {
        mPresenter.onPlayEpisodeClicked();
    }

    @Override
    public void showListProgress() {
        mEstSeriesRecyclerViewAdapter.setProgressEnabled(true);
    }

    @Override
    public void hideListProgress() {
        mEstSeriesRecyclerViewAdapter.setProgressEnabled(false);
    }

    @Override
    public void setHeaderMediaData(String name, String seriesCoverUrl, String info, String req) {
        toolbar.setTitle("");
        mTitleTextView.setText(name);
        mToolbarTitleTextView.setText(name);
        setHeaderImage(seriesCoverUrl);
        setInfo(info);
        showRegSection(req);
    }

    @Override
    public void setCategory(String category) {
        // Whitespace-only text counts as missing, the same as null, and hides both the value and
        // its title.
        if (category == null || category.trim().isEmpty()) {
            mCategoryAccessible = false;
            mCategory.setVisibility(View.GONE);
            mCategoryTitle.setVisibility(View.GONE);
        } else {
            mCategoryAccessible = true;
            mCategory.setText(category);
            mCategory.setVisibility(View.VISIBLE);
            mCategoryTitle.setVisibility(View.VISIBLE);
        }
        checkProperties();
    }

    @Override
    public void setCast(String cast) {
        if (cast == null || cast.trim().isEmpty()) {
            mCastAccessible = false;
            mCast.setVisibility(View.GONE);
            mCastTitle.setVisibility(View.GONE);
        } else {
            mCastAccessible = true;
            mCast.setText(cast);
            mCast.setVisibility(View.VISIBLE);
            mCastTitle.setVisibility(View.VISIBLE);
        }
        checkProperties();
    }

    @Override
    public void setDirector(String director) {
        if (director == null || director.trim().isEmpty()) {
            mDirectorAccessible = false;
            mDirector.setVisibility(View.GONE);
            mDirectorTitle.setVisibility(View.GONE);
        } else {
            mDirectorAccessible = true;
            mDirector.setText(director);
            mDirector.setVisibility(View.VISIBLE);
            mDirectorTitle.setVisibility(View.VISIBLE);
        }
        checkProperties();
    }

    @Override
    public void setAgeLimit(String ageLimit) {
        //Ignore it
    }

    /**
     * Toggles the download block and re-syncs dividers, because that block can be the last visible
     * area.
     */
    @Override
    public void setAvailableForDownload(boolean share) {
        mDownloadContainer.setVisibility(share ? View.VISIBLE : View.GONE);
        refreshDividers();
    }

    @Override
    public void loadChannelLogo(String url) {
        // A null URL hides the logo. It is the last detail area, so hiding it may also hide the
        // divider above the previous visible area.
        if (url != null) {
            ImageUtils.loadImage(getActivity(), url, channelLogoImageView);
        } else {
            channelLogoImageView.setVisibility(View.GONE);
        }
        refreshDividers();
    }

    @Override
    public void setSeasonDescription(String text) {
        // Only null or empty text hides the description. Text is set in every case, so hidden text
        // is still kept.
        descriptionTextView.setVisibility(text != null && !text.isEmpty() ? View.VISIBLE : View.GONE);
        descriptionTextView.setText(text);
        refreshDividers();
    }

    @Override
    public void removeAllTabs() {
        mSeasonTabLayout.removeAllTabs();
    }

    @Override
    public void addTabs(List<String> titles) {
        // Appends one tab per title, in list order, with a custom tab view. It does not clear old
        // tabs, so removeAllTabs is expected first when seasons change.
        Stream.of(titles).forEach(s -> mSeasonTabLayout.addTab(mSeasonTabLayout.newTab().setText(s).setCustomView(R.layout.item_series_tab_text)));
    }

    @Override
    public void selectSeason(int selected) {
        // getTabAt returns null for an index outside the tab range, so an out-of-range season is
        // ignored rather than selected.
        if (mSeasonTabLayout != null && mSeasonTabLayout.getTabAt(selected) != null) {
            try {
                mSeasonTabLayout.getTabAt(selected).select();
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
        }
    }

    @Override
    public void selectEpisode(int selected) {
        mEstSeriesRecyclerViewAdapter.setCurrentlySelected(selected);
    }

    @Override
    public int getSelectedSeason() {
        // TabLayout returns -1 here when no tab is selected.
        return mSeasonTabLayout.getSelectedTabPosition();
    }

    @Override
    public void loadEpisodes(List<Media> episodes) {
        mEstSeriesRecyclerViewAdapter.setCurrentEpisodes(episodes);
    }

    @Override
    public void handleToolbarAnimation(float offset) {
        handleAlphaAnimation(offset, playButton, PERCENTAGE_TO_HIDE_PLAY_ICON);
    }

    @Override
    public void setInfo(String info) {
        mInfoTextView.setText(info);
    }

    @Override
    public void showRegSection(String req) {
        // The translated label is prefixed to the raw value; a null value hides the whole
        // registration row in the footer.
        if (req != null) {
            mRegContainer.setVisibility(View.VISIBLE);
            mRegTextView.setText(mTranslationController.getStringForKeyId(R.string.AD_MEDIA_REGISTRATION) + req);
        } else {
            mRegContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void scrollToElement(int scrollToElement) {
        // Refreshes the list and collapses the app bar first, so the scroll measures rows in the
        // collapsed layout.
        mEstSeriesRecyclerViewAdapter.notifyDataSetChanged();

        mAppBarLayout.setExpanded(false);

        mEpisodesIndexToScroll = scrollToElement;
        mEstSeriesRecyclerViewAdapter.setCurrentlySelected(scrollToElement);
        // A negative index never scrolls. With the FAVOURITE deep-link action the index stays
        // stored but is not scrolled to here or in onResume, because both checks exclude that
        // action. Otherwise the scroll is posted and the pending index is cleared.
        if (mEpisodesIndexToScroll >= 0 && mAction != AssetDeepLinkAction.AssetDLActions.FAVOURITE) {
            scrollToEpisode(mEpisodesIndexToScroll);
            mEpisodesIndexToScroll = -1;
        }
    }

    @Override
    public void smoothScrollToElement(int index) {
        // Snaps the target row to the top edge of the list instead of the nearest edge.
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        // The target is shifted by one: position 0 is the header row, as scrollToEpisode also
        // assumes when it treats child 1 as the first episode.
        smoothScroller.setTargetPosition(index + 1);
        episodesRecyclerView.getLayoutManager().startSmoothScroll(smoothScroller);

        mAppBarLayout.setExpanded(false);
    }

    @Override
    public void applyNoConnectionScreen() {
        // Posted so the view tree is not rebuilt in the middle of a layout pass. The toolbar is
        // detached from its parent first because Android refuses to add a view that still has a
        // parent. The root is then emptied and replaced by a full-size vertical container with the
        // toolbar on top and the no-connection state below.
        getView().post(() -> {
            ((ViewGroup) toolbar.getParent()).removeView(toolbar);
            ((ViewGroup) getView()).removeAllViews();
            LinearLayout noConnectionLayoutContainer = new LinearLayout(getContext());
            noConnectionLayoutContainer.setLayoutParams(
                    new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT,
                            CoordinatorLayout.LayoutParams.MATCH_PARENT));
            noConnectionLayoutContainer.setOrientation(LinearLayout.VERTICAL);
            noConnectionLayoutContainer.addView(toolbar);
            applyStateView(BaseFragment.FragmentState.NO_CONNECTION, noConnectionLayoutContainer);
            ((ViewGroup) getView()).addView(noConnectionLayoutContainer);
        });
    }

    /**
     * Each play-button setter makes the button visible and swaps its icon; only hidePlayButton
     * removes it.
     */
    @Override
    public void setRegularPlayButton() {
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_p2));
    }

    @Override
    public void setLockPlayButton() {
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_series_play_lock));
    }

    @Override
    public void setAvailableToUpdateOffer() {
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_plus_big));
    }

    @Override
    public void hidePlayButton() {
        playButton.setVisibility(View.GONE);
    }

    @Override
    public void setRentCartPlayButton() {
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_series_play_cart_rent));
    }

    @Override
    public void setBuyCartPlayButton() {
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_series_play_cart_buy));
    }

    @Override
    public void setRentOrBuyCartPlayButton() {
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_series_play_cart_buy));
    }

    @Override
    public void setInHomePlayButton() {
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_series_play_inhome));
    }

    @Override
    public void showEpisodeProgress() {
        // Any dialog still showing is dismissed before a new one is created, so repeated calls
        // never stack dialogs. dismissAllowingStateLoss avoids the exception a plain dismiss
        // throws after state has been saved.
        if (mProgressDialog != null) {
            mProgressDialog.dismissAllowingStateLoss();
        }
        mProgressDialog = new ProgressDialog();
        mProgressDialog.show(getFragmentManager(), ProgressDialog.class.getSimpleName());
    }

    @Override
    public void hideEpisodeProgress() {
        // Clearing the reference makes a second hide call do nothing.
        if (mProgressDialog != null) {
            mProgressDialog.dismissAllowingStateLoss();
            mProgressDialog = null;
        }
    }

    @Override
    public void refreshProducts() {
        mEstRelatedLayout.refreshProducts();
    }

    @Override
    public void startResumePlaybackDownload() {
        mEstSeriesRecyclerViewAdapter.setResumePlaybackDownloading(true);
    }

    @Override
    public void stopResumePlaybackDownload() {
        mEstSeriesRecyclerViewAdapter.setResumePlaybackDownloading(false);
    }

    @Override
    public boolean wrapInDialogOnTablet() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The episode and the action are optional and come back as null when the factory did not
        // store them.
        if (getArguments() != null) {
            mSeriesMedia = (Media) getArguments().getSerializable("series_media");
            mEpisodeMedia = (Media) getArguments().getSerializable("episode_media");
            mAction = (AssetDeepLinkAction.AssetDLActions) getArguments().getSerializable("deep_link_action");
        }
        mStartedFirstTime = true;
        setHasOptionsMenu(true);
    }

    @Override
    protected EstSeriesDetailPresenter getPresenter() {
        // Reads the fields set in onCreate, so the presenter must be built after onCreate or it
        // receives nulls.
        return new EstSeriesDetailPresenter(getActivity(), this, mSeriesMedia, mEpisodeMedia, mAction);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_est_series_detail, container, false);
        ButterKnife.bind(this, view);
        // Builds the adapter together with the header and footer, which assigns every header and
        // footer view field. The scroll listener below reads mDetailContainer, so this call must
        // come first.
        initAdapter();

        mEpisodesScrollY = 0;
        episodesRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Adds up the scroll deltas to track the list's offset. For example, with a 600px
                // detail block, scrolls of 400 and then 250 give 650, which shows the toolbar
                // title. Scrolling back below 600 hides it again.
                mEpisodesScrollY += dy;
                if (mEpisodesScrollY >= mDetailContainer.getHeight()) {
                    showView(mToolbarTitleTextView);
                } else {
                    hideView(mToolbarTitleTextView);
                }
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because initViews casts the activity and needs the
        // presenter's app bar listener.
        initViews();
    }

    /**
     * May arrive before the adapter exists, so the adapter and the related layout are guarded.
     */
    @Override
    public void onInHomeStatusChanged(InHomeStatus status) {
        if (mEstSeriesRecyclerViewAdapter != null) {
            mEstSeriesRecyclerViewAdapter.setInHomeStatus(status);
        }
        // Called without a null check, so it relies on the presenter existing whenever the in-home
        // status changes.
        mPresenter.determineInitPlayState();
        if (mEstRelatedLayout != null) {
            mEstRelatedLayout.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Lets the related layout release what it holds before the base class tears down the view.
        if (mEstRelatedLayout != null) {
            mEstRelatedLayout.disposeLayout();
        }
        super.onDestroyView();
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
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
    public void showGeneralProgress() {
    }

    @Override
    public void hideGeneralProgress() {
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // favouriteItem comes from the base class. The presenter configures the favourite action
        // view and also decides whether the item is shown.
        favouriteItem.setVisible(mPresenter.configureFavLay((FavouriteLayout) favouriteItem.getActionView()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume, because onCreate has just set up the data. Later resumes,
        // such as a return from another screen, ask the presenter to reload resume points and
        // products.
        if (!mStartedFirstTime) {
            mPresenter.getCrossDeviceResumeAndProductListEvent();
        }
        mStartedFirstTime = false;

        // Replays a scroll that was requested while the list could not scroll yet, under the same
        // FAVOURITE exclusion as scrollToElement.
        if (mEpisodesIndexToScroll >= 0 && mAction != AssetDeepLinkAction.AssetDLActions.FAVOURITE) {
            scrollToEpisode(mEpisodesIndexToScroll);
            mEpisodesIndexToScroll = -1;
        }
    }

    @Override
    protected boolean customStateHandle(BaseFragment.FragmentState currentState, BaseFragment.FragmentState newState) {
        // The presenter decides whether it handles a state change itself; only the new state is
        // passed on.
        return mPresenter.customStateHandle(newState);
    }

    @Override
    public void setProducts(List<ProductListElement> products) {
        mEstSeriesRecyclerViewAdapter.setProducts(products);
    }

    @Override
    public void setPrices(ProductDetails buy, ProductDetails rent) {
        // With neither product the whole price block hides. Otherwise each sub-block shows only
        // for its non-null product, as price, a space, then currency, for example "4.99 EUR".
        if (buy == null && rent == null) {
            mPricesContainer.setVisibility(View.GONE);
        } else {
            mPricesContainer.setVisibility(View.VISIBLE);
            if (buy != null) {
                mBuyPriceContainer.setVisibility(View.VISIBLE);
                mBuyPriceText.setText(buy.getPrice() + " " + buy.getCurrency());
            } else {
                mBuyPriceContainer.setVisibility(View.GONE);
            }

            if (rent != null) {
                // Integer division of the rental duration by its unit gives the number shown in
                // the header. For example, 72 / 24 gives 3, and 50 / 24 truncates to 2.
                int value = rent.getRentalDuration().intValue() / rent.getRentalDurationUnit().intValue();
                String rentalDuration = mTranslationController.getStringForKeyIdWithParams(R.string.RENT_PRICE_HEADER, value);
                mRentPriceHeader.setText(rentalDuration);
                mRentPriceContainer.setVisibility(View.VISIBLE);
                mRentPriceText.setText(rent.getPrice() + " " + rent.getCurrency());
            } else {
                mRentPriceContainer.setVisibility(View.GONE);
            }

            if (mRentPriceContainer.getVisibility() == View.GONE &&
                    mBuyPriceContainer.getVisibility() == View.GONE) {
                mPricesContainer.setVisibility(View.GONE);
            }
        }
        refreshDividers();
    }

    private void setHeaderImage(String src) {
        // A null URL leaves the image as it is instead of clearing it.
        if (src != null) {
            ImageUtils.loadImage(getActivity(), src, mSeriesImage);
        }
    }

    private void initAdapter() {
        episodesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mHeaderView = createRVHeader();
        mEstSeriesRecyclerViewAdapter = new EstSeriesRecyclerViewAdapter(getActivity(), mHeaderView,
                createRVFooter(), this, mSeriesMedia);
        // setHasStableIds throws once the adapter has observers, so it has to be called before
        // setAdapter.
        mEstSeriesRecyclerViewAdapter.setHasStableIds(false);
        episodesRecyclerView.setAdapter(mEstSeriesRecyclerViewAdapter);
        // With no item animator, rows are redrawn without change animations when episodes,
        // products or the selection update.
        episodesRecyclerView.setItemAnimator(null);
    }

    private void initViews() {
        initToolbar();
        instaHideView(mToolbarTitleTextView);

        // OTT users do not see the related section. Other users get it loaded for the series.
        if (UserTypeHelper.getGetUserType() == UserTypeStatus.OTT) {
            mEstRelatedLayout.hideView();
        } else {
            mEstRelatedLayout.loadSeeMoreForMedia(mSeriesMedia);
        }

        // The presenter turns app bar offsets into handleToolbarAnimation calls.
        mAppBarLayout.addOnOffsetChangedListener(mPresenter.appBarLayoutListener());
    }

    /**
     * Requires the host activity to be a BackstackActivity; any other host fails on the cast.
     */
    private void initToolbar() {
        ((BackstackActivity) getActivity()).getBackStackManager()
                .setToolbar(toolbar, true);
    }

    private View createRVHeader() {
        // Inflated against the list for its layout params but not attached, because the adapter
        // shows it as a row.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_series_detail_rv_header,
                episodesRecyclerView, false);
        descriptionTextView = (ReadMoreView) view.findViewById(R.id.item_series_detail_rv_header__description);
        mDescriptionDivider = view.findViewById(R.id.item_series_detail_rv_header__description_divider);
        mPricesContainer = (LinearLayout) view.findViewById(R.id.item_series_detail_rv_header__price_container);
        mPriceDivider = view.findViewById(R.id.item_series_detail_rv_header__price_divider);
        mBuyPriceContainer = (LinearLayout) view.findViewById(R.id.item_series_detail_rv_header__price_buy_container);
        mBuyPriceText = (TextView) view.findViewById(R.id.item_series_detail_rv_header__price_buy_value);
        mRentPriceContainer = (LinearLayout) view.findViewById(R.id.item_series_detail_rv_header__price_rent_container);
        mRentPriceText = (TextView) view.findViewById(R.id.item_series_detail_rv_header__price_rent_value);
        mRentPriceHeader = (TextView) view.findViewById(R.id.item_series_detail_rv_header__price_rent_header);
        mPropertiesContainer = (LinearLayout) view.findViewById(R.id.fragment_est_detail_available_properties_container);
        mPropertiesDivider = view.findViewById(R.id.item_series_detail_rv_header__properties_divider);
        mDownloadContainer = (LinearLayout) view.findViewById(R.id.fragment_est_detail_available_download_container);
        mDownloadDivider = view.findViewById(R.id.item_series_detail_rv_header__download_divider);
        channelLogoImageView = (ImageView) view.findViewById(R.id.item_series_detail_rv_header__channel_logo);
        mSeasonTabLayout = (TabLayout) view.findViewById(R.id.item_series_detail_rv_header__season_tabs);

        mTitleTextView = (TextView) view.findViewById(R.id.item_series_detail_rv_header__title);
        mInfoTextView = (TextView) view.findViewById(R.id.item_series_detail_rv_header__asset_info);


        mDetailContainer = view.findViewById(R.id.item_series_detail_rv_header__details);
        mCategoryTitle = (TextView) view.findViewById(R.id.item_series_detail_rv_header__category_title);
        mCategory = (TextView) view.findViewById(R.id.item_series_detail_rv_header__category);
        mCastTitle = (TextView) view.findViewById(R.id.item_series_detail_rv_header__cast_title);
        mCast = (TextView) view.findViewById(R.id.item_series_detail_rv_header__cast);
        mDirectorTitle = (TextView) view.findViewById(R.id.item_series_detail_rv_header__director_title);
        mDirector = (TextView) view.findViewById(R.id.item_series_detail_rv_header__director);

        // Only a new selection reaches the presenter. Unselect and reselect are ignored, so
        // tapping the current season does not reload it.
        mSeasonTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mPresenter.selectSeason(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Cleared first so that rebuilding the header for a new view does not append duplicate
        // areas to the lists.
        mDetailAreas.clear();
        mDetailAreasDividers.clear();
        mDetailAreas.add(descriptionTextView);
        mDetailAreasDividers.add(mDescriptionDivider);
        // The price divider follows the outer prices container's visibility.
        mDetailAreas.add(mPricesContainer);
        mDetailAreasDividers.add(mPriceDivider);
        mDetailAreas.add(mPropertiesContainer);
        mDetailAreasDividers.add(mPropertiesDivider);
        mDetailAreas.add(mDownloadContainer);
        mDetailAreasDividers.add(mDownloadDivider);
        mDetailAreas.add(channelLogoImageView);
        return view;
    }

    /**
     * Holds the related-titles layout and the registration note shown after the episodes.
     */
    private View createRVFooter() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_series_detail_rv_footer,
                episodesRecyclerView, false);
        mEstRelatedLayout = (EstRelatedLayout) view.findViewById(R.id.item_series_detail_rv_footer__related);
        mRegContainer = (LinearLayout) view.findViewById(R.id.item_series_detail_rv_footer__container);
        mRegTextView = (TextView) view.findViewById(R.id.item_series_detail_rv_footer__reg_txt);
        return view;
    }

    /**
     * First pass: each divider copies the visibility of the area above it. Second pass: walking
     * back from the last area while areas are GONE, it hides the divider above each one, so the
     * last visible area has no divider under it.
     */
    private void refreshDividers() {
        // Example: with properties visible and both download and logo GONE, this pass sets divider
        // 2 visible and divider 3 GONE. The next loop hides divider 3 for the logo and divider 2
        // for the download, then stops at properties.
        for (int i = 0; i < mDetailAreas.size() - 1; i++) {
            if (i < mDetailAreasDividers.size()) {
                mDetailAreasDividers.get(i).setVisibility(mDetailAreas.get(i).getVisibility());
            }
        }

        // The i > 0 bound stops at the description, which has no divider above it; the size check
        // guards against a shorter divider list.
        for (int i = mDetailAreas.size() - 1; i > 0 && mDetailAreas.get(i).getVisibility() == View.GONE; i--) {
            if (i - 1 < mDetailAreasDividers.size()) {
                mDetailAreasDividers.get(i - 1).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the properties container only when at least one of the three flags is set, then
     * re-syncs the dividers.
     */
    private void checkProperties() {
        mPropertiesContainer.setVisibility(
                mCategoryAccessible || mCastAccessible || mDirectorAccessible ? View.VISIBLE : View.GONE);
        refreshDividers();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    private void scrollToEpisode(int elementIndex) {
        // Posted so the rows are laid out and their heights and positions can be measured.
        episodesRecyclerView.post(() -> {
            int headerHeight = mHeaderView.getHeight();
            int verticalMargin = getResources().getDimensionPixelSize(R.dimen.item_my_download_margin_top_bottom);

            // Child 0 is the first visible row, which is the header only when the list is near the
            // top.
            View header = episodesRecyclerView.getChildAt(0);
            // The bottom edge of that first visible row, measured from the top of the list.
            int alreadyScrolledDown = header.getHeight() + (int) header.getY();

            int firstEpisodeHeight;
            // A height equal to the header's marks child 0 as the header, so the next child
            // supplies the episode row height, or 0 when there is none. Otherwise child 0 is
            // itself an episode and gives the height. Every episode row is assumed to have that
            // height.
            if (header.getHeight() == headerHeight) {
                View firstEpisode = episodesRecyclerView.getChildAt(1);
                firstEpisodeHeight = firstEpisode != null ? firstEpisode.getHeight() : 0;
            } else {
                firstEpisodeHeight = header.getHeight();
            }
            int position = episodesRecyclerView.getChildAdapterPosition(header);
            // Example: at the top, the header is 800px tall at y 0 and position 0, episodes are
            // 200px, the margin is 16px and the index is 3. That gives 800 + 200 × 3 − 16 = 1384px
            // to scroll.
            int distanceScrolled = (int) (firstEpisodeHeight * (elementIndex - position));
            int distanceToScroll = alreadyScrolledDown + (distanceScrolled - verticalMargin);

            ValueAnimator animator = ValueAnimator.ofInt(0, distanceToScroll);
            animator.setInterpolator(new FastOutSlowInInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                int mCurrentScrollValue = 0;

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int newValue = (int) valueAnimator.getAnimatedValue();
                    if (mCurrentScrollValue != newValue) {
                        episodesRecyclerView.scrollBy(0, newValue - mCurrentScrollValue);
                        mCurrentScrollValue = newValue;
                    }
                }
            });
            animator.setDuration(FULL_SCROLL_TIME_IN_MS);
            animator.start();
        });
    }

    /**
     * The analytics screen name is the same constant as the fragment tag.
     */
    @Override
    public String getScreenName() {
        return TAG;
    }
}
