/*
 * Drives the detail screen for one EPG event. On resume it re-fetches the event and works out
 * whether it is live, catch-up or future. For live or catch-up it also fetches the playable media,
 * then pushes info, description, credits, genres, images and play/lock state to the view through
 * dataDownloaded. A 60-second timer keeps the progress bar in step with the clock between onResume
 * and onPause. mEpgEvent, mMedia, mediaId and currentScreenMode are shared state: the network
 * callbacks write them and dataDownloaded reads them, so a render shows whatever the latest
 * callbacks left behind.
 */
package com.sytafen.go.ui.mvp.presenters;

import android.app.Activity;
import android.widget.ImageView;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.bus.events.CloseProgressDialogEvent;
import com.sytafen.go.bus.events.UpdateAfterChangeProductEvent;
import com.sytafen.go.controllers.deeplink.actions.AssetDeepLinkAction;
import com.sytafen.go.data.model.Credits;
import com.sytafen.go.data.model.Description;
import com.sytafen.go.data.model.EPGEvent;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.UserProduct;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter;
import com.sytafen.go.ui.mvp.views.RedevEPGDetailsView;
import com.sytafen.go.utils.ConnectivityUtils;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.DateTimeHelper;
import com.sytafen.go.utils.ErrorHandler;
import com.sytafen.go.utils.GA;
import com.sytafen.go.utils.MediaTypes;
import com.sytafen.go.utils.Roles;
import com.sytafen.go.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for screen represented by {@link RedevEPGDetailsView}
 */
public class  RedevEPGDetailsViewPresenter extends BasePresenter implements ConnectivityUtils.ConnectionStateChangeListener {
    /**
     * Cap on names joined by parseRole, applied separately to actors and to directors, and only
     * for the event's own credits in limitedDownloaded.
     */
    public static final int ACTOR_DIRECTOR_LIMIT = 3;
    /**
     * Genre cap for DataHelper.createGenresInfo; media genres in extendedDownloaded are not
     * limited by it.
     */
    public static final int GENRES_LIMIT = 6;
    //Constants for Screens
    public static final int CATCHUP = 1;
    public static final int FUTURE = 3;
    public static final int LIVE = 2;
    /**
     * Period of the refresh timer started in onResume; the first tick comes with zero delay.
     */
    public static final int REFRESH_DELAY_SECONDS = 60;
    /**
     * Initial mode before obtainScreenMode runs; dataDownloaded only tests for LIVE and CATCHUP,
     * so this value renders the same as FUTURE.
     */
    public static final int TO_OBTAIN = -1;
    /**
     * clear() on a CompositeSubscription cancels its members but still accepts new ones, which
     * lets onProgressCancelled stop requests without breaking later loads; unsubscribe() in
     * disposePresenter ends it for good.
     */
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * Set only by a successful media fetch and never reset, so a later failed or skipped fetch
     * leaves the previous media in place.
     */
    Media mMedia;
    /**
     * Channel id while the event airs, or the event's own media id once it has ended;
     * obtainScreenMode leaves it untouched when the event has not started or the channel type does
     * not match.
     */
    String mediaId;
    int currentScreenMode = TO_OBTAIN;
    EPGEvent mEpgEvent;
    /**
     * Suppresses repeated error dialogs and STB-only popups; only a successful media fetch sets it
     * back to false.
     */
    boolean refreshErrorRecentlyOccured = false;
    private Activity mActivity;
    /**
     * Created in onResume and unsubscribed in onPause, so onPause needs onResume to have run
     * first.
     */
    private Subscription updateTimer;
    private Subscription mShortRecordingsStateSubscription;
    private RedevEPGDetailsView mEPGDetailsView;

    /**
     * Injection comes before mConnectivityUtils is used. The listener added here is removed again
     * in disposePresenter.
     */
    public RedevEPGDetailsViewPresenter(Activity activity, RedevEPGDetailsView EPGDetailsView, EPGEvent epgEvent) {
        super(activity);
        SytaFenGoApplication.getComponent().inject(this);

        mEPGDetailsView = EPGDetailsView;
        this.mActivity = activity;
        this.mEpgEvent = epgEvent;
        mConnectivityUtils.addListener(this);
    }
    public void initButtons(){}
    @Override
    public void disposePresenter() {
        super.disposePresenter();
        mConnectivityUtils.removeListener(this);
        unsubscribe(updateTimer);
        unsubscribe(mShortRecordingsStateSubscription);
        unsubscribe(compositeSubscription);
    }

    @Subscribe
    public void onProgressCancelled(CloseProgressDialogEvent options) {
        if (compositeSubscription != null) {
            compositeSubscription.clear();
        }
    }

    @Subscribe
    public void onBoughtAsset(UpdateAfterChangeProductEvent event) {
        if (mEpgEvent!=null) {
            dataDownloaded();
        }
    }

    public AppBarLayout.OnOffsetChangedListener appBarLayoutListener() {
        // Turns the collapse offset into a 0..1 fraction, e.g. a total scroll range of 300 and
        // verticalOffset -150 give 0.5.
        return (appBar, verticalOffset) -> {
            int maxScroll = appBar.getTotalScrollRange();
            float percentage = ((float)Math.abs(verticalOffset)) / maxScroll;
            mEPGDetailsView.handleToolbarAnimation(percentage);
        };
    }

    /**
     * updateData runs before the fetch so the progress bar is right at once. The timer's zero
     * initial delay then runs it again immediately, and errors from the timer are ignored.
     */
    public void onResume(){
        updateData();
        loadData();
        updateTimer =Observable.interval(0, REFRESH_DELAY_SECONDS ,
                                        TimeUnit.SECONDS).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Long timer) {
                updateData();
            }
        });
    }

    /**
     * Stops only the clock refresh; network requests in compositeSubscription keep running while
     * paused.
     */
    public void onPause(){
        updateTimer.unsubscribe();
    }


    /**
     * Anonymous users get the login popup carrying the PLAY action instead of playback; others go
     * through UiHelper with the fetched media.
     */
    public void onPlayClicked(){
        if (!mGuestModeController.checkIfIsAnonymousUser()) {
            UiHelper.handleMediaActionIcon(mMedia, mActivity, getCurrentInHomeStatus(), mLoginController, mApplicationSharedData, mTranslationController, mGuestModeController);
        } else {
            mGuestModeController.openLogInPopup(mActivity, mMedia, AssetDeepLinkAction.AssetDLActions.PLAY);
        }
    }

    /**
     * Only hides the play icon outside the airing window and never shows it. For an event from
     * 20:00 to 21:00 at 20:15, the bar gets true, 900000 and 3600000 ms; before the start the
     * elapsed value is negative and the first argument is false.
     */
    private void updateData() {
        long currentTime = System.currentTimeMillis();
        if(currentTime<= mEpgEvent.getDetails().getEventStart().getTime() || currentTime>= mEpgEvent.getDetails().getEventEnd().getTime()) {
            mEPGDetailsView.hidePlayIcon();
        }

        mEPGDetailsView.updateProgressBar(currentTime>mEpgEvent.getDetails().getEventStart().getTime() && currentTime< mEpgEvent.getDetails().getEventEnd().getTime(),
                (int)(currentTime- mEpgEvent.getDetails().getEventStart().getTime()),
                (int)(mEpgEvent.getDetails().getEventEnd().getTime()- mEpgEvent.getDetails().getEventStart().getTime()));
    }

    /**
     * Shows the inner loading state and hides play until dataDownloaded finishes. The nested media
     * request is added to the same composite.
     */
    private void loadData() {
        mEPGDetailsView.startInnerLoading();
        mEPGDetailsView.hidePlayIcon();

        compositeSubscription.add(mApiManager.getEPGEvent(mEpgEvent.getChannelId(), mEpgEvent.getId()).subscribe(new Observer<EPGEvent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if(!refreshErrorRecentlyOccured) {
                    ErrorHandler.handleErrorShowDialog(mActivity, (GA.GACompatible) mActivity, e, mApplicationSharedData, mTranslationController);
                    refreshErrorRecentlyOccured = true;
                }

                // Even on failure the screen renders, using the event passed to the constructor or
                // the last one fetched.
                dataDownloaded();
            }

            @Override
            public void onNext(EPGEvent epgEvent) {
                // The fresh event replaces the held one before obtainScreenMode reads its times
                // and channel type.
                mEpgEvent = epgEvent;

                obtainScreenMode();

                if((currentScreenMode== LIVE) || ((currentScreenMode== CATCHUP) && (mediaId!=null))) {
                    // This inner request is added to compositeSubscription, so clearing that
                    // composite also stops it.
                    compositeSubscription.add(mApiManager.getMediaForId(mediaId).subscribe(new Observer<Media>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if(!refreshErrorRecentlyOccured) {
                                // a 404 for STB-only content shows the STB-only popup instead of the error dialog
                                if (e.getMessage() != null && e.getMessage().contains("404") && Utils.isAvailableOnlyOnSTB(epgEvent)) {
                                    UiHelper.showStbContentOnlyPopup(mActivity, mTranslationController);
                                } else {
                                    ErrorHandler.handleErrorShowDialog(mActivity, (GA.GACompatible) mActivity, e, mApplicationSharedData, mTranslationController);
                                }
                                refreshErrorRecentlyOccured = true;
                            }
                            dataDownloaded();
                        }

                        @Override
                        public void onNext(Media media) {
                            // Clearing the flag here means the next failure shows a dialog again.
                            refreshErrorRecentlyOccured = false;
                            mMedia = media;
                            dataDownloaded();
                        }
                    }));
                } else {
                    // With no media id, STB-only content shows its popup once. Both branches
                    // render the same way.
                    if((mediaId == null) && (Utils.isAvailableOnlyOnSTB(epgEvent))) {
                        if(!refreshErrorRecentlyOccured) {
                            UiHelper.showStbContentOnlyPopup(mActivity, mTranslationController);
                            refreshErrorRecentlyOccured = true;
                        }
                        dataDownloaded();
                    } else {
                        dataDownloaded();
                    }
                }
            }
        }));
    }

    /**
     * Starts from FUTURE and only upgrades. For an event from 20:00 to 21:00 on a LIVE, CATCHUP or
     * EPG channel, 20:30 gives mediaId = channel id and LIVE. 21:30 gives mediaId = the event's
     * media id and CATCHUP, or stays FUTURE if that id is null. Before 20:00 it stays FUTURE.
     */
    private void obtainScreenMode() {
        currentScreenMode =FUTURE;
        long currentTime = System.currentTimeMillis();

        if(currentTime> mEpgEvent.getDetails().getEventStart().getTime()){
            int airing = currentTime< mEpgEvent.getDetails().getEventEnd().getTime()?1:0;
            if(mEpgEvent.getChannel().getType()!= null && (mEpgEvent.getChannel().getType().equals(MediaTypes.LIVE.toString()) ||
                    mEpgEvent.getChannel().getType().equals(MediaTypes.CATCHUP.toString()) ||
                    mEpgEvent.getChannel().getType().equals(MediaTypes.EPG.toString()))){

                mediaId = (airing !=0) ? mEpgEvent.getChannelId() : mEpgEvent.getMediaId();
                if (mediaId != null) {
                    currentScreenMode= airing !=0 ? LIVE : CATCHUP;
                }
            }
        }
    }

    /**
     * Renders the whole screen from the shared state; the fetch callbacks, product changes and
     * loss of connection all call it. Analytics are sent on every call.
     */
    private void dataDownloaded() {
        mEPGDetailsView.setInfo(getBasicInfo());
        mAnalyticsAggregator.videoSelected(mEpgEvent,DataHelper.getEventRelativeTime(mEpgEvent,false));

        mEPGDetailsView.hidePlayIcon();
        mEPGDetailsView.showChannelLogo();

        //configure if item is locked
        List<UserProduct> userProducts = mLoginController.getProducts("user_products");
        if (userProducts != null) {
            mEpgEvent.setLocked(DataHelper.isEpgEventLocked(mEpgEvent.getUserProducts(),
                    userProducts,
                    mApplicationSharedData));
        }

        // Prefers the 1080x607 event image. Without one, the channel logo is shown in its place,
        // and the same runnable is handed to the view as the fallback.
        String imageUrl = null;
        if (mEpgEvent.getImages() != null && mEpgEvent.getImages().getEpgEvent1080x607() != null) {
            imageUrl = mEpgEvent.getImages().getEpgEvent1080x607().getUrl();
        }
        if (imageUrl != null) {
            mEPGDetailsView.loadEPGImage(imageUrl, loadAlternativeLogo);
        } else {
            loadAlternativeLogo.run();
        }

        long currentTime = System.currentTimeMillis();
        mEPGDetailsView.hidePositionProgressBar();
        mEPGDetailsView.hidePlayIcon();

        // Decided from the clock alone, independent of currentScreenMode, so a FUTURE-mode event
        // that is airing still shows the position bar.
        boolean isAtLive = currentTime > mEpgEvent.getDetails().getEventStart().getTime() && currentTime< mEpgEvent.getDetails().getEventEnd().getTime();
        if (isAtLive) {
            mEPGDetailsView.showPositionProgressBar();
        }
        // Play is offered only for live or catch-up with fetched media, and only if that media is
        // unlocked or the user is anonymous; onPlayClicked routes anonymous users to login.
        if((currentScreenMode == LIVE || currentScreenMode == CATCHUP) && mMedia!=null && (!mMedia.isLocked() || mGuestModeController.checkIfIsAnonymousUser())) {
            configureMediaIcon(mEPGDetailsView.getPlayIcon());
        } else {
            mEPGDetailsView.hidePlayIcon();
            mEPGDetailsView.disablePlayOnclick();
        }

        if (mEpgEvent.getChannel()!= null && mEpgEvent.getChannel().getImages()!= null) {
            String logoUrl = mEpgEvent.getChannel().getImages().getEpgChannel484x272();
            if (logoUrl != null) {
                mEPGDetailsView.loadChannelLogo(logoUrl);
            }
        }
        // The basic info is rebuilt so the age limit can be appended; a limit of 0 counts as none.
        String basicInfo = getBasicInfo();
        if(mMedia != null && mMedia.getRestrictions().getAgeLimit()!= null && !mMedia.getRestrictions().getAgeLimit().equals(Integer.valueOf(0))) {
             String strAgeLimit = mTranslationController.getStringForKeyIdWithParams(R.string.GEN_TXT04,new String[] {String.valueOf(mMedia.getRestrictions().getAgeLimit())});
             basicInfo = DataHelper.separateWithDot(basicInfo, strAgeLimit, mActivity);
        }
        mEPGDetailsView.setInfo(basicInfo);

        // Catch-up with media uses the media's richer metadata; every other case falls back to the
        // EPG event's own fields.
        if((currentScreenMode == CATCHUP) && mMedia!=null) {
            extendedDownloaded();
        } else {
            limitedDownloaded();
        }

        if (isAtLive) {
            mEPGDetailsView.showLockedButton(mMedia, mEpgEvent.isLocked());
        } else {
            mEPGDetailsView.showLockedButtonForFutureEvent(mMedia);
        }

        mEPGDetailsView.stopInnerLoading();
    }

    /**
     * Shows the channel logo in the main image slot and hides the separate logo view. Passing null
     * as its fallback stops a failed logo load from retrying.
     */
    public Runnable loadAlternativeLogo = ()->{
        if (mEpgEvent.getChannel()!= null && mEpgEvent.getChannel().getImages() != null) {
            String logoUrl = mEpgEvent.getChannel().getImages().getEpgChannel484x272();
            mEPGDetailsView.hideChannelLogo();
            if (logoUrl != null) {
                mEPGDetailsView.loadEPGImage(logoUrl,null);
            }
        }
    };

    /**
     * Without a connection, the screen re-renders from cached data on the UI thread, and the true
     * result reports the state as handled.
     */
    public boolean customStateHandle(BaseFragment.FragmentState state) {
        if (state == BaseFragment.FragmentState.NO_CONNECTION) {
            mActivity.runOnUiThread(() -> {
                dataDownloaded();
            });
            return true;
        }
        return false;
    }

    /**
     * On EPG-type channels, a user who is entitled (unlocked), not an EPG user and not anonymous
     * gets no play icon. Everyone else, and every other channel type, gets the icon chosen by
     * UiHelper drawn into keys, with clicks enabled.
     */
    public void configureMediaIcon(ImageView keys) {
        if(mEpgEvent!=null && mEPGDetailsView !=null && mEpgEvent.getChannel().getType().equals(MediaTypes.EPG.toString())){
            if (!mEpgEvent.isLocked() &&
                    !mApplicationSharedData.isEpgUser() && !mApplicationSharedData.isAnnonymousUser() &&
                    !mGuestModeController.checkIfIsAnonymousUser())
            {
                mEPGDetailsView.hidePlayIcon();
                mEPGDetailsView.disablePlayOnclick();
            } else {
                UiHelper.chooseLiveMediaActionCircleIcon(mEpgEvent, mEpgEvent.getChannel().getRestrictions().getInHome(),
                                                        keys, getCurrentInHomeStatus(), mApplicationSharedData, mGuestModeController);

                mEPGDetailsView.showPlayIcon();
                mEPGDetailsView.enablePlayOnclck();
            }
        } else {
            if (mEpgEvent != null && mEPGDetailsView != null) {
                UiHelper.chooseLiveMediaActionCircleIcon(mEpgEvent, mEpgEvent.getChannel().getRestrictions().getInHome(),
                                                        keys, getCurrentInHomeStatus(), mApplicationSharedData, mGuestModeController);
                mEPGDetailsView.showPlayIcon();
                mEPGDetailsView.enablePlayOnclck();
            }
        }
    }

    /**
     * A rating of 0 maps to the "for all" text, 12 becomes "12 " plus the age label, and null uses
     * the missing-rating text. The result is joined to the formatted start–end range.
     */
    private String getBasicInfo() {

        String parentalRating = null;
        if (mEpgEvent.getParentalRating() != null) {
            parentalRating = mEpgEvent.getParentalRating() == 0 ?
                    mTranslationController.getStringForKeyId(R.string.PARENTAL_FOR_ALL)
                    : mEpgEvent.getParentalRating() + " " + mTranslationController.getStringForKeyId(R.string.PARENTAL_RATING_AGE);
        } else {
            parentalRating = mTranslationController.getStringForKeyId(R.string.PARENTAL_RATING_MISSING_TVGUIDE);
        }
        return DataHelper.separateWithDot(DateTimeHelper.getEPGDateFormatted(mEpgEvent.getDetails().getEventStart().getTime(), mEpgEvent.getDetails().getEventEnd().getTime()), parentalRating, mActivity);
    }

    /**
     * Empty or missing credit and genre lists pass null to the view rather than an empty string.
     */
    private void limitedDownloaded() {
        attachDescription(mEpgEvent.getDescription());

        String castDirectors = mEpgEvent.getCreditsList() != null && !mEpgEvent.getCreditsList().isEmpty() ?
                parseActors(mEpgEvent.getCreditsList(), ACTOR_DIRECTOR_LIMIT)
                : null;

        mEPGDetailsView.setCast(castDirectors);

        castDirectors = mEpgEvent.getCreditsList() != null && !mEpgEvent.getCreditsList().isEmpty() ? parseDirectors(mEpgEvent.getCreditsList(), ACTOR_DIRECTOR_LIMIT): null;
        mEPGDetailsView.setDirector(castDirectors);

        String genres = mEpgEvent.getGenres() != null && !mEpgEvent.getGenres().isEmpty() ? DataHelper.createGenresInfo(mEpgEvent.getGenres(), GENRES_LIMIT) : null;
        mEPGDetailsView.setGenres(genres);
    }

    private void extendedDownloaded() {
        attachDescription(mMedia.getDescription());
        mEPGDetailsView.setCast(Utils.getAsString(mMedia.getDetails().getCast()));
        mEPGDetailsView.setDirector(Utils.getAsString(mMedia.getDetails().getDirector()));
        mEPGDetailsView.setGenres(Utils.getAsString(mMedia.getGenres()));
    }

    /**
     * Uses the first non-null of long, medium and short. When all are missing, the view keeps its
     * previous description.
     */
    private void attachDescription(Description description) {
        String description2set = null;
        if (description != null) {
            if (description.getLongDescription() != null) {
                description2set = description.getLongDescription();
            } else if (description.getMediumDescription() != null) {
                description2set = description.getMediumDescription();
            } else if (description.getShortDescription() != null) {
                description2set = description.getShortDescription();
            }
        }
        if (description2set != null) {
            mEPGDetailsView.setDescription(description2set);
        }
    }

    private String parseActors(List<Credits> crList, int actors) {
        return parseRole(Roles.ACTOR, crList, actors);
    }

    private String parseDirectors(List<Credits> crList, int actors) {
        return parseRole(Roles.DIRECTOR,crList, actors);
    }

    /**
     * The match compares the lowercased credit role with role.toString(). For credits [Actor A,
     * director B, actor C, actor D, actor E] with limit 3 it returns "A, C, D". A limit of 0 never
     * matches ++ac, so every name is included; no match returns null.
     */
    private String parseRole(Roles role, List<Credits> crList, int actors) {
        StringBuilder sb = new StringBuilder();
        int ac = 0;
        for (Credits c :crList) {
            if(!c.getRole().toLowerCase().equals(role.toString())){
                continue;
            }
            if (sb.length()!=0) {
                sb.append(", ");
            }
            sb.append(c.getName());
            if (++ac == actors){
                break;
            }
        }
        String rs = sb.toString();
        return rs.length()==0 ? null : rs;
    }

    @Override
    public void connectionStateChanged() {
    }
}
