/*
 * Adds one callback to the shared menu operations, receiving a list of menu strings and a list of
 * actions.
 */
package com.sytafen.go.ui.mvp.views;

import com.sytafen.go.cms.actions.base.CMSAction;

import java.util.List;

public interface CMSTopMenuView extends CMSMenuView {
    void menuDownloaded(List<String> newMenuItems, List<CMSAction> newMenuActionList);
}
