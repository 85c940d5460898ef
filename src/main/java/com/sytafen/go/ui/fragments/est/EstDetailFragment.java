/*
 * Shows the detail screen for one media item: artwork, title, description, credits, prices, rent
 * or download tooltips, a row of action buttons, related items and optional music and location
 * lists. The media and an optional deep-link action arrive as fragment arguments, are read in
 * onCreate, and are handed to the EstDetailPresenter built by getPresenter. The presenter then
 * drives the screen through the view callbacks, such as addButton, setPrices, the set*PlayButton
 * methods and the setTooltip* methods. Views are bound in onCreateView and filled in
 * onActivityCreated, and onResume clears the button row before asking the presenter to refresh.
 * Two flags record whether the user scrolled or opened the music or location lists, and
 * onDestroyView reports and resets them.
 */
package com.sytafen.go.ui.fragments.est;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytafen.go.R;
import com.sytafen.go.controllers.deeplink.actions.AssetDeepLinkAction;
import com.sytafen.go.data.common.Pair;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.ProductDetails;
import com.sytafen.go.data.model.ProductListElement;
import com.sytafen.go.data.model.ResumeMedia;
import com.sytafen.go.data.model.ott.UserTypeStatus;
import com.sytafen.go.data.model.vuu.ExtraMetadataClass;
import com.sytafen.go.data.model.vuu.locations.LocationForTitleResponseDTO;
import com.sytafen.go.data.model.vuu.music.MusicForTitleResponseDTO;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.interfaces.OnExtraMetadataClickListener;
import com.sytafen.go.ui.activities.base.BackstackActivity;
import com.sytafen.go.ui.adapters.ExtraMetadataAdapter;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.fragments.VuuMetadataFragment;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.sytafen.go.ui.fragments.base.CollapsingMVPFragment;
import com.sytafen.go.ui.mvp.presenters.EstDetailPresenter;
import com.sytafen.go.ui.mvp.views.DetailsInterface;
import com.sytafen.go.ui.views.EstRelatedLayout;
import com.sytafen.go.ui.views.FavouriteLayout;
import com.sytafen.go.ui.views.buttons.BuyMovieButton;
import com.sytafen.go.ui.views.buttons.DownloadVodButton;
import com.sytafen.go.ui.views.buttons.LockButton;
import com.sytafen.go.ui.views.buttons.TrailerButton;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.DateTimeHelper;
import com.sytafen.go.utils.ImageUtils;
import com.sytafen.go.utils.ReadMoreUtils;
import com.sytafen.go.utils.TooltipStatus;
import com.sytafen.go.utils.UserTypeHelper;
import com.sytafen.go.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;

import java.util.Date;
import java.util.List;

public class EstDetailFragment extends CollapsingMVPFragment<EstDetailPresenter> implements DetailsInterface, OnExtraMetadataClickListener {

    /**
     * Passed with the toolbar alpha to handleAlphaAnimation, which fades the play button as the
     * header collapses.
     */
    private static final float PERCENTAGE_TO_HIDE_PLAY_ICON = 0.2f;
    public static final String TAG = "EstDetailFragment";
    /**
     * Number of description lines shown before ReadMoreUtils adds the translated, upper-cased
     * read-more label.
     */
    public static final int MAX_LINES_NUMBER = 3;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.play_button)
    ImageView playButton;
    @BindView(R.id.position_progressbar)
    ProgressBar positionProgressBar;
    @BindView(R.id.asset_image)
    ImageView assetImage;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.descriptionContainer)
    View descriptionContainer;
    @BindView(R.id.mAvailableForDownload)
    LinearLayout mAvailableForDownload;
    @BindView(R.id.langSubsLayout)
    EstRelatedLayout mEstRelatedLayout;
    @BindView(R.id.detailsContainer)
    View detailsContainer;
    @BindView(R.id.assetDetailInfo)
    TextView assetDetailInfo;
    @BindView(R.id.assetTitle)
    TextView assetTitle;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.buttonsContainer)
    LinearLayout buttonsContainer;
    @BindView(R.id.channelContainer)
    LinearLayout channelContainer;
    @BindView(R.id.channelLogo)
    ImageView channelLogo;
    @BindView(R.id.ageLimit)
    TextView ageLimit;
    @BindView(R.id.asset_directors)
    TextView assetDirectors;
    @BindView(R.id.asset_directors_title)
    TextView assetDirectorsTitle;
    @BindView(R.id.asset_cast_title)
    TextView assetCastTitle;
    @BindView(R.id.asset_categories_title)
    TextView assetCategoryTitle;

    @BindView(R.id.asset_cast)
    TextView assetCast;

    @BindView(R.id.asset_categories)
    TextView assetCategory;

    @BindView(R.id.mDetailsContainer)
    LinearLayout mDetailContainer;

    @BindView(R.id.mExtraMetadataButtonContainer)
    LinearLayout mExtraMetadataButtonContainer;

    @BindView(R.id.mExtraMetadataListsContainer)
    LinearLayout mExtraMetadataListsContainer;

    @BindView(R.id.mExtraMetadataLocationHeader)
    TextView mExtraMetadataLocationHeader;

    @BindView(R.id.mExtraMetadataMusicHeader)
    TextView mExtraMetadataMusicHeader;

    @BindView(R.id.mScrollView)
    NestedScrollView mScrollView;

    /**
     * Outer frame around buttonsContainer; hideButtonContainerIfPossible and showButtonContainer
     * switch the two together.
     */
    @BindView(R.id.buttons_container)
    FrameLayout buttonsContainerContainer;

    @BindView(R.id.regHeaderLayout)
    LinearLayout regContainer;

    @BindView(R.id.regCode)
    TextView regTextView;

    @BindView(R.id.boughtLayout)
    LinearLayout boughtLayout;

    @BindView(R.id.availableHeader)
    View availableContainer;

    @BindView(R.id.availableHeaderTextView)
    TextView availableHeaderTextView;

    @BindView(R.id.availableTextView)
    TextView availableTextView;

    /**
     * Loading indicator for the button row; hideButtonLoadingProgress makes it INVISIBLE rather
     * than GONE, so it keeps its layout space.
     */
    @BindView(R.id.mProgressBar)
    ProgressBar mButtonProgressBar;
    @BindView(R.id.mPricesContainer)
    LinearLayout mPricesContainer;
    @BindView(R.id.mRentPriceContainer)
    LinearLayout mRentPriceContainer;
    @BindView(R.id.mRentPriceHeader)
    TextView mRentPriceHeader;
    @BindView(R.id.mRentPriceText)
    TextView mRentPriceText;
    @BindView(R.id.mBuyPriceContainer)
    LinearLayout mBuyPriceContainer;
    @BindView(R.id.mBuyPriceText)
    TextView mBuyPriceText;
    @BindView(R.id.mTooltipContainer)
    LinearLayout mTooltipContainer;
    @BindView(R.id.mTooltipImage)
    ImageView mTooltipImage;
    @BindView(R.id.mTooltipText)
    TextView mTooltipText;

    @BindView(R.id.mExtraMetadataMusicRecyclerView)
    RecyclerView mExtraMetadataMusicRecyclerView;

    @BindView(R.id.mExtraMetadataLocationRecyclerView)
    RecyclerView mExtraMetadataLocationRecyclerView;

    /**
     * Holds the current instance of each button type in buttonsContainer, so that addButton can
     * replace it and the update methods can refresh it. mBuyMovieButton serves RENTAL and
     * buyButton serves BUY, although both are BuyMovieButton.
     */
    private TrailerButton trailerButton;
    private LockButton lockButton;
    private DownloadVodButton mDownloadButton;
    private BuyMovieButton mBuyMovieButton;
    private BuyMovieButton buyButton;
    private Media media;
    /**
     * Deep-link action from the arguments; it is null when the fragment was built with the
     * two-argument newInstance.
     */
    private AssetDeepLinkAction.AssetDLActions mAction;
    /**
     * Set by the first rightward scroll of the music list or by opening a music item.
     * onDestroyView reads it to send the analytics event and then clears it.
     */
    private Boolean wasMusicMetadataTriggered = false;
    private Boolean wasLocationMetadataTriggered = false;

    @OnClick({R.id.play_button})
    public void onPlayClicked() {
        // The anonymous-user check is passed in, so the presenter decides what tapping play does
        // for guests.
        mPresenter.onPlayEpisodeClicked(mGuestModeController.checkIfIsAnonymousUser());
    }


    @OnClick({R.id.mExtraMetadataButtonContainer})
    public void onExtraMetadataButtonClicked() {

        // A one-way switch: the button hides itself and the lists stay visible until the view is
        // rebuilt.
        mExtraMetadataListsContainer.setVisibility(View.VISIBLE);
        mExtraMetadataButtonContainer.setVisibility(View.GONE);
        mAnalyticsAggregator.vuuMoreDataButtonPressed();

    }


    /**
     * The argument keys "media" and "deep_link_action" must match the keys that onCreate reads.
     */
    public static EstDetailFragment newInstance(String title, Media media, AssetDeepLinkAction.AssetDLActions action) {
        EstDetailFragment fragment = new EstDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("media", media);
        args.putSerializable("deep_link_action", action);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves "deep_link_action" unset, so onCreate gets null for mAction and the presenter
     * receives no action.
     */
    public static EstDetailFragment newInstance(String title, Media media) {
        EstDetailFragment fragment = new EstDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("media", media);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // media must be present here, because getPresenter, initToolbar and initViews
            // dereference it later.
            media = (Media) getArguments().getSerializable("media");
            mAction = (AssetDeepLinkAction.AssetDLActions) getArguments().getSerializable("deep_link_action");
            mAnalyticsAggregator.videoSelected(media);
        }

        // Needed so that onPrepareOptionsMenu runs and can set up the favourite action view.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The row is emptied and hidden first, so buttons that the presenter adds during
        // refreshView are not stacked on top of earlier ones.
        refreshButtons();
        mPresenter.refreshView();
    }

    @Override
    public void refreshButtons() {
        // After removeAllViews the child count is 0, so the following call sets both button
        // containers to GONE.
        buttonsContainer.removeAllViews();
        hideButtonContainerIfPossible();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);


        View view = inflater.inflate(R.layout.fragment_est_detail, container, false);
        // Binds every @BindView field to this view; the fields stay null until this runs, and
        // initViews depends on it.
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onDestroyView() {

        // Must run before the flags below are reset, or the list events would never be sent.
        sendVuuListTouchedEvent();

        // Resets the per-view state, so a recreated view starts with no Vuu match and no list
        // interaction recorded.
        mPresenter.hasMediaVuuMatch = false;
        wasLocationMetadataTriggered = false;
        wasMusicMetadataTriggered = false;

        // Lets the related-items layout release what it holds before the base class tears down the
        // view.
        mEstRelatedLayout.disposeLayout();

        super.onDestroyView();
    }

    /**
     * Sends at most one music event and one location event for each view lifetime, depending on
     * the flags.
     */
    private void sendVuuListTouchedEvent() {

        if (wasMusicMetadataTriggered) {
            mAnalyticsAggregator.vuuMusicListButtonPressed();
        }

        if (wasLocationMetadataTriggered) {
            mAnalyticsAggregator.vuuLocationListButtonPressed();
        }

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
    public void updateStateForOffline(ProductListElement productListElement) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews needs the bound views, the media from onCreate and a non-null mPresenter,
        // because it calls generateInfo, getAgeLimit and appBarLayoutListener.
        initViews();
    }


    @Override
    protected EstDetailPresenter getPresenter() {
        // Builds a new presenter from the current media and mAction each time it is called, so it
        // must come after onCreate has read the arguments.
        return new EstDetailPresenter(getActivity(), this, media, mAction);
    }


    @Override
    public boolean unselectAllMenuItems() {
        return false;
    }

    private void initToolbar() {
        // The toolbar's own title is emptied, and the separate toolbarTitle view shows the name so
        // that it can be faded in on scroll.
        toolbar.setTitle("");
        toolbarTitle.setText(media.getTitle());
        appBarLayout.addOnOffsetChangedListener(mPresenter.appBarLayoutListener());
        // Passes the large and the small image URL together; ImageUtils receives both for the
        // header image.
        loadAssetImage(media.getImages().getIpad1520x850(), media.getImages().getIpad484x272());
        ((BackstackActivity) getActivity()).getBackStackManager().setToolbar(toolbar, true);

    }

    private void initViews() {
        initToolbar();
        // The toolbar title starts hidden and only appears once the scroll listener in initViews
        // sees the details block scrolled past.
        instaHideView(toolbarTitle);

        assetDetailInfo.setText(mPresenter.generateInfo());

        assetTitle.setText(media.getTitle());

        // A null description, a null long description or an empty string hides the whole
        // description block.
        if (media.getDescription() != null && media.getDescription().getLongDescription() != null && !media.getDescription().getLongDescription().equals("")) {
            description.setText(media.getDescription().getLongDescription());
            ReadMoreUtils.makeTextViewResizable(description, MAX_LINES_NUMBER, mTranslationController.getStringForKeyId(R.string.GEN_READ_MORE).toUpperCase());
        } else {
            descriptionContainer.setVisibility(View.GONE);
        }

        // Each credit line is joined into one string; an empty or null result hides both the value
        // and its heading.
        String directors = Utils.getAsString(media.getDetails().getDirector());
        String cast = Utils.getAsString(media.getDetails().getCast());
        String category = Utils.getAsString(media.getGenres());

        // Stays true only if all three of directors, cast and category are empty. For example,
        // directors "A", an empty cast and a null category leave the block visible with only the
        // directors row shown.
        boolean hideContainer = true;

        if (directors != null && !directors.equals("")) {
            assetDirectors.setText(directors);
            hideContainer = false;
        } else {
            assetDirectors.setVisibility(View.GONE);
            assetDirectorsTitle.setVisibility(View.GONE);
        }

        if (cast != null && !cast.equals("")) {
            assetCast.setText(cast);
            hideContainer = false;
        } else {
            assetCast.setVisibility(View.GONE);
            assetCastTitle.setVisibility(View.GONE);
        }

        if (category != null && !category.equals("")) {
            assetCategory.setText(category);
            hideContainer = false;
        } else {
            assetCategory.setVisibility(View.GONE);
            assetCategoryTitle.setVisibility(View.GONE);
        }

        detailsContainer.setVisibility(hideContainer ? View.GONE : View.VISIBLE);
        ageLimit.setText(mPresenter.getAgeLimit());


        // OTT users get no related-items section; all other user types load the "see more" items
        // for this media.
        if (UserTypeHelper.getGetUserType() == UserTypeStatus.OTT) {
            mEstRelatedLayout.hideView();
        } else {
            mEstRelatedLayout.loadSeeMoreForMedia(media);
        }

        // Shows the toolbar title once the scroll passes the details block. With mDetailContainer
        // 600 px high, scrollY 650 shows it and scrollY 300 hides it.
        mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY >= mDetailContainer.getHeight()) {
                showView(toolbarTitle);
            } else {
                hideView(toolbarTitle);
            }
        });

        initChannelContainer();
    }

    private void initChannelContainer() {
        // A null logo URI hides the channel row; otherwise the same lookup runs again to load the
        // logo image.
        if (DataHelper.findChannelLogoUriBig(media, mApplicationSharedData.loadContentProviders().getContentProviders()) == null) {
            channelContainer.setVisibility(View.GONE);
        } else {
            ImageUtils.loadImage(getActivity(), DataHelper.findChannelLogoUriBig(media, mApplicationSharedData.loadContentProviders().getContentProviders()), channelLogo);
        }
    }

    @Override
    public void setDownloadAvailableVisibility(boolean visible) {
        mAvailableForDownload.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void applyNoConnectionScreen() {
        // Posted to the view's queue, so the layout is swapped after the current pass and not
        // during it.
        getView().post(() -> {
            ((ViewGroup) toolbar.getParent()).removeView(toolbar);

            ((ViewGroup) getView()).removeAllViews();
            // The toolbar is first detached from its parent because Android allows a view only one
            // parent. The screen is then rebuilt as a vertical column: the toolbar on top, and the
            // no-connection state view below it.
            LinearLayout view = new LinearLayout(getContext());
            view.setLayoutParams(new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT));
            view.setOrientation(LinearLayout.VERTICAL);
            view.addView(toolbar);
            applyStateView(BaseFragment.FragmentState.NO_CONNECTION, view);
            ((ViewGroup) getView()).addView(view);
        });
    }

    @Override
    public void initializeExtraMetadataRecyclerViews(Pair<List<MusicForTitleResponseDTO>, List<LocationForTitleResponseDTO>> extraMetadataPair) {

        // Pair.a carries the music entries and Pair.b the location entries. Either list, if it is
        // non-empty, reveals the "more data" button, its header and a horizontal list whose clicks
        // come back to onExtraMetadataClick.
        if (extraMetadataPair.a.size() > 0) {

            mExtraMetadataButtonContainer.setVisibility(View.VISIBLE);
            mExtraMetadataMusicHeader.setVisibility(View.VISIBLE);
            mExtraMetadataMusicRecyclerView.setVisibility(View.VISIBLE);
            mExtraMetadataMusicRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            mExtraMetadataMusicRecyclerView.setAdapter(new ExtraMetadataAdapter(extraMetadataPair.a, EstDetailFragment.this));
            mExtraMetadataMusicRecyclerView.setHasFixedSize(true);

            mExtraMetadataMusicRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Only a rightward scroll (dx > 0) counts as interaction; the flag is never
                    // cleared here, only in onDestroyView.
                    if (!wasMusicMetadataTriggered && dx > 0) {
                        wasMusicMetadataTriggered = true;
                    }
                }
            });

        }

        if (extraMetadataPair.b.size() > 0) {
            mExtraMetadataButtonContainer.setVisibility(View.VISIBLE);
            mExtraMetadataLocationHeader.setVisibility(View.VISIBLE);
            mExtraMetadataLocationRecyclerView.setVisibility(View.VISIBLE);
            mExtraMetadataLocationRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            mExtraMetadataLocationRecyclerView.setAdapter(new ExtraMetadataAdapter(extraMetadataPair.b, EstDetailFragment.this));
            mExtraMetadataLocationRecyclerView.setHasFixedSize(true);

            mExtraMetadataLocationRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (!wasLocationMetadataTriggered && dx > 0) {
                        wasLocationMetadataTriggered = true;
                    }
                }
            });
        }

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // favouriteItem comes from the base class; its action view is set up with the API,
        // analytics and guest-mode objects before it is used.
        FavouriteLayout favouriteLayout = (FavouriteLayout) favouriteItem.getActionView();
        favouriteLayout.init(mApiManager, media, mAnalyticsAggregator, mGuestModeController);
        // A FAVOURITE deep-link action adds the item to favourites straight away; otherwise the
        // layout only checks the current favourite state.
        if (mPresenter != null && mPresenter.takeAction(AssetDeepLinkAction.AssetDLActions.FAVOURITE)) {
            favouriteLayout.addToFavourite();
        } else {
            favouriteLayout.checkFavourite();
        }
        // The menu item is hidden when the media reports that favourites cannot be shown for this
        // user or guest mode.
        favouriteItem.setVisible(media.canShowFavourites(mApplicationSharedData, mGuestModeController));
    }

    @Override
    public boolean wrapInDialogOnTablet() {
        return true;
    }

    @Override
    protected boolean customStateHandle(FragmentState oldState, FragmentState newState) {
        // Only the new state reaches the presenter; its return value tells the base class whether
        // the state was handled.
        return mPresenter.customStateHandle(newState);
    }

    @Override
    public void refreshProducts() {
        mEstRelatedLayout.refreshProducts();
    }

    /**
     * Opens the related item as a new detail fragment through the back stack, without a deep-link
     * action, so its mAction is null.
     */
    @Override
    public void onRelatedMediaClicked(Media media) {
        ((BackstackActivity) getActivity()).loadFragment(EstDetailFragment.newInstance(media.getTitle(), media), TAG);
    }

    @Override
    public void onInHomeStatusChanged(InHomeStatus inHomeStatus) {
        super.onInHomeStatusChanged(inHomeStatus);
        // The presenter reacts first, then the related list is redrawn to reflect the new in-home
        // status.
        mPresenter.onInHomeStatusChanged(inHomeStatus);
        mEstRelatedLayout.notifyDataSetChanged();
    }

    @Override
    public void hideButtonContainerIfPossible() {
        // Both containers are visible only when the row has at least one button; with 0 children
        // both become GONE.
        int visibility = (buttonsContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        buttonsContainer.setVisibility(visibility);
        buttonsContainerContainer.setVisibility(visibility);
    }

    @Override
    public void setRegularPlayButton() {
        // Every play-button setter follows the same steps: cancel any running animation, show the
        // button, set the icon, then refresh the resume progress bar.
        playButton.clearAnimation();
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_p2));
        updateProgress(true);
    }

    @Override
    public void setLockPlayButton() {
        playButton.clearAnimation();
        playButton.setVisibility(View.VISIBLE);
        // Media that can have its offer upgraded show a plus icon instead of the lock.
        if (media.isAvailableToUpdateOffer()) {
            playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_plus));
        } else {
            playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_series_play_lock));
        }
        updateProgress(true);
    }

    @Override
    public void hidePlayButton() {
        playButton.clearAnimation();
        playButton.setVisibility(View.GONE);
        // Passing false keeps the progress bar hidden along with the play button.
        updateProgress(false);
    }

    @Override
    public void setParentalRating(String parentalRating) {

    }

    @Override
    public void setRentCartPlayButton() {
        playButton.clearAnimation();
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_series_play_cart_rent));
        updateProgress(true);
    }

    @Override
    public void setBuyCartPlayButton() {
        playButton.clearAnimation();
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_series_play_cart_buy));
        updateProgress(true);
    }

    @Override
    public void setRentOrBuyCartPlayButton() {
        playButton.clearAnimation();
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_series_play_cart_buy));
        updateProgress(true);
    }

    @Override
    public void setInHomePlayButton() {
        playButton.clearAnimation();
        playButton.setVisibility(View.VISIBLE);
        playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_series_play_inhome));
        updateProgress(true);
    }

    @Override
    public void showButtonLoadingProgress() {
        mButtonProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideButtonLoadingProgress() {
        mButtonProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showButtonContainer() {
        buttonsContainerContainer.setVisibility(View.VISIBLE);
        buttonsContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void addButton(Media media, EstDetailPresenter.ButtonType type) {
        // Each case first removes the earlier instance of that type if it is still a child, then
        // adds a fresh one, so calling twice leaves one button of that type and not two.
        switch (type) {
            case TRAILER:
                if (trailerButton != null && buttonsContainer.indexOfChild(trailerButton) != -1) {
                    buttonsContainer.removeView(trailerButton);
                }
                buttonsContainer.addView(trailerButton = new TrailerButton(getActivity(), media));
                break;
            case LOCKED:
                if (lockButton != null && buttonsContainer.indexOfChild(lockButton) != -1) {
                    buttonsContainer.removeView(lockButton);
                }
                buttonsContainer.addView(lockButton = new LockButton(getContext(), media));
                break;
            case RENTAL:
                // Adding a rental button removes the download button and clears its reference, so
                // updateDownloadButton does nothing until DOWNLOAD is added again.
                removeDownload();
                if (mBuyMovieButton != null && buttonsContainer.indexOfChild(mBuyMovieButton) != -1) {
                    buttonsContainer.removeView(mBuyMovieButton);
                }
                buttonsContainer.addView(mBuyMovieButton = new BuyMovieButton(getContext()));
                break;
            case BUY:
                if (buyButton != null && buttonsContainer.indexOfChild(buyButton) != -1) {
                    buttonsContainer.removeView(buyButton);
                }
                buttonsContainer.addView(buyButton = new BuyMovieButton(getContext()));
                break;
            case DOWNLOAD:
                if (mDownloadButton != null && buttonsContainer.indexOfChild(mDownloadButton) != -1) {
                    buttonsContainer.removeView(mDownloadButton);
                }
                buttonsContainer.addView(mDownloadButton = new DownloadVodButton(getContext()));
                break;
        }
    }

    private void removeDownload() {
        // removeButton also re-checks the container visibility; the reference is cleared
        // afterwards so that later null checks skip the removed button.
        removeButton(EstDetailPresenter.ButtonType.DOWNLOAD);
        mDownloadButton = null;
    }


    @Override
    public void removeButton(EstDetailPresenter.ButtonType button) {
        // Only RENTAL, BUY and DOWNLOAD are handled; other types remove nothing and only reach the
        // visibility check.
        switch (button) {
            case RENTAL:
                buttonsContainer.removeView(mBuyMovieButton);
                break;
            case BUY:
                buttonsContainer.removeView(buyButton);
                break;
            case DOWNLOAD:
                buttonsContainer.removeView(mDownloadButton);
                break;
        }
        hideButtonContainerIfPossible();
    }

    @Override
    public void updateRentalButton(ProductListElement productListElement, ProductDetails productDetails) {
        // Copies the product, its details and the screen's media into the rental button, then
        // redraws it.
        mBuyMovieButton.setProductListElement(productListElement);
        mBuyMovieButton.setProductDetails(productDetails);
        mBuyMovieButton.setmMedia(media);
        mBuyMovieButton.updateView();
    }

    private void updateProgress(boolean visible) {
        // The bar is filled from the media and from the offline resume position. It is shown only
        // when visible is true and the resulting progress is above 0, so a progress of 0 keeps it
        // GONE.
        UiHelper.fillMediaPositionProgressBar(positionProgressBar, media, mOfflineResumePositionController.getResumeMediaForMedia(media));
        positionProgressBar.setVisibility(visible && positionProgressBar.getProgress() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateBuyButton(ProductListElement productListElement, ProductDetails productDetails) {
        // The buy, lock and download updates do nothing when that button has not been added.
        if (buyButton != null) {
            buyButton.setProductListElement(productListElement);
            buyButton.setProductDetails(productDetails);
            buyButton.setmMedia(media);
            buyButton.updateView();
        }
    }

    @Override
    public void updateLockedButton(ProductListElement productListElement) {
        if (lockButton != null) {
            lockButton.setProductListElement(productListElement);
            lockButton.updateView();
        }
    }

    @Override
    public void updateDownloadButton(Media media, ProductListElement productListElement) {
        if (mDownloadButton != null) {
            mDownloadButton.setMedia(media, productListElement);
        }
    }

    @Override
    public void updateResumePosition(boolean visible, ResumeMedia resumePosition) {
        // Stores the new resume position on the media first, because updateProgress reads it from
        // there when it fills the bar.
        media.setResumeMedia(resumePosition);
        updateProgress(visible);
        positionProgressBar.setVisibility(visible && positionProgressBar.getProgress() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void handleToolbarAnimation(float alphaValue) {
        handleAlphaAnimation(alphaValue, playButton, PERCENTAGE_TO_HIDE_PLAY_ICON);
    }

    @Override
    public void showRegSection(boolean show, String req) {
        if (show) {
            regContainer.setVisibility(View.VISIBLE);
            // The received code is shown after a fixed "Reg: " prefix.
            regTextView.setText("Reg: " + req);
        } else {
            regContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBoughtView() {
        boughtLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void hideAvailableContainer() {
        availableContainer.setVisibility(View.GONE);
    }

    @Override
    public void setAvailableInformation(String title, String info) {
        availableHeaderTextView.setText(title);
        availableTextView.setText(info);
    }

    @Override
    public void setPrices(ProductDetails buyPrice, ProductDetails rentPrice) {
        // With neither price, the whole price block is hidden; otherwise each row shows "price
        // currency" or is hidden on its own.
        if (buyPrice == null && rentPrice == null) {
            mPricesContainer.setVisibility(View.GONE);
        } else {
            mPricesContainer.setVisibility(View.VISIBLE);
            if (buyPrice != null) {
                mBuyPriceContainer.setVisibility(View.VISIBLE);
                mBuyPriceText.setText(buyPrice.getPrice() + " " + buyPrice.getCurrency());
            } else {
                mBuyPriceContainer.setVisibility(View.GONE);
            }
            if (rentPrice != null) {
                // Integer division gives the whole number of days in the header, so a duration of
                // 50 with a unit of 24 gives 2.
                int days = rentPrice.getRentalDuration() / rentPrice.getRentalDurationUnit();
                String rentHeader = mTranslationController.getStringForKeyIdWithParams(R.string.RENT_PRICE_HEADER, new Integer[]{days});
                mRentPriceHeader.setText(rentHeader);
                mRentPriceContainer.setVisibility(View.VISIBLE);
                mRentPriceText.setText(rentPrice.getPrice() + " " + rentPrice.getCurrency());
            } else {
                mRentPriceContainer.setVisibility(View.GONE);
            }
            if (mRentPriceContainer.getVisibility() == View.GONE && mBuyPriceContainer.getVisibility() == View.GONE) {
                mPricesContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void loadAssetImage(String bigImage, String smallImage) {
        // Used by initToolbar and by the presenter; both image URLs go to ImageUtils for
        // assetImage.
        ImageUtils.loadImage(getContext(), bigImage, smallImage, assetImage);
    }

    @Override
    public void setTooltipRentalExpires(Date validUntil) {
        mTooltipContainer.setVisibility(View.VISIBLE);
        mTooltipImage.setImageResource(R.drawable.ic_cart_rent);
        mTooltipImage.setVisibility(View.VISIBLE);
        // Each tooltip setter shows the container and an icon, then sets the text; this one
        // formats the time left until validUntil.
        mTooltipText.setText(DateTimeHelper.getRentalDuration(validUntil, getContext(), mTranslationController));
    }

    @Override
    public void setTooltipDownloadExpires(int dayLeft) {
        mTooltipContainer.setVisibility(View.VISIBLE);
        mTooltipImage.setImageResource(R.drawable.ic_download_round);
        mTooltipImage.setVisibility(View.VISIBLE);
        mTooltipText.setText(DateTimeHelper.getExpirationTimeLeftForTooltip(dayLeft, mTranslationController));
    }

    @Override
    public void setTooltipDownloadExpired() {
        mTooltipContainer.setVisibility(View.VISIBLE);
        mTooltipImage.setImageResource(R.drawable.ic_info_badge);
        mTooltipImage.setVisibility(View.VISIBLE);
        mTooltipText.setText(mTranslationController.getStringForKeyId(R.string.DOWNLOAD_EXPIRED));
    }

    @Override
    public void setTooltipFailUnknow() {
        // Every failure tooltip shares showFailTooltip; the second argument differs between them.
        showFailTooltip(TooltipStatus.FAIL_UNKNOW, View.GONE);
    }

    @Override
    public void setTooltipFailNoSpace() {
        showFailTooltip(TooltipStatus.FAIL_NO_SPACE, View.VISIBLE);
    }

    @Override
    public void setTooltipPaused() {
        mTooltipContainer.setVisibility(View.VISIBLE);
        mTooltipImage.setImageResource(R.drawable.ic_info_badge);
        mTooltipImage.setVisibility(View.VISIBLE);
        mTooltipText.setText(mTranslationController.getStringForKeyId(R.string.DOWNLOAD_TOOLTIP_NO_CONNECTION));
    }

    @Override
    public void setTooltipNoInternetConnection() {
        mTooltipContainer.setVisibility(View.VISIBLE);
        mTooltipImage.setImageResource(R.drawable.ic_info_badge);
        mTooltipImage.setVisibility(View.VISIBLE);
        mTooltipText.setText(mTranslationController.getStringForKeyId(R.string.DOWNLOAD_TOOLTIP_WIFI_BROKEN));
    }

    @Override
    public void setTooltipFailDMGeneral() {
        showFailTooltip(TooltipStatus.DM_UNKNOWN_FAIL, View.VISIBLE);
    }

    @Override
    public void setTooltipFailDMAssetDeviceLimit() {
        showFailTooltip(TooltipStatus.DM_ASSET_DEVICE_LIMIT, View.VISIBLE);
    }

    @Override
    public void setTooltipFailDMProviderLimit() {
        showFailTooltip(TooltipStatus.DM_PROVIDER_LIMIT, View.VISIBLE);
    }

    @Override
    public void setTooltipFailDMAssetLimit() {
        showFailTooltip(TooltipStatus.DM_ASSET_LIMIT, View.VISIBLE);
    }

    @Override
    public void setTooltipFailDMDeviceLimit() {
        showFailTooltip(TooltipStatus.DM_DEVICE_LIMIT, View.VISIBLE);
    }

    private void showFailTooltip(TooltipStatus status, int visibility) {
        mTooltipContainer.setVisibility(View.VISIBLE);
        mTooltipImage.setImageResource(R.drawable.ic_info_badge);
        mTooltipImage.setVisibility(View.VISIBLE);
        // Only FAIL_NO_INTERNET and FAIL_NO_SPACE get their own text; every DM_* status and any
        // other status show the general-issue text.
        switch (status) {
            case FAIL_NO_INTERNET:
                mTooltipText.setText(mTranslationController.getStringForKeyId(R.string.DOWNLOAD_TOOLTIP_NO_CONNECTION));
                break;
            case FAIL_NO_SPACE:
                mTooltipText.setText(mTranslationController.getStringForKeyId(R.string.DOWNLOAD_TOOLTIP_FULL_DISC));
                break;
            case DM_UNKNOWN_FAIL:
                mTooltipText.setText(mTranslationController.getStringForKeyId(R.string.DOWNLOAD_TOOLTIP_GENERAL_ISSUE));
                break;
            case DM_ASSET_DEVICE_LIMIT:
                mTooltipText.setText(mTranslationController.getStringForKeyId(R.string.DOWNLOAD_TOOLTIP_GENERAL_ISSUE));
                break;
            case DM_PROVIDER_LIMIT:
                mTooltipText.setText(mTranslationController.getStringForKeyId(R.string.DOWNLOAD_TOOLTIP_GENERAL_ISSUE));
                break;
            case DM_ASSET_LIMIT:
                mTooltipText.setText(mTranslationController.getStringForKeyId(R.string.DOWNLOAD_TOOLTIP_GENERAL_ISSUE));
                break;
            case DM_DEVICE_LIMIT:
                mTooltipText.setText(mTranslationController.getStringForKeyId(R.string.DOWNLOAD_TOOLTIP_GENERAL_ISSUE));
                break;
            default:
                mTooltipText.setText(mTranslationController.getStringForKeyId(R.string.DOWNLOAD_TOOLTIP_GENERAL_ISSUE));
                break;
        }
    }

    @Override
    public void hideTooltip() {
        mTooltipContainer.setVisibility(View.GONE);
    }

    @Override
    public void onExtraMetadataClick(List<? extends ExtraMetadataClass> extraMetadata, int metadataIndex) {

        // The type of the first element decides which list counts as touched, so the list must
        // contain at least one item.
        if (extraMetadata.get(0) instanceof MusicForTitleResponseDTO) {
            wasMusicMetadataTriggered = true;
        }

        if (extraMetadata.get(0) instanceof LocationForTitleResponseDTO) {
            wasLocationMetadataTriggered = true;
        }

        // Opens the metadata screen at the tapped index through the navigation manager, under this
        // fragment's tag.
        mNavigationFragmentManager.loadFragment(VuuMetadataFragment.newInstance(extraMetadata, metadataIndex), EstDetailFragment.TAG);

    }

    @Override
    public String getFragmentTag() {
        // The same TAG is used when this fragment or a related detail screen is loaded.
        return TAG;
    }


}
