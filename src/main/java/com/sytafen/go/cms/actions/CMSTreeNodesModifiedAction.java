package com.sytafen.go.cms.actions;

import com.sytafen.go.cms.CMSContextFactory;

/**
 * To indicate CMS event which removes/adds new nodes
 */
public class CMSTreeNodesModifiedAction extends CMSTreeChangedAction {
    /**
     * When performed, this is published on the given factory's stream.
     */
    public CMSTreeNodesModifiedAction(CMSContextFactory CMSContextFactory) {
        super(CMSContextFactory);
    }
}
