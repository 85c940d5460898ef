/*
 * Drives a series detail screen: it loads the series' seasons, then every season's episodes in
 * parallel, then cross-device resume data, the last watched episode and product lists, and from
 * these decides which episode the play button targets and which button state the view shows. The
 * fetched data is kept in shared fields: seasons, episode lists keyed by season id, and one
 * representative product per season number, which the selection, price and play logic all read.
 * The order is fixed: init fetches the seasons, that result starts the episode requests, and once
 * all episode lists arrive the resume and product request runs and ends in determinePlayState.
 * determinePlayState publishes the chosen episode, its state and its product on a BehaviorSubject,
 * and a play click subscribes to that subject and acts on the latest value once. Otto bus events
 * after a purchase or product change re-run parts of this chain.
 */
package com.sytafen.go.ui.mvp.presenters;

import android.app.Activity;
import android.widget.ImageView;

import androidx.collection.ArrayMap;
import androidx.core.util.Pair;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.bus.events.RefreshAllMedialistEvent;
import com.sytafen.go.bus.events.UpdateAfterChangeProductEvent;
import com.sytafen.go.controllers.DownloadList.AssetState;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.MediaDownloadServiceController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.deeplink.actions.AssetDeepLinkAction;
import com.sytafen.go.data.common.Triple;
import com.sytafen.go.data.custom.ActionProduct;
import com.sytafen.go.data.model.EpisodesList;
import com.sytafen.go.data.model.LastWatchedEpisode;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.ProductList;
import com.sytafen.go.data.model.ProductListElement;
import com.sytafen.go.data.model.ResumeMedia;
import com.sytafen.go.data.model.ResumePlayback;
import com.sytafen.go.data.model.Season;
import com.sytafen.go.data.model.Seasons;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter;
import com.sytafen.go.ui.mvp.views.EstSeriesDetailView;
import com.sytafen.go.ui.views.FavouriteLayout;
import com.sytafen.go.utils.AssetUtils;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.DateTimeHelper;
import com.sytafen.go.utils.ErrorHandler;
import com.sytafen.go.utils.GA;
import com.sytafen.go.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.FuncN;
import rx.subjects.BehaviorSubject;

/**
 * Presenter for a series detail view; the constructor starts loading at once, so the view must be
 * ready to receive calls when it is built.
 */
public class EstSeriesDetailPresenter extends BasePresenter {

    /**
     * Used both as list index 0 and as the threshold in a "size greater than" check, meaning "at
     * least one element".
     */
    private static final int FIRST_EPISODE = 0;
    private static final int TOOLBAR_MOVE_DIVIDER = 5;
    /**
     * Sentinel episode position; onEpisodeSelected maps it to position 0, so selecting a season
     * with it shows that season's first episode.
     */
    private static final int NO_SELECTED_EPISODE = -1;

    private Media mSeriesMedia;
    /**
     * Keyed by season id, not season number; getEpisodesList fills it one entry per season as each
     * request completes, so it may be partly filled while requests are in flight.
     */
    private ArrayMap<Integer, EpisodesList> mSeasonsEpisodes;
    /**
     * Keyed by season number, unlike mSeasonsEpisodes; holds the product whose prices are shown
     * for that season, and a null value means no prices are shown.
     */
    private ArrayMap<Integer, ProductListElement> mSeasonProducts;
    private Seasons mSeasons;
    /**
     * The episode currently shown in the header; refreshProductsView uses its season number to
     * pick prices, and the icon click handler passes it on, possibly null before any selection.
     */
    private Media mCurrentlySelectedEpisode;
    /**
     * Product of the episode last chosen for the play button in determinePlayState; passed to the
     * locked-click handler when the series is locked.
     */
    ProductListElement expandedEpisodeProduct;
    /**
     * Non-null when the screen was opened on a specific episode; determinePlayState then targets
     * this episode instead of computing one from resume data.
     */
    Media initEpisode;
    /**
     * Deep-link action; determinePlayState consumes it once and sets it to null, and while it is
     * FAVOURITE, expandSeasonAndEpisode only loads the season without switching the tab.
     */
    private AssetDeepLinkAction.AssetDLActions mAction;
    private Subscription mSeasonsSubscription;
    private Subscription mGetEpisodesSubscription;
    private Subscription mResumeSubscription;
    private Subscription mPlaySubscription;

    private EstSeriesDetailView mEstSeriesDetailView;
    private SeriesDetailType mSeriesDetailType;
    /**
     * A BehaviorSubject replays its latest value to new subscribers, so a play click made after
     * the data arrived is handled at once, while an earlier click waits with a progress indicator
     * until determinePlayState calls onNext.
     */
    BehaviorSubject<Triple<Media, AssetState, ProductListElement>> mEpisodeToPlay = BehaviorSubject.create();
    /**
     * Set when the play button opened a rent or buy flow; refreshAfterBuy reads it to decide
     * whether to scroll to the bought episode afterwards.
     */
    boolean buyInitializedPlayButton = false;

    /**
     * Guarded by initEpisodeCheckedLock so that the automatic season and episode expansion runs at
     * most once, whether it is triggered by an arriving episode list or by determinePlayState.
     */
    boolean initEpisodeChecked = false;
    /**
     * Ensures rental and purchase analytics are sent only once for the lifetime of the presenter,
     * even though product lists are fetched again on each refresh.
     */
    boolean eventsReported = false;
    final Object initEpisodeCheckedLock = new Object();
    @Inject
    GuestModeController mGuestModeController;
    @Inject
    AssetUtils mAssetUtils;
    @Inject
    ApplicationSharedData mApplicationSharedData;

    public enum SeriesDetailType {
        COMMON,
        CERTAIN_EPISODE
    }

    /**
     * Injection must run before init, because init already reads the injected shared data; passing
     * a non-null episode switches the screen into CERTAIN_EPISODE mode, which preselects that
     * episode's season tab.
     */
    public EstSeriesDetailPresenter(Activity context, EstSeriesDetailView view, Media media, Media episode, AssetDeepLinkAction.AssetDLActions action){
        super(context);
        SytaFenGoApplication.getComponent().inject(this);
        mEstSeriesDetailView = view;
        mSeriesMedia = media;
        initEpisode = episode;
        mAction = action;
        mSeriesDetailType = initEpisode != null ? SeriesDetailType.CERTAIN_EPISODE : SeriesDetailType.COMMON;
        init();
    }

    /**
     * Cancels a pending play click and all four request subscriptions, so no callback reaches the
     * view after disposal.
     */
    @Override
    public void disposePresenter() {
        super.disposePresenter();
        cancelPlay();
        unsubscribe(mSeasonsSubscription);
        unsubscribe(mGetEpisodesSubscription);
        unsubscribe(mResumeSubscription);
        unsubscribe(mPlaySubscription);
    }

    /**
     * The flag is read before getCrossDeviceResumeAndProductListEvent resets it to false;
     * scrolling to the bought episode is forced only when the purchase did not start from the play
     * button.
     */
    @Subscribe
    public void refreshAfterBuy(RefreshAllMedialistEvent event){
        boolean forceEpisodeDetailsDownload = !buyInitializedPlayButton;
        removeAllProducts();
        getCrossDeviceResumeAndProductListEvent();
        expandSeasonAndEpisode(event.getMedia(), forceEpisodeDetailsDownload);
    }

    /**
     * This handler and the next both receive UpdateAfterChangeProductEvent: this one reapplies
     * lock flags and recomputes the series-level button, the other asks the view to refresh its
     * products.
     */
    @Subscribe
    public void onBoughtAsset(UpdateAfterChangeProductEvent event){
        refreshPlayState();
    }

    @Subscribe
    public void onUpdateAfterChangeProductEvent(UpdateAfterChangeProductEvent event) {
        mEstSeriesDetailView.refreshProducts();
    }

    public boolean isMediaRouteVisible(){
        return !mApplicationSharedData.isAnnonymousUser();
    }

    /**
     * Does nothing until the seasons have loaded; if the chosen season's episodes are not loaded
     * yet, only a progress indicator is shown, and getEpisodesList calls this again for the
     * selected tab once that season's list arrives.
     */
    public void selectSeason(int position, int episodePosition) {
        if (mSeasons != null) {
            Season season = mSeasons.getMySeasons().get(position);
            if (mSeasonsEpisodes.containsKey(season.getId())) {
                mEstSeriesDetailView.setSeasonDescription(season.getDescription().getLongDescription());
                mEstSeriesDetailView.hideListProgress();
                List<Media> episodes = mSeasonsEpisodes.get(season.getId()).getEpisodeList();
                setInfo(episodes);
                mEstSeriesDetailView.loadEpisodes(episodes);
                // Runs after loadEpisodes so the view already holds the episode list when the
                // selection is applied.
                selectEpisodeWithNotify(episodePosition);
            } else {
                mEstSeriesDetailView.showListProgress();
            }
        }
    }

    /**
     * Selecting a season from the UI also restarts the resume and product request, which resets
     * the play subject.
     */
    public void selectSeason(int position) {
        selectSeasonWithoutEpisode(position);
        getCrossDeviceResumeAndProductListEvent();
    }

    public void selectSeasonWithoutEpisode(int position) {
        selectSeason(position, NO_SELECTED_EPISODE);
    }

    /**
     * A null episode (for example a position past the end of the list) makes the header fall back
     * to the series title and info without an image.
     */
    public void selectEpisode(Media episode) {
        if (episode == null) {
            setDefaultHeaderData();
        } else {
            loadEpisodeImage(episode);

            mCurrentlySelectedEpisode = episode;
        }
    }

    /**
     * onEpisodeSelected must run first, because it sets mCurrentlySelectedEpisode, whose season
     * number refreshProductsView uses to pick prices.
     */
    public void selectEpisodeWithNotify(int episodePosition) {
        onEpisodeSelected(episodePosition);
        mEstSeriesDetailView.selectEpisode(episodePosition);
        refreshProductsView();
    }

    public void onEpisodeSelected(int episodePosition) {
        if (episodePosition == NO_SELECTED_EPISODE) {
            selectFirstSeasonEpisode();
        } else {
            selectEpisode(getEpisodeFromCurrentSeason(episodePosition));
        }
    }

    /**
     * Converts the app bar offset into a collapse fraction; for example, a total scroll range of
     * 200 and an offset of -50 give 50 / 200 = 0.25.
     */
    public AppBarLayout.OnOffsetChangedListener appBarLayoutListener() {
        return (appBarLayout, verticalOffset) -> {
            int maxScroll = appBarLayout.getTotalScrollRange();
            float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
            mEstSeriesDetailView.handleToolbarAnimation(percentage);
        };
    }

    /**
     * Returns whether the favourite control applies to this series; the layout is initialised and
     * checked only in that case.
     */
    public boolean configureFavLay(FavouriteLayout favLay){
        if(mSeriesMedia.canShowFavourites(mApplicationSharedData,mGuestModeController)){
            favLay.init(mApiManager,mSeriesMedia,mAnalyticsAggregator, mGuestModeController);
            favLay.checkFavourite();
            return true;
        } else {
            return false;
        }
    }
    public void configureMediaIcon(ImageView mediaIconsImageView){
        UiHelper.chooseLiveMediaActionCircleIcon(mSeriesMedia,mediaIconsImageView, getCurrentInHomeStatus(), mApplicationSharedData, mGuestModeController);
    }

    public void onCurrentlySelectedClicked(){
        UiHelper.handleMediaActionIcon(mCurrentlySelectedEpisode, mContext, getCurrentInHomeStatus(), mLoginController, mApplicationSharedData, mTranslationController, mGuestModeController);
    }

    /**
     * Resets the play flow before refetching: a waiting click is cancelled, the old subject is
     * completed so it never emits again, and a fresh subject replaces it, so a later click cannot
     * receive a triple computed from old data.
     */
    public void getCrossDeviceResumeAndProductListEvent(){
        buyInitializedPlayButton = false;
        cancelPlay();
        if(!mEpisodeToPlay.hasCompleted()){
            mEpisodeToPlay.onCompleted();
        }
        mEpisodeToPlay = BehaviorSubject.create();
        getCrossDeviceResumeAndProductList();
    }

    /**
     * Collects the episodes of every loaded season, not only the selected one; the selected season
     * index is used only as a bounds check on the season list. Without a connection it returns
     * right after stopping the resume indicator, and with no episodes it clears the prices and
     * returns.
     */
    public void getCrossDeviceResumeAndProductList() {
        final List<Media> episodeList;
        unsubscribe(mResumeSubscription);
        boolean everythingEmpty = true;
        mEstSeriesDetailView.stopResumePlaybackDownload();
        if (!Utils.hasInternetConnection(mContext)) {
            return;
        }
        final int selectedSeason = mEstSeriesDetailView.getSelectedSeason();
        episodeList = new ArrayList<>();
        if (mSeasons != null && mSeasons.getMySeasons() != null && mSeasons.getMySeasons().size() > selectedSeason) {
            episodeList.addAll(Stream.of(mSeasonsEpisodes.values())
                    .flatMap(episodesList1 -> Stream.of(episodesList1.getEpisodeList()))
                    .collect(Collectors.toList()));
            if (episodeList.size() != 0) {
                everythingEmpty = false;
            }
        }
        if (everythingEmpty) {
            clearPricesInfo();
            return;
        }

        // zip emits once, after the resume, last-watched and product requests have each emitted;
        // getLastWatchedEpisode turns its own errors into null, so a failing last-watched call
        // does not fail the whole request.
        mResumeSubscription = Observable.zip(
                mApiManager.getCrossDeviceResume(episodeList),
                getLastWatchedEpisode(),
                getProductListObservable(episodeList),
                Triple::new)
                .subscribe(new Subscriber<Triple<ResumePlayback, LastWatchedEpisode, List<ProductListElement>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // On failure the play state is still computed, from the episode list alone
                    // with null resume, last-watched and product data.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mEstSeriesDetailView.stopResumePlaybackDownload();
                        removeAllProducts();
                        determinePlayState(episodeList);
                    }

                    @Override
                    public void onNext(Triple<ResumePlayback, LastWatchedEpisode, List<ProductListElement>> resumeProductTriple) {
                        // Attaches to each episode the first resume entry with the same id;
                        // episodes without a matching entry keep whatever resume media they
                        // already had.
                        if(!resumeProductTriple.first.getResumeMediaList().isEmpty()){
                            for (Media episode : episodeList) {
                                for (ResumeMedia resumeMedia : resumeProductTriple.first.getResumeMediaList()) {
                                    if (episode.getId().equals(resumeMedia.getId())) {
                                        episode.setResumeMedia(resumeMedia);
                                        break;
                                    }
                                }
                            }
                        }
                        // Resume media must be attached first, because determinePlayState checks
                        // isFinished on the last watched episode's resume media.
                        determinePlayState(episodeList, resumeProductTriple.first, resumeProductTriple.second, resumeProductTriple.third);
                        reportProductEvents(resumeProductTriple.third);
                        mEstSeriesDetailView.setProducts(resumeProductTriple.third);
                    }

                });
    }

    /**
     * Always reports the state as handled; the no-connection screen replaces the content only
     * while no episode is selected.
     */
    public boolean customStateHandle(BaseFragment.FragmentState state){
        if(state == BaseFragment.FragmentState.NO_CONNECTION && mCurrentlySelectedEpisode == null){
            mEstSeriesDetailView.applyNoConnectionScreen();
        }
        return true;
    }

    /**
     * For a guest, the subject is subscribed in guest mode first, and the locked or in-home checks
     * below can still fire as well; a logged-in user reaches handleEpisodeStates only when the
     * series is neither locked nor in-home only.
     */
    public void onPlayEpisodeClicked(){
        if(mGuestModeController.checkIfIsAnonymousUser()){
            handleEpisodeStates(true);
        }
        if(isSeriesLocked()){
            mAssetUtils.onLockedClick(mContext, expandedEpisodeProduct, mSeriesMedia);
        } else if(isSeriesInHome()){
            mAssetUtils.onInHomeClick(mContext, mSeriesMedia);
        } else if(!mGuestModeController.checkIfIsAnonymousUser()){
            handleEpisodeStates(false);
        }
    }

    /**
     * The subscriber handles only one value: it unsubscribes itself in onNext and onError, so
     * later emissions from the same subject do not repeat the action. Progress is shown only while
     * the subject can still emit.
     */
    private void handleEpisodeStates(boolean isGuest){
        if(!mEpisodeToPlay.hasCompleted()){
            mEstSeriesDetailView.showEpisodeProgress();
        }
        unsubscribe(mPlaySubscription);
        mPlaySubscription = mEpisodeToPlay.subscribe(new Subscriber<Triple<Media, AssetState, ProductListElement>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                unsubscribe();
                mEstSeriesDetailView.hideEpisodeProgress();
                e.printStackTrace();
            }

            @Override
            public void onNext(Triple<Media, AssetState, ProductListElement> triple) {
                unsubscribe();
                mEstSeriesDetailView.hideEpisodeProgress();

                // Maps the episode's asset state to an action; for guests the rent and buy cases
                // open the login popup with the matching deep-link action and still call the rent
                // or buy handler after it.
                switch (triple.second) {
                    case ASSET_RENT_OR_BUY:
                        if(isGuest){
                            mGuestModeController.openLogInPopup(mContext, mSeriesMedia, AssetDeepLinkAction.AssetDLActions.RENT);
                        }
                        // Recorded so that refreshAfterBuy knows this purchase came from the play
                        // button.
                        buyInitializedPlayButton = true;
                        mAssetUtils.onRentBuySelectionClick(mContext, triple.first, triple.third);
                        break;
                    case ASSET_RENT:
                        if(isGuest){
                            mGuestModeController.openLogInPopup(mContext, mSeriesMedia, AssetDeepLinkAction.AssetDLActions.RENT);
                        }
                        buyInitializedPlayButton = true;
                        mAssetUtils.onAnyFromRentBuyClick(mContext, triple.first, triple.third);
                        break;
                    case ASSET_BUY:
                        if(isGuest){
                            mGuestModeController.openLogInPopup(mContext, mSeriesMedia, AssetDeepLinkAction.AssetDLActions.BUY);
                        }
                        buyInitializedPlayButton = true;
                        mAssetUtils.onAnyFromRentBuyClick(mContext, triple.first, triple.third);

                        break;
                    case ASSET_IN_HOME:
                        // The last argument is true only when there is a product and it has free
                        // product details for this series.
                        mAssetUtils.onInHomeClick(mContext, triple.first, triple.third != null && triple.third.getFreeProductDetails(mSeriesMedia) != null);
                        break;
                    case ASSET_LOCK:
                        mAssetUtils.onLockedClick(mContext, null, mSeriesMedia);
                        break;
                    default:
                        // Any other state launches playback of the chosen episode with its product
                        // attached.
                        new UiHelper.MediaLauncher(mNavigationFragmentManager.getActivity(), triple.first, false).setProductListElement(triple.third).launchMedia();
                        break;

                }
            }
        });
    }

    /**
     * Recomputes lock flags for the series and every loaded episode, then updates only the
     * series-level button; no new triple is published to the play subject here.
     */
    public void refreshPlayState(){
        DataHelper.setLocksToMedia(mSeriesMedia, mApplicationSharedData, mLoginController, mGuestModeController, mAppConfigController);
        Stream.of(mSeasonsEpisodes.values()).forEach(episodesList -> DataHelper.setLocksToMedia(episodesList.getEpisodeList(), mApplicationSharedData, mLoginController, mGuestModeController, mAppConfigController));
        determineInitPlayState();
    }

    /**
     * Drops any waiting play click and hides its progress indicator.
     */
    private void cancelPlay(){
        unsubscribe(mPlaySubscription);
        mEstSeriesDetailView.hideEpisodeProgress();
    }

    private void determinePlayState(List<Media> episodeMediaList) {
        determinePlayState(episodeMediaList, null, null, null);
    }

    /**
     * Returns true when the series-level state (locked or in-home only) decides the button, so
     * determinePlayState stops early. TVOD hides the button but returns false, so
     * determinePlayState goes on and its switch sets the button again for the chosen episode.
     */
    public boolean determineInitPlayState() {
        if (isSeriesLocked()) {
            // For a locked series and a guest user, the button depends on whether the series is a
            // rental: non-rental shows the regular button, rental shows the buy-cart button.
            if (mGuestModeController.checkIfIsAnonymousUser() && mSeriesMedia != null && !mSeriesMedia.getRestrictions().isRental()){
                mEstSeriesDetailView.setRegularPlayButton();
            } else if (mGuestModeController.checkIfIsAnonymousUser() && mSeriesMedia != null && mSeriesMedia.getRestrictions().isRental()) {
                mEstSeriesDetailView.setBuyCartPlayButton();
            } else if (mSeriesMedia.isAvailableToUpdateOffer()) {
                mEstSeriesDetailView.setAvailableToUpdateOffer();
            } else {
                mEstSeriesDetailView.setLockPlayButton();
            }
            return true;
        } else if (isSeriesInHome()) {
            mEstSeriesDetailView.setInHomePlayButton();
            return true;
        } else if(isTVOD()){
            mEstSeriesDetailView.hidePlayButton();
        } else {
            mEstSeriesDetailView.setRegularPlayButton();
        }
        return false;
    }

    /**
     * Sends at most one rentalSelected and one purchaseSelected event: each fires if any PURCHASE
     * product has rental or EST details, respectively.
     */
    private void reportProductEvents(List<ProductListElement> productList){
        if(eventsReported){
            return;
        }
        eventsReported = true;
        Stream.of(productList)
                .filter(x -> x.getAction().equals(ActionProduct.PURCHASE.toString()))
                .filter(x -> x.getRentalProductDetails(null) != null)
                .findFirst()
                .executeIfPresent(x -> mAnalyticsAggregator.rentalSelected(mSeriesMedia));
        Stream.of(productList)
                .filter(x -> x.getAction().equals(ActionProduct.PURCHASE.toString()))
                .filter(x -> x.getESTProductDetails(null) != null)
                .findFirst()
                .executeIfPresent(x -> mAnalyticsAggregator.purchaseSelected(mSeriesMedia));

    }

    /**
     * Chooses the episode for the play button: initEpisode if set, otherwise an unfinished last
     * watched episode, else the episode after it, else the last (grouped catchup) or first episode
     * in sorted order. It then sets the button from that episode's asset state and publishes the
     * result.
     */
    private void determinePlayState(List<Media> episodeMediaList, ResumePlayback resumeMedia, LastWatchedEpisode lastWatchedEpisodeCC, List<ProductListElement> productList) {
        if (determineInitPlayState()) {
            return;
        }

        Media mediaToPlay = initEpisode;
        if (mediaToPlay == null) {
            // Orders by season number, then by episode number; for example, season 1 episode 3
            // sorts before season 2 episode 1.
            Comparator<Media> compa = (o1, o2) -> {
                int thisValue = o1.getSeason().getSeasonNumber().compareTo(o2.getSeason().getSeasonNumber());
                if (thisValue == 0) {
                    return o1.getSeason().getEpisodeNumber().compareTo(o2.getSeason().getEpisodeNumber());
                }
                return thisValue;
            };

            // The list is non-empty on both call paths, since getCrossDeviceResumeAndProductList
            // returns early when no episodes are loaded, so the get calls below have an element to
            // return.
            final List<Media> episodeMedias = Stream.of(episodeMediaList).sorted(compa).collect(Collectors.toList());
            // Only the first entry of the last-watched data is used, and only when the count is
            // positive and that entry is non-null.
            String resumeId = lastWatchedEpisodeCC != null && lastWatchedEpisodeCC.getCount() > 0 && lastWatchedEpisodeCC.getData()[0] != null ? lastWatchedEpisodeCC.getData()[0].getId() : null;
            Media lastWatchedEpisode = null;
            Media nextEpisode = null;
            // Last-watched data is only considered when the resume list has at least one entry;
            // with null or empty resume data the default choice below applies.
            if (resumeMedia != null) {
                if (resumeMedia.getResumeMediaList().size() > FIRST_EPISODE) {
                    if (resumeId != null) {
                        String finalResumeId = resumeId;
                        lastWatchedEpisode = Stream.of(episodeMedias)
                                .filter(x -> x.getId().equals(finalResumeId))
                                .findFirst()
                                .orElse(null);
                    }
                    if (lastWatchedEpisode != null) {
                        Media finalLastWatchedEpisode = lastWatchedEpisode;
                        // The next episode is the first one that sorts after the last watched one;
                        // for example, after a finished season 1 episode 10 in a 10-episode season
                        // 1, this is season 2 episode 1.
                        nextEpisode = Stream.of(episodeMedias)
                                .filter(x -> compa.compare(finalLastWatchedEpisode, x) < 0)
                                .findFirst()
                                .orElse(null);
                    }
                }
            }

            // An unfinished last watched episode is resumed, a finished one moves on to the next
            // episode, and a finished final episode leaves mediaToPlay null so the default below
            // applies.
            if (lastWatchedEpisode != null) {
                if (!lastWatchedEpisode.getResumeMedia().isFinished()) {
                    mediaToPlay = lastWatchedEpisode;
                } else if (nextEpisode != null) {
                    mediaToPlay = nextEpisode;
                }
            }

            if (mediaToPlay == null) {
                // Grouped catchup takes the last episode in sorted order; everything else starts
                // from the first.
                if (isGroupedCatchup()) {
                    mediaToPlay = episodeMedias.get(episodeMedias.size() - 1);
                } else {
                    mediaToPlay = episodeMedias.get(FIRST_EPISODE);
                }
            }

            if (mediaToPlay == null) {
                mEstSeriesDetailView.hidePlayButton();
                return;
            }
        }
        // A deep-link action on a specific episode opens the matching rent, buy or rent-or-buy
        // flow for that episode once; mAction is cleared afterwards so later refreshes do not open
        // it again.
        if(this.mAction != null && this.initEpisode != null) {
            expandSeasonAndEpisode(mediaToPlay, true);
            ProductListElement productListElement = ProductListElement.getProductById(productList, initEpisode.getId());
            AssetState state = mAssetUtils.determinateAssetState(productListElement, initEpisode);
            if (state.equals(AssetState.ASSET_RENT)&& productListElement!=null) {
                mAssetUtils.onRentClick(mContext, initEpisode, productListElement);
            }
            if (state.equals(AssetState.ASSET_BUY)&& productListElement!=null) {
                mAssetUtils.onBuyClick(mContext, initEpisode, productListElement);
            }
            if (state.equals(AssetState.ASSET_RENT_OR_BUY)&& productListElement!=null) {
                mAssetUtils.onRentBuySelectionClick(mContext,initEpisode, productListElement);
            }
            mAction = null;
        }
        // The product found here is also stored for locked clicks and sent with the triple, so the
        // play click uses the same product that chose the button.
        ProductListElement productListElement = ProductListElement.getProductById(productList, mediaToPlay.getId());
        expandedEpisodeProduct = productListElement;
        AssetState state = mAssetUtils.determinateAssetState(productListElement, mediaToPlay);
        switch (state) {
            case ASSET_RENT:
                mEstSeriesDetailView.setRentCartPlayButton();
                break;
            case ASSET_BUY:
                mEstSeriesDetailView.setBuyCartPlayButton();
                break;
            case ASSET_RENT_OR_BUY:
                mEstSeriesDetailView.setRentOrBuyCartPlayButton();
                break;
            case ASSET_IN_HOME:
                mEstSeriesDetailView.setInHomePlayButton();
                break;
            case ASSET_LOCK:
                mEstSeriesDetailView.setLockPlayButton();
                break;
            default:
                mEstSeriesDetailView.setRegularPlayButton();
                break;
        }
        // A click already waiting in handleEpisodeStates receives this triple right away; later
        // clicks get it replayed by the subject.
        mEpisodeToPlay.onNext(new Triple<>(mediaToPlay, state, productListElement));

        // Without an initial episode, the first computed play target decides which season and
        // episode the screen expands to, but only once per presenter.
        if(initEpisode == null){
            synchronized (initEpisodeCheckedLock){
                if(!initEpisodeChecked){
                    expandSeasonAndEpisode(mediaToPlay);
                    initEpisodeChecked = true;
                }
            }
        }
    }

    /**
     * A missing series counts as locked.
     */
    private boolean isSeriesLocked() {
        return mSeriesMedia == null || mSeriesMedia.isLocked();
    }

    /**
     * True only for an in-home-only series while the user is not at home.
     */
    private boolean isSeriesInHome() {
        return mSeriesMedia.getRestrictions().getInHome() && getCurrentInHomeStatus().equals(InHomeStatus.NotInHome);
    }

    private boolean isTVOD() {
        return mSeriesMedia.isTvod();
    }

    private boolean isGroupedCatchup() {
        return mSeriesMedia.isGroupedCatchup();
    }

    /**
     * The collections must exist before getSeasonsList, whose callbacks fill them. The early
     * determineInitPlayState shows a series-level button before any episode data arrives, and
     * setInfo(null) hides the download indicator until episodes are known.
     */
    private void init() {
        mAnalyticsAggregator.videoSelected(mSeriesMedia);
        setDefaultHeaderData();
        setInfo(null);
        mEstSeriesDetailView.loadChannelLogo(DataHelper.findChannelLogoUriBig(mSeriesMedia, mApplicationSharedData.loadContentProviders().getContentProviders()));
        mSeasonsEpisodes = new ArrayMap<>();
        mSeasonProducts = new ArrayMap<>();
        determineInitPlayState();
        getSeasonsList();
    }

    private void setInfo(List<Media> episodeMediaList) {
        mEstSeriesDetailView.setCast(Utils.getAsString(mSeriesMedia.getDetails().getCast()));
        mEstSeriesDetailView.setCategory(Utils.getAsString(mSeriesMedia.getGenres()));
        mEstSeriesDetailView.setDirector(Utils.getAsString(mSeriesMedia.getDetails().getDirector()));
        mEstSeriesDetailView.setAgeLimit(getAgeLimit(mSeriesMedia, true));
        setAvailableForDownloadVisibility(episodeMediaList);
    }

    /**
     * True as soon as any episode is downloadable; null or empty lists give false.
     */
    private void setAvailableForDownloadVisibility(List<Media> episodeMediaList) {

        boolean isAvailableForDownload = false;
        if (episodeMediaList != null && !episodeMediaList.isEmpty()) {
            for (Media episode : episodeMediaList) {
                if (MediaDownloadServiceController.isDownloadable(mAppConfigController, episode, mApplicationSharedData)) {
                    isAvailableForDownload = true;
                    break;
                }
            }
        }
        mEstSeriesDetailView.setAvailableForDownload(isAvailableForDownload);
    }

    private void selectFirstSeasonEpisode() {
        onEpisodeSelected(FIRST_EPISODE);
    }

    /**
     * Looks up the selected tab's episode list by season id and returns null when that list is not
     * loaded or the position is past its end; position -1 never arrives here, because
     * onEpisodeSelected maps it to 0 first.
     */
    private Media getEpisodeFromCurrentSeason(int episodePosition) {
        EpisodesList episodesList = mSeasonsEpisodes.get(mSeasons.getMySeasons().get(mEstSeriesDetailView.getSelectedSeason()).getId());
        if(episodesList != null && episodesList.getEpisodeList() != null && episodesList.getEpisodeList().size() > episodePosition) {
            return mSeasonsEpisodes.get(mSeasons.getMySeasons().get(mEstSeriesDetailView.getSelectedSeason()).getId()).getEpisodeList().get(episodePosition);
        }else{
            return null;
        }
    }

    /**
     * The series title with no image, and info built from the series alone.
     */
    private void setDefaultHeaderData() {
        mEstSeriesDetailView.setHeaderMediaData(mSeriesMedia.getSeason().getSeries().getTitle(), null, getInfo(null), getRegId(mSeriesMedia));
    }

    /**
     * Clears old tabs first, then on success stores the seasons, builds tabs and starts the
     * episode requests in that order. The error dialog casts the activity to GA.GACompatible, so
     * the activity given to the constructor must implement it.
     */
    private void getSeasonsList() {
        mEstSeriesDetailView.removeAllTabs();
        mEstSeriesDetailView.showGeneralProgress();
        unsubscribe(mSeasonsSubscription);
        mSeasonsSubscription = mApiManager.getSeasonsList(mSeriesMedia.getSeason().getSeries().getId()).subscribe(
                seasons -> {
                    mEstSeriesDetailView.hideGeneralProgress();
                    mSeasons = seasons;
                    fillSeasonTitlesList();
                    getSeasonsEpisodes();
                }, throwable -> {
                    mEstSeriesDetailView.hideGeneralProgress();
                    ErrorHandler.handleErrorShowDialog(mContext, (GA.GACompatible) mContext, throwable, mSeriesMedia, mApplicationSharedData, mTranslationController, true);
        });
    }

    /**
     * Errors become a null value, so the zip in getCrossDeviceResumeAndProductList still emits and
     * determinePlayState treats the value as "no last watched episode".
     */
    private Observable<LastWatchedEpisode> getLastWatchedEpisode() {
        return mApiManager.getLastWatchedEpisode(String.valueOf(mSeriesMedia.getSeason().getSeries().getId())).onErrorReturn(throwable -> {
            throwable.printStackTrace();
            return null;
        });
    }

    /**
     * One request per season, zipped so that a single onNext arrives after every season's list has
     * come in; the emitted value itself is not used, the emission only triggers the resume and
     * product request.
     */
    private void getSeasonsEpisodes() {
        mSeasonsEpisodes.clear();

        List<Observable<EpisodesList>> episodesGetters = new ArrayList<>();

        for(int i = 0; i < mSeasons.getMySeasons().size(); i++){
            episodesGetters.add(getEpisodesList(mSeasons.getMySeasons().get(i)));
        }
        unsubscribe(mGetEpisodesSubscription);
        mGetEpisodesSubscription = Observable.<FuncN<List<EpisodesList>>>zip(episodesGetters, objects -> objects1 -> Stream.of(objects1).map(x -> (EpisodesList)x).collect(Collectors.toList())).subscribe(new Subscriber<FuncN<List<EpisodesList>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ErrorHandler.handleErrorShowDialog(mContext, (GA.GACompatible) mContext, e, mSeriesMedia, mApplicationSharedData, mTranslationController, true);
            }

            @Override
            public void onNext(FuncN<List<EpisodesList>> episodesListFuncN) {
                getCrossDeviceResumeAndProductList();
            }
        });
    }

    /**
     * Each arriving season list is annotated and stored in doOnNext, before the zip combines the
     * results. It then either expands the initial episode once, when that episode is in this
     * season, or shows this season if it is the selected tab.
     */
    private Observable<EpisodesList> getEpisodesList(final Season season) {
        return mApiManager.getEpisodes(mSeriesMedia.getSeason().getSeries().getId(), season.getId())
                .doOnNext(episodesList -> {
                    DataHelper.fillSection(episodesList, mSeriesMedia.getSectionId(), mSeriesMedia.getSectionTitle());
                    if (mSeriesMedia.isGroupedCatchup()) {
                        Stream.of(episodesList.getEpisodeList())
                                .forEach(c -> {
                                    c.setGroupedCatchup(true);
                                    c.setChannel(mSeriesMedia.getChannel());
                                });
                    }
                    Stream.of(episodesList.getEpisodeList()).forEach(episode -> {
                        // Every episode gets the series splash image as its offline season image.
                        episode.getImages().setSeasonImageForOffline(mSeriesMedia.getImages().getSplash());
                    });
                    mSeasonsEpisodes.put(season.getId(), episodesList);
                    if (initEpisode != null) {
                        Optional<Media> episodeOptional = Stream.of(episodesList.getEpisodeList()).filter(x -> x.getId().equals(initEpisode.getId())).findFirst();
                        if (episodeOptional.isPresent()) {
                            Media episode = episodeOptional.get();
                            synchronized (initEpisodeCheckedLock){
                                if(!initEpisodeChecked){
                                    expandSeasonAndEpisode(episode);
                                    initEpisodeChecked = true;
                                }
                            }
                        }
                    } else if (mSeasons.getMySeasons().indexOf(season) == mEstSeriesDetailView.getSelectedSeason()) {
                        selectSeasonWithoutEpisode(mSeasons.getMySeasons().indexOf(season));
                    }
                });

    }

    /**
     * Expands without forcing a scroll to the episode.
     */
    private void expandSeasonAndEpisode(Media episodeToExpand) {
        expandSeasonAndEpisode(episodeToExpand, false);
    }

    /**
     * Returns early when the episode has no season, its season id is not among the loaded seasons,
     * or that season's episodes are not loaded yet. Outside FAVOURITE mode it switches the tab,
     * loads the season's episodes and, when forced, scrolls to the episode's index in that list.
     */
    private void expandSeasonAndEpisode(Media episodeToExpand, boolean forceDownloadDetails) {
        if(mAction!=null&&mAction == AssetDeepLinkAction.AssetDLActions.FAVOURITE){
            Season season = Stream.of(mSeasons.getMySeasons())
                    .filter(x -> x.getId() != null && episodeToExpand.getSeason().getId() != null && x.getId().equals(episodeToExpand.getSeason().getId()))
                    .findFirst()
                    .orElse(null);
            if(season!=null) {
                selectSeasonWithoutEpisode(mSeasons.getMySeasons().indexOf(season));
            }
        } else {
            if(episodeToExpand.getSeason() == null){
                return;
            }
            Season season = Stream.of(mSeasons.getMySeasons())
                    .filter(x -> x.getId() != null && episodeToExpand.getSeason().getId() != null && x.getId().equals(episodeToExpand.getSeason().getId()))
                    .findFirst()
                    .orElse(null);
            if (season == null) {
                return;
            }
            EpisodesList episodes = mSeasonsEpisodes.get(season.getId());
            if (episodes == null) {
                return;
            }
            mEstSeriesDetailView.selectSeason(mSeasons.getMySeasons().indexOf(season));
            selectSeasonWithoutEpisode(mSeasons.getMySeasons().indexOf(season));
            int episodeIndexInSeason = episodes.getEpisodeList().indexOf(episodeToExpand);
            if (forceDownloadDetails) {
                mEstSeriesDetailView.scrollToElement(episodeIndexInSeason);
            }
        }
    }


    /**
     * Tab titles come from season numbers; in CERTAIN_EPISODE mode the tab of the initial
     * episode's season is preselected before any episodes load.
     */
    private void fillSeasonTitlesList() {
        mEstSeriesDetailView.addTabs(Stream.of(mSeasons.getMySeasons())
                .map(x -> getNameForSeason(x.getSeasonNumber(), mTranslationController))
                .collect(Collectors.toList()));

        if(mSeriesDetailType.equals(SeriesDetailType.CERTAIN_EPISODE)){
            Optional<Season> season = Stream.of(mSeasons.getMySeasons())
                    .filter(x -> x.getId().equals(initEpisode.getSeason().getId()))
                    .findFirst();
            if(season.isPresent()){
                mEstSeriesDetailView.selectSeason(mSeasons.getMySeasons().indexOf(season.get()));
            }
        }
    }

    /**
     * Prefers the season's image at that size and uses the episode's own image only when the
     * season has none; the header title is always the series title.
     */
    private void loadEpisodeImage(Media episode) {
        String imageUri;
        String seasonTitle = mSeriesMedia.getSeason().getSeries().getTitle();
        if (episode.getSeason().getImages().getIpad484x272() != null) {
            imageUri = episode.getSeason().getImages().getIpad484x272();
        } else {
            imageUri = episode.getImages().getIpad484x272();
        }

        mEstSeriesDetailView.setHeaderMediaData(seasonTitle, imageUri, getInfo(episode), getRegId(mSeriesMedia));
    }

    /**
     * Uses the series' data whenever the episode yields null, as it does for a null episode.
     */
    private String getInfo(Media episode) {
        String info = generateDataFromMedia(episode);
        if (info == null) {
            info = generateDataFromMedia(mSeriesMedia);
        }
        return info;
    }

    private String getRegId(Media episode){
        if(episode.getDetails() != null){
            return episode.getDetails().getRegId();
        } else {
            return null;
        }
    }

    /**
     * Builds a dot-separated line: the air date for grouped catchup, otherwise the year unless it
     * is missing or 0, then the age label. For example, year 2015 with age limit 12 gives "2015"
     * joined with "12" plus the age suffix.
     */
    private String generateDataFromMedia(Media episode) {
        if (episode == null) {
            return null;
        }
        String result = null;
        if (episode.isGroupedCatchup()) {
            String date = DateTimeHelper.getMediaDataFormatDetailsScreen(episode.getEventStartTimestamp(), mTranslationController);
            result = DataHelper.separateWithDot(null, date, mContext);
        } else if (episode.getDetails().getYear() != null && !episode.getDetails().getYear().equals(0)) {
            result = DataHelper.separateWithDot(null, String.valueOf(episode.getDetails().getYear()), mContext);
        }
        result = DataHelper.separateWithDot(result, getAgeLimit(episode, false), mContext);
        return result;
    }

    /**
     * A null or zero age limit gives the "missing rating" text, in its detailed or TV-guide
     * variant; otherwise, for example, 16 becomes "16 " followed by the translated age suffix.
     */
    private String getAgeLimit(Media episode, boolean detailedInfo) {
        if (episode.getRestrictions().getAgeLimit() != null) {
            if (episode.getRestrictions().getAgeLimit().intValue() == 0) {
                return detailedInfo ?
                        mTranslationController.getStringForKeyId(R.string.PARENTAL_RATING_MISSING_DETAILS) :
                        mTranslationController.getStringForKeyId(R.string.PARENTAL_RATING_MISSING_TVGUIDE);
            } else {
                return episode.getRestrictions().getAgeLimit() + " " + mTranslationController.getStringForKeyId(R.string.PARENTAL_RATING_AGE);
            }
        } else {
            return detailedInfo ?
                    mTranslationController.getStringForKeyId(R.string.PARENTAL_RATING_MISSING_DETAILS) :
                    mTranslationController.getStringForKeyId(R.string.PARENTAL_RATING_MISSING_TVGUIDE);
        }
    }

    /**
     * Anonymous users get no products and a null value. Otherwise episodes with a season number
     * are grouped by season number and fetched with one request chain per season. The results are
     * zipped into a map of season number to products, which drives price and download UI through
     * doOnNext, and the map is finally flattened into one list; on error the products are cleared
     * and null is emitted.
     */
    private Observable<List<ProductListElement>> getProductListObservable(final List<Media> mediaList) {
        if (mApplicationSharedData.isAnnonymousUser()) {
            removeAllProducts();
            return Observable.just(null);
        }
        return Observable.zip(Stream.of(mediaList)
                        .filter(x -> x.getSeason() != null && x.getSeason().getSeasonNumber() != null)
                                .groupBy(x -> x.getSeason().getSeasonNumber())
                                .map(x -> getProductsForSeason(x.getKey(), x.getValue()))
                                .toList()
                , objects -> {
                    ArrayMap<Integer, List<ProductListElement>> products = new ArrayMap<>();
                    for (Object object : objects) {
                        Pair<Integer, List<ProductListElement>> pr = (Pair<Integer, List<ProductListElement>>) object;
                        products.put(pr.first, pr.second);
                    }
                    return products;
                }
        )
                .doOnNext(x -> {
                    obtainSeasonProductRepresentatives(x);
                    refreshProductsView();
                    setAvailableForDownloadVisibility(mediaList);
                    mEstSeriesDetailView.stopResumePlaybackDownload();
                })
                .onErrorResumeNext(throwable -> {
                    throwable.printStackTrace();
                    removeAllProducts();
                    mEstSeriesDetailView.stopResumePlaybackDownload();
                    return Observable.just(null);
                })
                .map(x -> Stream.of(x).reduce(new ArrayList<ProductListElement>(), (list, entry) -> {
                    list.addAll(entry.getValue());
                    return list;
                }));
    }

    /**
     * Tags the season's products with its season number so the zip above can rebuild the map.
     */
    private Observable<Pair<Integer, List<ProductListElement>>> getProductsForSeason(int seasonNumber, final List<Media> mediaList) {
        return getProductsForMediaList(mApiManager, mediaList).map(y -> new Pair<>(seasonNumber, y));
    }

    /**
     * For each season, picks the first TVOD product whose action is not PLAY, else the first
     * product without free details, else null; a null product list is treated as empty.
     */
    private void obtainSeasonProductRepresentatives(ArrayMap<Integer, List<ProductListElement>> productsMap) {
        for (Integer seasonNumber : productsMap.keySet()) {

            List<ProductListElement> products = productsMap.get(seasonNumber);
            if (products == null) {
                products = new ArrayList<>();

            }
            final List<ProductListElement> finalProducts = products;

            ProductListElement productToShow = Stream.of(products)
                    .filter(x -> x.getAnyTvodProductDetails(mSeriesMedia) != null && !x.getAction().equals(ActionProduct.PLAY.toString()))
                    .findFirst()
                    .or(() -> Stream.of(finalProducts)
                            .filter(x -> x.getFreeProductDetails(mSeriesMedia) == null)
                            .findFirst())
                    .orElse(null);
            mSeasonProducts.put(seasonNumber, productToShow);
        }
    }

    /**
     * Clears the per-season products and the prices shown in the view.
     */
    private void removeAllProducts() {
        mSeasonProducts.clear();
        clearPricesInfo();
    }

    /**
     * Shows prices only when the selected episode has a season and that season number has a
     * representative product; otherwise the prices are cleared.
     */
    private void refreshProductsView() {
        if (mCurrentlySelectedEpisode == null || mCurrentlySelectedEpisode.getSeason() == null) {
            clearPricesInfo();
            return;
        }
        ProductListElement product = mSeasonProducts.get(mCurrentlySelectedEpisode.getSeason().getSeasonNumber());
        if (product == null) {
            clearPricesInfo();
        } else {

            mEstSeriesDetailView.setPrices(product.getESTProductDetails(mSeriesMedia), product.getRentalProductDetails(mSeriesMedia));
        }

    }

    private void clearPricesInfo() {
        mEstSeriesDetailView.setPrices(null, null);
    }

    /**
     * Splits the episodes into id batches, sends one product-list request per batch, then drops
     * null lists and concatenates the rest in batch order.
     */
    public static Observable<List<ProductListElement>> getProductsForMediaList(ApiManager apiManager, final List<Media> mediaList) {
        return getZippedResponse(getObservableProductList(apiManager, getEpisodesPaginationIdsList(mediaList))).map(productLists -> Stream.of(productLists)
                .filter(x -> x != null)
                .map(x -> x.getProductListElements())
                .reduce(new LinkedList<ProductListElement>(), (list, e) -> {
                    list.addAll(e);
                    return list;
                }));
    }

    /**
     * zip keeps the order of the given observables, so the result lists line up with the id
     * batches.
     */
    public static Observable<List<ProductList>> getZippedResponse (List< Observable<ProductList>> observableList){
        return  Observable.zip(observableList, objects -> {
            List<ProductList> productLists = new ArrayList<>();
            for (Object column : objects) {
                productLists.add((ProductList) column);
            }
            return productLists;
        });
    }

    /**
     * One request observable per comma-separated id batch.
     */
    public static List<Observable<ProductList>> getObservableProductList(ApiManager apiManager, List<String> idsList){
        return Stream.of(idsList).map(episodesList -> apiManager.getProductList(episodesList)).collect(Collectors.toList());
    }

    // Joins episode ids into comma-separated batches of 10.
    public static List<String> getEpisodesPaginationIdsList(List<Media> mediaList) {
        // For example, 23 episodes give batches of 10, 10 and 3 ids, such as "1,2,...,10",
        // "11,...,20" and "21,22,23"; a null or empty list gives an empty batch list.
        List<String> episodesIdsList = new ArrayList<>();
        if (mediaList != null) {
        String episodeId = "";
        for (int i = 0; i < mediaList.size(); i++) {
            episodeId += mediaList.get(i).getId() + ",";
            // True at i = 9, 19, 29 and so on, that is, after every tenth id; the trailing comma
            // is cut off before the batch is stored.
            if (i % 10 == 9) {
                episodesIdsList.add(episodeId.substring(0, episodeId.length() - 1));
                episodeId = "";
            }
        }

        // Adds the last partial batch, if any ids are left after the final full batch of ten.
        if (!episodeId.equals("")) {
            episodesIdsList.add(episodeId.substring(0, episodeId.length() - 1));
        }
        }
        return episodesIdsList;
    }

    /**
     * The translated season label, a space, then the number, so season 3 becomes the label
     * followed by " 3".
     */
    public static String getNameForSeason(Integer seasonNumber, TranslationController translationController) {
        return translationController.getStringForKeyId(R.string.ASE_TXT05) + " " + seasonNumber;
    }
}
