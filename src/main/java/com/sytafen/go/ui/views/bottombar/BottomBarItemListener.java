package com.sytafen.go.ui.views.bottombar;

/**
 * BottomBarView calls this for both selection and deselection of an item.
 */
public interface BottomBarItemListener {
    /**
     * Notify listeners that item is selected
     * @param bottomBarItem that is selected or unselected
     * @param isItemSelected true if item selected, otherwise false.
     */
    void onBottomBarItemSelected(BottomBarItem bottomBarItem, boolean isItemSelected);
}
