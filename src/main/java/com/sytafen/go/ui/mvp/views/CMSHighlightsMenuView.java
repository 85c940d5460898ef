/*
 * Extends the shared menu operations with one call that delivers menu items, a map from each menu
 * to its action list, and a cache flag.
 */
package com.sytafen.go.ui.mvp.views;

import com.sytafen.go.cms.actions.base.CMSAction;
import com.sytafen.go.data.model.cms.Menu;

import java.util.HashMap;
import java.util.List;

public interface CMSHighlightsMenuView
        extends CMSMenuView {
    void setItems(List<Menu> menuItems, HashMap<Menu, List<CMSAction>> menuActions, boolean isCacheFirst);
}
