package com.sytafen.go.cms.actions;

import com.sytafen.go.cms.CMSContextFactory;

/**
 * To indicate CMS event which turns node visible/invisible (but does not change actual elements on tree)
 */
public class CMSTreeVisibilityChangedAction extends CMSTreeChangedAction {
    /**
     * When performed, this is published on the given factory's stream too.
     */
    public CMSTreeVisibilityChangedAction(CMSContextFactory CMSContextFactory) {
        super(CMSContextFactory);
    }
}
