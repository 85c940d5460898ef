/*
 * Handles every menu component not tagged "highlights". It builds a CMSTopMenuLayout and a
 * CMSTopMenuPresenter keyed by the component's menu slug, returns the layout's root view for
 * planting, and marks itself as a navigation element.
 */
package com.sytafen.go.cms.elements;

import android.content.Context;
import android.view.View;

import com.sytafen.go.cms.CMSContextFactory;
import com.sytafen.go.data.model.cms.Component;
import com.sytafen.go.data.model.cms.base.BaseComponent;
import com.sytafen.go.ui.mvp.presenters.CMSTopMenuPresenter;
import com.sytafen.go.ui.views.CMSTopMenuLayout;

public class TopMenuCMSElement extends MenuCMSElement {

    CMSTopMenuPresenter mCMSTopMenuPresenter;

    @Override
    public boolean isThisModelOfMe(BaseComponent baseComponent) {
        // Together with HighlightsCMSElement this splits menu components by the "highlights" tag,
        // so each menu component matches exactly one of the two.
        return super.isThisModelOfMe(baseComponent)
                && !((Component)baseComponent).getTags().contains("highlights");
    }

    @Override
    public View getViewToPlant(final Context context, final CMSContextFactory cmsContextFactory, final Component component) {

        super.getViewToPlant(context, cmsContextFactory, component);

        /* Setup view */
        CMSTopMenuLayout topMenuLayout = new CMSTopMenuLayout(context, cmsContextFactory);

        mCMSTopMenuPresenter = new CMSTopMenuPresenter(context,
                component.getData().getMenuSlug(),
                topMenuLayout,
                this,
                cmsContextFactory);


        return topMenuLayout.getRootView();
    }

    @Override
    public void disposeElement() {
        // Releases only the presenter created in getViewToPlant.
        mCMSTopMenuPresenter.disposePresenter();
    }

    @Override
    public boolean isNavigationElement() {
        return true;
    }
}
