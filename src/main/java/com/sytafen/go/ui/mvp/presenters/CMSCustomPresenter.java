/*
 * Shows a CMS container that stays hidden until a global LoadPlaceholderAction names this
 * component's placeholder. It then loads that action's target page slug into the container. The
 * constructor subscribes to the shared global action stream. Each matching action replaces the
 * current page by cancelling the previous fetch, disposing the children and clearing the views
 * before the base class fetches the new slug. disposePresenter releases that subscription.
 */
package com.sytafen.go.ui.mvp.presenters;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import com.sytafen.go.cms.CMSContextFactory;
import com.sytafen.go.cms.actions.LoadPlaceholderAction;
import com.sytafen.go.cms.actions.base.CMSAction;
import com.sytafen.go.cms.elements.CustomCMSElement;
import com.sytafen.go.data.model.cms.Component;
import com.sytafen.go.ui.mvp.views.CMSContainerView;

import java.util.List;

import rx.Subscription;

public class CMSCustomPresenter extends CMSPagePresenter {
    private Component mComponent;
    private Subscription mPlaceholderSubscription;

    public CMSCustomPresenter(final Context context,
                              final CMSContextFactory cmsContextFactory,
                              final CustomCMSElement cmsContainer,
                              final Component component,
                              final CMSContainerView cmsPageView) {
        super(context, cmsContextFactory, cmsContainer, cmsPageView);
        // Starts hidden because no slug is known until a matching placeholder action arrives.
        setHidden();
        mComponent = component;
        mPlaceholderSubscription = mCMSContextFactory.getGlobalActions()
                .filter(cmsAction -> isThatActionReallyForMeMate(cmsAction))
                .subscribe(cmsAction -> loadPage(((LoadPlaceholderAction) cmsAction).getTargetPageSlug()));
    }

    @Override
    public void disposePresenter() {
        super.disposePresenter();
        unsubscribe(mPlaceholderSubscription);
    }

    private boolean isThatActionReallyForMeMate(final CMSAction cmsAction) {
        // A component without a placeholder never matches, so its container stays hidden for its
        // whole lifetime.
        return cmsAction instanceof LoadPlaceholderAction && mComponent.getPlaceholder() != null && mComponent.getPlaceholder()
                .equals(((LoadPlaceholderAction) cmsAction).getTargetPlaceholder());
    }

    private void loadPage(String slug) {
        // Cancel any fetch still running first, so an earlier request's onNext cannot apply the
        // old page over the new one.
        unsubscribe(mPageSubscription);
        mCMSContainer.disposeChildren();
        mCMSContainerView.hideProgress();
        mSlug = slug;
        mCMSContainerView.removeViews();
        loadPage();
    }

    @Override
    protected void applyViews(final List<Pair<Boolean, View>> viewsToApply) {
        super.applyViews(viewsToApply);
    }
}
