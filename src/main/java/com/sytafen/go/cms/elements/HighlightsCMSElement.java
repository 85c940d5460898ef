/*
 * Handles menu components tagged "highlights". After the base setup it builds a
 * CMSHighlightsMenuLayout for the component and a CMSHighlightsMenuPresenter keyed by the
 * component's menu slug. It returns the layout's root view for planting.
 */
package com.sytafen.go.cms.elements;

import android.content.Context;
import android.view.View;

import com.sytafen.go.cms.CMSContextFactory;
import com.sytafen.go.data.model.cms.Component;
import com.sytafen.go.data.model.cms.base.BaseComponent;
import com.sytafen.go.ui.mvp.presenters.CMSHighlightsMenuPresenter;
import com.sytafen.go.ui.views.CMSHighlightsMenuLayout;

public class HighlightsCMSElement extends MenuCMSElement {

    CMSHighlightsMenuPresenter mCMSHighlightsMenuPresenter;

    @Override
    public boolean isThisModelOfMe(BaseComponent baseComponent) {
        // The base check runs first, so the cast happens only for a Component whose type is
        // "menu".
        return super.isThisModelOfMe(baseComponent)
                && ((Component)baseComponent).getTags().contains("highlights");
    }

    @Override
    public View getViewToPlant(final Context context, final CMSContextFactory cmsContextFactory, final Component component) {

        super.getViewToPlant(context, cmsContextFactory, component);

        /* Setup view */
        CMSHighlightsMenuLayout highlightsMenuLayout = new CMSHighlightsMenuLayout(context, cmsContextFactory, component);

        mCMSHighlightsMenuPresenter = new CMSHighlightsMenuPresenter(context,
                component.getData().getMenuSlug(),
                highlightsMenuLayout,
                this,
                cmsContextFactory);


        return highlightsMenuLayout.getRootView();
    }

    @Override
    public void disposeElement() {
        // Only the presenter is released here, and it exists only once getViewToPlant has created
        // it.
        mCMSHighlightsMenuPresenter.disposePresenter();
    }
}
