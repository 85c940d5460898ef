/*
 * Loads a horizontal list of media related to one given media item and hands a ready-made adapter,
 * layout manager and spacing decoration to an EstRelatedView. The constructor shows the view's
 * progress at once. loadSeeMoreForMedia fetches the feed on the io scheduler and builds the list
 * on the main thread, hiding the view when the result is empty or the request fails.
 * refreshProducts and notifyDataSetChanged re-render the loaded list afterwards, and
 * disposePresenter cancels a pending load.
 */
package com.sytafen.go.ui.mvp.presenters;

import android.content.Context;
import android.util.TypedValue;

import com.annimon.stream.Stream;
import com.sytafen.go.R;
import com.sytafen.go.data.custom.MediaType;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.MediaList;
import com.sytafen.go.ui.adapters.EstRelatedLayoutAdapter;
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter;
import com.sytafen.go.ui.mvp.views.EstRelatedView;
import com.sytafen.go.ui.views.SnappyLinearLayoutManager;
import com.sytafen.go.ui.views.SpacesItemDecoration;
import com.sytafen.go.utils.DataHelper;
import com.sytafen.go.utils.ScreenHelper;

import java.util.Collections;

import rx.Completable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EstRelatedPresenter extends BasePresenter {

    /**
     * Side spacing in density-independent pixels, converted to real pixels when the list is built.
     */
    public static final int RV_LEFT_RIGHT_PADDING_DPI = 8;

    /**
     * Holds the latest feed request so disposePresenter can cancel it.
     */
    Subscription relatedMediaFeedSubscription;
    EstRelatedLayoutAdapter mSectionAdapter;
    MediaList mMediaList;
    EstRelatedView mEstRelatedView;

    /**
     * Calling init here shows the progress indicator as soon as the presenter exists, and it stays
     * visible until a load succeeds.
     */
    public EstRelatedPresenter(Context context, EstRelatedView estRelatedView) {
        super(context);
        mEstRelatedView = estRelatedView;
        init();
    }

    @Override
    public void disposePresenter() {
        super.disposePresenter();
        // The subscription is null until loadSeeMoreForMedia is called, and calling unsubscribe
        // again after completion is skipped.
        if (relatedMediaFeedSubscription != null && !relatedMediaFeedSubscription.isUnsubscribed()) {
            relatedMediaFeedSubscription.unsubscribe();
        }
    }

    /**
     * Needs a finished load, because refreshProductLock reads mMediaList and the success callback
     * uses mSectionAdapter. Before a load, the action throws and the error callback only prints
     * the stack trace.
     */
    public void refreshProducts() {
        // Recomputes the locks of the loaded media, then notifies the adapter
        Completable.fromAction(this::refreshProductLock)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> mSectionAdapter.notifyDataSetChanged(), Throwable::printStackTrace);
    }

    public void notifyDataSetChanged() {
        // The adapter exists only after a successful load, so an earlier call does nothing. Before
        // redrawing, it pushes the current in-home status.
        if (mSectionAdapter != null) {
            mSectionAdapter.setInHomeStatus(mApplicationSharedData.getInHomeStatus());
            mSectionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Changes each Media object in place through DataHelper on the computation thread, so the
     * adapter must be told to redraw afterwards.
     */
    private void refreshProductLock() {
        Stream.of(mMediaList.getMedia())
                .forEach(media ->
                        DataHelper.setLocksToMedia(media, mApplicationSharedData, mLoginController,
                                mGuestModeController, mAppConfigController));
    }

    public void loadSeeMoreForMedia(Media media){
        // Runs the request on the io scheduler, with results and errors delivered on the main
        // thread where the view is touched.
        relatedMediaFeedSubscription = mApiManager.getRelatedMediaFeed(media.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mMediaList -> {
                    // The lambda parameter shadows the field, so the field is assigned through
                    // this.
                    this.mMediaList = mMediaList;
                    mEstRelatedView.hideProgress();
                    Category category = new Category();
                    category.setTags(Collections.singletonList("search"));

                    mSectionAdapter =
                            new EstRelatedLayoutAdapter(mMediaList.getMedia(), mContext,
                                    ScreenHelper.getScreenSize(mContext), mApplicationSharedData.loadContentProviders(),
                                    mApplicationSharedData.getInHomeStatus(), mLoginController, category);

                    SnappyLinearLayoutManager scrollMabager = new SnappyLinearLayoutManager(mContext);
                    scrollMabager.setOrientation(SnappyLinearLayoutManager.HORIZONTAL);
                    // Converts 8 dp using the screen density and truncates to int. For example, at
                    // density 1.5 that gives 12 px, and at 2.0 it gives 16 px. The same value is
                    // passed to the decoration twice.
                    int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            RV_LEFT_RIGHT_PADDING_DPI,
                            mContext.getResources().getDisplayMetrics());
                    SpacesItemDecoration itemDecoration = new SpacesItemDecoration
                            (mContext.getResources().getDimension(R.dimen.home_fragment_recyclerview_spacing),
                                    mMediaList.getMedia().size(),
                                    spacing, spacing);

                    mSectionAdapter.setInHomeStatus(mApplicationSharedData.getInHomeStatus());
                    mSectionAdapter.setHasRoundedCorners(true);
                    mEstRelatedView.initiateRecyclerView(mSectionAdapter, scrollMabager, itemDecoration);
                    mSectionAdapter.setMediaType(MediaType.ALL_KINDS);
                    // The recycler view is still set up with an empty adapter, and the whole view
                    // is then hidden.
                    if (mMediaList.getMedia().size() == 0) {
                        mEstRelatedView.hideView();
                    }
                }, e -> {
                    // Any failure hides the whole view, including the progress indicator.
                    mEstRelatedView.hideView();
                    e.printStackTrace();
                });
    }

    private void init() {
        mEstRelatedView.showProgress();
    }
}
