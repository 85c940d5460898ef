/*
 * A container for a whole Page, built either from a Page model or from a page slug. Each path
 * creates a CMSPagePresenter over the container layout. disposeElement releases the base container
 * before that presenter.
 */
package com.sytafen.go.cms.elements;

import android.content.Context;
import android.view.View;

import com.sytafen.go.cms.CMSContextFactory;
import com.sytafen.go.cms.elements.base.CMSContainer;
import com.sytafen.go.data.model.cms.Page;
import com.sytafen.go.data.model.cms.base.BaseComponent;
import com.sytafen.go.ui.mvp.presenters.CMSPagePresenter;

public class PageContainer extends CMSContainer<Page> {

    CMSPagePresenter mCMSPagePresenter;

    @Override
    public boolean isThisModelOfMe(BaseComponent baseComponent) {
        return baseComponent instanceof Page;
    }

    @Override
    public View getViewToPlant(Context context, CMSContextFactory cmsContextFactory, Page page) {
        View superView = super.getViewToPlant(context, cmsContextFactory, page);

        mCMSPagePresenter = new CMSPagePresenter(context,
                cmsContextFactory,
                this,
                mCMSContainerLayout,
                page);

        return superView;
    }

    @Override
    public void disposeElement() {
        super.disposeElement();
        mCMSPagePresenter.disposePresenter();
    }

    public View getViewToPlant(final Context context, final CMSContextFactory cmsContextFactory, final String pageSlug, boolean isRoot) {
        // Slug path: there is no model yet, so the base class gets null.
        super.getViewToPlant(context, cmsContextFactory, null);

        // The container layout is generated here, with isRoot passed on, before the presenter is
        // built and receives mCMSContainerLayout and the slug.
        this.generateContainerLayout(context, cmsContextFactory, isRoot);

        mCMSPagePresenter = new CMSPagePresenter(context,
                cmsContextFactory,
                this,
                mCMSContainerLayout,
                pageSlug);

        return mCMSContainerLayout.getRootView();
    }

    /**
     * Shortcut for the slug path with isRoot set to true.
     */
    public View getViewToPlantAsRoot(final Context context, final CMSContextFactory cmsContextFactory, final String pageSlug) {
        return getViewToPlant(context, cmsContextFactory, pageSlug, true);
    }
}
