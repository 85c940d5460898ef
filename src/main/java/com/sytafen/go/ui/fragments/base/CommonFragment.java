package com.sytafen.go.ui.fragments.base;

import androidx.fragment.app.Fragment;

import com.sytafen.go.data.model.Category;

import java.util.UUID;

/**
 * Root of every fragment the back stack managers handle. It carries the title shown in the
 * toolbar, the back stack top flag, the UUID that matches bus events to this instance, and the
 * menu tab and category the fragment was opened for.
 */
public class CommonFragment extends Fragment {

    public static final String TAG = "CommonFragment";

    public String mTitle;

    /**
     * Set by the back stack manager; fragments outside a back stack keep false.
     */
    protected boolean isCurrentOnBackstackTop;

    /**
     * Assigned at construction, because subclasses read it from their own field initializers.
     */
    private final String mUUID = UUID.randomUUID().toString();

    protected Category selectedCategory;

    /**
     * -1 means no menu tab is selected.
     */
    private int selectedTab = -1;

    public boolean isCurrentOnBackstackTop() {
        return isCurrentOnBackstackTop;
    }

    public void setCurrentOnBackstackTop(boolean currentOnBackstackTop) {
        isCurrentOnBackstackTop = currentOnBackstackTop;
    }

    public String getUUID() {
        return mUUID;
    }

    public Category getSelectedCategory() {
        return selectedCategory;
    }

    public void setSelectedCategory(Category selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    public String getFragmentTag() {
        return TAG;
    }

    /**
     * Returns true when there was something to scroll, so a second tap on the menu item can do
     * something else.
     */
    public boolean scrollToTop() {
        return false;
    }

    /**
     * Returns true when a selected menu item (sort, filter popups) was closed.
     */
    public boolean unselectAllMenuItems() {
        return false;
    }

    public boolean isFragmentCacheable() {
        return false;
    }

    public boolean wrapInDialogOnTablet() {
        return false;
    }

    public String debugName() {
        return getClass().getSimpleName() + " [" + mTitle + "] " + mUUID;
    }
}
