/*
 * Fetches or receives a CMS page and fills a CMS container with the page's child components, then
 * passes the built views to a container view. Every constructor path subscribes to the shared
 * global action stream, so that any CMSTreeChangedAction re-checks whether the empty view should
 * show. The slug constructor then fetches the page, while the Page constructor applies it
 * directly. disposePresenter cancels both subscriptions.
 */
package com.sytafen.go.ui.mvp.presenters;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.sytafen.go.cms.CMSContextFactory;
import com.sytafen.go.cms.actions.CMSTreeChangedAction;
import com.sytafen.go.cms.actions.base.CMSAction;
import com.sytafen.go.cms.elements.PageContainer;
import com.sytafen.go.cms.elements.base.CMSContainer;
import com.sytafen.go.data.model.cms.Page;
import com.sytafen.go.data.model.cms.base.BaseComponent;
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter;
import com.sytafen.go.ui.mvp.views.CMSContainerView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;

/**
 * Presenter for general CMS components tree
 */
public class CMSPagePresenter extends BasePresenter {

    CMSContainer<? extends BaseComponent> mCMSContainer;
    CMSContainerView mCMSContainerView;
    CMSContextFactory mCMSContextFactory;
    String mSlug;
    Page mPage;
    Subscription mPageSubscription;
    private Subscription mGlobalActionsSubscription;

    public CMSPagePresenter(final Context context,
                            final CMSContextFactory cmsContextFactory,
                            final CMSContainer<? extends BaseComponent> cmsContainer,
                            final CMSContainerView cmsPageView) {
        super(context);
        mCMSContainerView = cmsPageView;
        mCMSContextFactory = cmsContextFactory;
        mCMSContainer = cmsContainer;
        // Kept for the presenter's whole lifetime, so tree changes made anywhere in the CMS
        // context update this container's empty state.
        mGlobalActionsSubscription = mCMSContextFactory.getGlobalActions()
                .filter(cmsAction -> isActionForRefresh(cmsAction))
                .subscribe(cmsAction -> verifyVisibility());
    }

    public CMSPagePresenter(final Context context,
                            final CMSContextFactory cmsContextFactory,
                            final PageContainer CMSContainer,
                            final CMSContainerView cmsPageView,
                            final String pageSlug) {
        this(context, cmsContextFactory, CMSContainer, cmsPageView);
        mSlug = pageSlug;
        // mSlug must be assigned first, because loadPage fetches by it.
        loadPage();
    }

    public CMSPagePresenter(final Context context,
                            final CMSContextFactory cmsContextFactory,
                            final PageContainer CMSContainer,
                            final CMSContainerView cmsPageView,
                            final Page page) {
        this(context, cmsContextFactory, CMSContainer, cmsPageView);
        mSlug = page.getSlug();
        applyPage(page);
    }

    @Override
    public void disposePresenter() {
        super.disposePresenter();
        unsubscribe(mPageSubscription);
        unsubscribe(mGlobalActionsSubscription);
    }

    protected void loadPage() {
        // The container is made visible before the fetch so that its progress shows; an error
        // hides it again.
        setVisible();
        mCMSContainerView.showProgress();
        mPageSubscription = mApiManager.getPage(mSlug).subscribe(new Observer<Page>() {
            @Override
            public void onCompleted() {
                // Progress ends on completion rather than in onNext, after the page has been
                // applied.
                mCMSContainerView.hideProgress();
            }

            @Override
            public void onError(final Throwable e) {
                setHidden();
                mCMSContainerView.showError(e);
            }

            @Override
            public void onNext(final Page page) {
                applyPage(page);
            }
        });
    }

    protected void applyPage(final Page page) {
        mPage = page;
        List children = new ArrayList<>();
        // A null page or a null children list becomes an empty list, which clears the container
        // instead of leaving earlier children in place.
        if (mPage != null && mPage.getChildren() != null) {
            children = mPage.getChildren();
        }
        mCMSContainer.setRawChildren(children);
        // Each container child pair of view and component is turned into a pair of navigation flag
        // and view, the shape refreshViews takes.
        applyViews(Stream.of(mCMSContainer.getChildren())
                .map(pair -> new Pair<>(pair.second.isNavigationElement(), pair.first))
                .collect(Collectors.toList()));
        verifyVisibility();
    }

    protected void applyViews(final List<Pair<Boolean, View>> viewsToApply) {
        mCMSContainerView.refreshViews(viewsToApply);
    }

    protected void setHidden() {
        mCMSContainerView.hideView();
        mCMSContainer.setVisible(false);
    }

    protected void setVisible() {
        mCMSContainerView.showView();
        mCMSContainer.setVisible(true);
    }

    /**
     * Runs after each page apply and each tree-change action, so the empty view follows child
     * visibility changes that happen after loading.
     */
    private void verifyVisibility() {
        if (!mCMSContainer.areChildrenVisible()) {
            mCMSContainerView.showEmptyView();
        } else {
            mCMSContainerView.hideEmptyView();
        }
    }

    private boolean isActionForRefresh(final CMSAction cmsAction) {
        return cmsAction instanceof CMSTreeChangedAction;
    }

}
