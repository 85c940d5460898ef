/*
 * A heart toggle that shows and changes, through ApiManager, whether one media item is a
 * favourite. The four-argument init must run before any request, because it calls the basic init
 * and supplies the guest controller, the analytics and the type and id that the requests use.
 * While a request runs, the heart is invisible and the spinner is shown. Every outcome ends in
 * setIsFavourite or hideFavIcon, and onClick ignores taps whenever the heart is invisible, which
 * blocks overlapping requests. The isFavourite field holds the last shown state and decides
 * whether a tap adds or removes.
 */
package com.sytafen.go.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.sytafen.go.R;
import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.controllers.deeplink.actions.AssetDeepLinkAction;
import com.sytafen.go.data.custom.VideoType;
import com.sytafen.go.data.model.Favourite;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.base.EmptyResponse;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.utils.TestHelper;
import com.sytafen.go.utils.Utils;

import java.util.List;

import rx.Observer;

public class FavouriteLayout extends RelativeLayout implements View.OnClickListener {

    private GuestModeController mGuestModeController;
    private AnalyticsAggregator mAnalyticsAggregator;
    private boolean isFavourite;
    private String videoType;
    private String id;
    private ApiManager apiManager;
    private Media mMedia;
    private ImageView favIcon;
    private ProgressBar favProgress;

    public FavouriteLayout(Context context) {
        super(context);
    }

    public FavouriteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FavouriteLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init(ApiManager apiManager) {
        this.apiManager = apiManager;
        inflate(getContext(), R.layout.item_favourite_content, this);
        setOnClickListener(this);
        favProgress = findViewById(R.id.favourite_progress);
        favIcon = findViewById(R.id.is_favourite_icon);
        // The heart starts unchecked until checkFavourite or setIsFavourite reports the real
        // state.
        favIcon.setImageResource(R.drawable.ic_heart_unchecked);
    }

    public void init(ApiManager apiManager, Media media,
                     AnalyticsAggregator analyticsAggregator, GuestModeController guestModeController) {
        init(apiManager);
        mAnalyticsAggregator = analyticsAggregator;
        mGuestModeController = guestModeController;
        videoType = getRightVideoType(media);
        mMedia = media;
        id = getRightId(media);
    }

    public void checkFavourite() {
        // When offline, both the heart and the spinner are hidden and no request is made; because
        // the heart is invisible, taps are ignored until a later call shows it.
        if (!Utils.hasInternetConnection(getContext())) {
            hideFavIcon();
            return;
        }
        showProgressBar();
        apiManager.getFavourite(videoType, id).subscribe(new Observer<Favourite>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed lookup hides the heart for signed-in users, but anonymous users still
                // see an unchecked heart, so tapping it reaches the login popup in addToFavourite.
                if (!mGuestModeController.checkIfIsAnonymousUser()) {
                    hideFavIcon();
                } else {
                    //Show initial state
                    setIsFavourite(false);
                }
            }

            @Override
            public void onNext(Favourite favourite) {
                setIsFavourite(favourite.getFavourite());
            }
        });
    }

    public void addToFavourite() {
        // Anonymous users get the login popup carrying the FAVOURITE action instead of a request,
        // and no spinner, so the heart stays tappable.
        if (mGuestModeController.checkIfIsAnonymousUser()) {
            mGuestModeController.openLogInPopup(getContext(), mMedia, AssetDeepLinkAction.AssetDLActions.FAVOURITE);
            return;
        }
        showProgressBar();
        apiManager.addFavourite(videoType, id).subscribe(new Observer<List<EmptyResponse>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure, an anonymous user is shown as favourited; otherwise the heart
                // returns to its state before the tap, because isFavourite changes only inside
                // setIsFavourite.
                if (mGuestModeController.checkIfIsAnonymousUser()) {
                    setIsFavourite(true);
                } else {
                    setIsFavourite(isFavourite);
                }
            }

            @Override
            public void onNext(List<EmptyResponse> baseResponse) {
                // Analytics is recorded only once the add call emits a result.
                setIsFavourite(true);
                mAnalyticsAggregator.addToFavorites(mMedia);
            }
        });
    }

    public void removeFromFavourite() {
        // Unlike adding, removal has no anonymous check and always sends a request.
        showProgressBar();
        apiManager.removeFavourite(videoType, id).subscribe(new Observer<List<EmptyResponse>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (mGuestModeController.checkIfIsAnonymousUser()) {
                    setIsFavourite(false);
                } else {
                    // Restores the state from before the tap, as in addToFavourite.
                    setIsFavourite(isFavourite);
                }
            }

            @Override
            public void onNext(List<EmptyResponse> baseResponse) {
                setIsFavourite(false);
                mAnalyticsAggregator.removedFromFavorites(mMedia);
            }
        });
    }

    private String getRightId(Media media) {
        // For a series item, the id comes from its season's series rather than from the media
        // itself, and the type is SERIES.
        return media.isSeries() ? String.valueOf(media.getSeason().getSeries().getId()) : media.getId();
    }

    private String getRightVideoType(Media media) {
        VideoType videoType = media.isSeries() ? VideoType.SERIES : VideoType.MEDIA;
        return videoType.getName();
    }

    /**
     * Shows the heart and hides the spinner, so any call ends the pending-request state and makes
     * the heart tappable again. TestHelper mirrors the state as a checked flag on the icon.
     */
    public void setIsFavourite(boolean isFavourite) {
        favIcon.setVisibility(VISIBLE);
        favProgress.setVisibility(INVISIBLE);

        if (isFavourite) {
            favIcon.setImageResource(R.drawable.ic_heart_checked);
            TestHelper.setChecked(favIcon, true);
        } else {
            favIcon.setImageResource(R.drawable.ic_heart_unchecked);
            TestHelper.setChecked(favIcon, false);
        }
        this.isFavourite = isFavourite;
    }

    private void showProgressBar() {
        favIcon.setVisibility(INVISIBLE);
        favProgress.setVisibility(VISIBLE);
    }

    /**
     * Unlike showProgressBar, this makes both views invisible, leaving nothing visible or
     * tappable.
     */
    private void hideFavIcon() {
        favIcon.setVisibility(INVISIBLE);
        favProgress.setVisibility(INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // An INVISIBLE heart means a request is running or the heart was hidden, so the tap is
        // dropped.
        if (favIcon.getVisibility() == INVISIBLE) return;
        if (isFavourite) {
            removeFromFavourite();
        } else {
            addToFavourite();
        }
    }
}
