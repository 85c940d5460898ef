/*
 * Base for actions that announce a CMS tree change: perform publishes the action on the factory's
 * global action stream, and isThisModelOfMe always returns false, so model lookup never selects
 * it.
 */
package com.sytafen.go.cms.actions;

import com.sytafen.go.cms.CMSContextFactory;
import com.sytafen.go.cms.actions.base.CMSAction;
import com.sytafen.go.data.model.cms.Action;

public abstract class CMSTreeChangedAction extends CMSAction {

    private CMSContextFactory mCMSContextFactory;

    public CMSTreeChangedAction(CMSContextFactory CMSContextFactory) {
        mCMSContextFactory = CMSContextFactory;
    }

    @Override
    public void perform() {
        mCMSContextFactory.getGlobalActions().onNext(this);
    }

    @Override
    public boolean isThisModelOfMe(Action cmsModel) {
        return false;
    }
}
