/*
 * Accepts any action model that has both a slug and a target, and copies them in updateWithData.
 * On perform it publishes itself on the factory's global action stream, where subscribers read the
 * placeholder and page slug from the getters.
 */
package com.sytafen.go.cms.actions;

import android.content.Context;

import com.sytafen.go.cms.CMSContextFactory;
import com.sytafen.go.cms.actions.base.CMSAction;
import com.sytafen.go.data.model.cms.Action;

/**
 * CMS action which loads a page (by slug) into a target placeholder.
 */
public class LoadPlaceholderAction extends CMSAction {

    private String targetPlaceholder;
    private String targetPageSlug;
    private CMSContextFactory mCMSContextFactory;

    @Override
    public boolean isThisModelOfMe(Action cmsModel) {
        return cmsModel.getData().getSlug() != null && cmsModel.getData().getTarget() != null;
    }

    @Override
    public void perform() {
        mCMSContextFactory.getGlobalActions().onNext(this);
    }

    @Override
    public CMSAction updateWithData(Context context, CMSContextFactory cmsContextFactory, Action cmsModel, Object parent) {
        super.updateWithData(context, cmsContextFactory, cmsModel, parent);

        targetPageSlug = cmsModel.getData().getSlug();
        targetPlaceholder = cmsModel.getData().getTarget();
        // perform depends on this stored factory, so updateWithData must run first;
        // createActionFromComponent does this before returning the action.
        mCMSContextFactory = cmsContextFactory;

        return this;
    }

    public String getTargetPlaceholder() {
        return targetPlaceholder;
    }

    public String getTargetPageSlug() {
        return targetPageSlug;
    }
}
