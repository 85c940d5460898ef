/*
 * Holds the data for one bottom-bar tab: id, title, logo, tab position and a Category. equals and
 * hashCode use only the id, title and logo, so two items that differ only in position or category
 * are equal.
 */
package com.sytafen.go.ui.views.bottombar;

import com.sytafen.go.data.model.Category;

public class BottomBarItem {
    private int mId;
    private String mTitle;
    private String mLogo;
    private Category mCategory;
    private int mPosition;

    public BottomBarItem(int id, String title, String logo, int position, Category category) {
        mId = id;
        mTitle = title;
        mLogo = logo;
        mPosition = position;
        mCategory = category;
    }

    public int getId() {
        return mId;
    }

    public String getTitle() {
        // Returns an empty string for a null title, but equals compares the raw field, so items
        // with a null title and an empty title are not equal.
        return mTitle == null ? "" : mTitle;
    }

    public String getLogo() {
        return mLogo;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final BottomBarItem that = (BottomBarItem) o;

        if (mId != that.mId) {
            return false;
        }
        if (mTitle != null ? !mTitle.equals(that.mTitle) : that.mTitle != null) {
            return false;
        }
        return mLogo != null ? mLogo.equals(that.mLogo) : that.mLogo == null;

    }

    @Override
    public int hashCode() {
        int result = mId;
        // The hash combines the same three fields that equals compares, keeping the two
        // consistent.
        result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
        result = 31 * result + (mLogo != null ? mLogo.hashCode() : 0);
        return result;
    }

    public int getTabPosition() {
        return mPosition;
    }
    
    public Category getCategory() {
        return mCategory;
    }

    public boolean containsTag(String tagId) {
        // Returns false when the item has no category.
        return mCategory != null && mCategory.containsTag(tagId);
    }
}
