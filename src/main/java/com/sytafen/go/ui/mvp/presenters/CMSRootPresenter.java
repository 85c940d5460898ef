/*
 * Drives the root of a CMS screen. It creates a CMSContextFactory for the activity, builds the top
 * PageContainer for the given slug and inserts its view into the root view. Activity lifecycle
 * callbacks are pushed as LiveCycleState values into the factory's lifecycle stream.
 * disposePresenter disposes the page tree.
 */
package com.sytafen.go.ui.mvp.presenters;

import android.app.Activity;
import android.view.View;

import com.sytafen.go.cms.CMSContextFactory;
import com.sytafen.go.cms.elements.PageContainer;
import com.sytafen.go.cms.helper.LiveCycleState;
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter;
import com.sytafen.go.ui.mvp.views.CMSRootView;

public class CMSRootPresenter extends BasePresenter {

    CMSRootView mCMSRootView;
    CMSContextFactory mCMSContextFactory;
    PageContainer mPageContainer;
    String mSlug;

    public CMSRootPresenter(final Activity activity,
                            final CMSRootView cmsRootView,
                            final String slug) {
        super(activity);
        mCMSContextFactory = new CMSContextFactory(activity, mApplicationSharedData);
        mCMSRootView = cmsRootView;
        mSlug = slug;
        init();
    }

    /**
     * Needs mContext, mCMSContextFactory and mSlug already set, which is why the constructor calls
     * it last.
     */
    private void init() {
        mPageContainer = new PageContainer();
        final View rootViewToInsert = mPageContainer.getViewToPlant(mContext, mCMSContextFactory, mSlug, true);
        mCMSRootView.insertPageView(rootViewToInsert);
    }

    public void onCreate() {
        mCMSContextFactory.getLiveCycleState().onNext(LiveCycleState.CREATED);
    }

    public void onDestroy() {
        mCMSContextFactory.getLiveCycleState().onNext(LiveCycleState.ANNIHILATED);
    }

    public void onStart() {
        mCMSContextFactory.getLiveCycleState().onNext(LiveCycleState.STARTED);
    }

    /**
     * Stop and pause step the state back by one rather than emitting states of their own: onStop
     * returns to CREATED and onPause returns to STARTED, mirroring create, start and resume.
     */
    public void onStop() {
        mCMSContextFactory.getLiveCycleState().onNext(LiveCycleState.CREATED);
    }

    public void onResume() {
        mCMSContextFactory.getLiveCycleState().onNext(LiveCycleState.RESUMED);
    }

    public void onPause() {
        mCMSContextFactory.getLiveCycleState().onNext(LiveCycleState.STARTED);
    }

    @Override
    public void disposePresenter() {
        super.disposePresenter();
        if (mPageContainer != null) {
            mPageContainer.disposeElement();
        }
    }
}
