/*
 * Fallback the factory returns when no registered action accepts a model: it accepts every model
 * and perform does nothing, so callers may perform any returned action without checks.
 */
package com.sytafen.go.cms.actions;

import android.content.Context;

import com.sytafen.go.cms.CMSContextFactory;
import com.sytafen.go.cms.actions.base.CMSAction;
import com.sytafen.go.data.model.cms.Action;

/**
 * Fallback action which does nothing when performed.
 */
public class MockAction extends CMSAction {
    @Override
    public CMSAction updateWithData(Context context, CMSContextFactory cmsContextFactory, Action cmsModel, Object parent) {
        super.updateWithData(context, cmsContextFactory, cmsModel, parent);
        return this;
    }

    @Override
    public boolean isThisModelOfMe(Action cmsModel) {
        return true;
    }

    @Override
    public void perform() {

    }
}
