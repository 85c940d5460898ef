/*
 * Treats components of type "custom" as containers: the base class sets up the container, then a
 * CMSCustomPresenter is created over mCMSContainerLayout for this component. Disposal releases the
 * base container first, then the presenter.
 */
package com.sytafen.go.cms.elements;

import android.content.Context;
import android.view.View;

import com.sytafen.go.cms.CMSContextFactory;
import com.sytafen.go.cms.elements.base.CMSContainer;
import com.sytafen.go.data.model.cms.Component;
import com.sytafen.go.data.model.cms.base.BaseComponent;
import com.sytafen.go.ui.mvp.presenters.CMSCustomPresenter;

public class CustomCMSElement extends CMSContainer<Component> {

    CMSCustomPresenter mCMSCustomPresenter;

    @Override
    public boolean isThisModelOfMe(BaseComponent baseComponent) {
        return baseComponent instanceof Component
                && ((Component)baseComponent).getType().equals("custom");
    }

    @Override
    public View getViewToPlant(final Context context, final CMSContextFactory cmsContextFactory, final Component component) {
        View superView = super.getViewToPlant(context, cmsContextFactory, component);

        mCMSCustomPresenter = new CMSCustomPresenter(context,
                cmsContextFactory,
                this,
                component,
                mCMSContainerLayout);

        return superView;
    }

    @Override
    public void disposeElement() {
        super.disposeElement();
        // The presenter exists only after getViewToPlant has run, so disposeElement must be called
        // after it.
        mCMSCustomPresenter.disposePresenter();
    }
}
