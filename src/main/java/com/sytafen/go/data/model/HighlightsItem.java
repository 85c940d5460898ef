/*
 * Wraps either a media item or a category. Each constructor sets one of them and leaves the other
 * null, and getList wraps a media list into items.
 */
package com.sytafen.go.data.model;

import java.util.ArrayList;
import java.util.List;

public class HighlightsItem {
    IMedia mIMedia;
    Category mCategory;

    public HighlightsItem(IMedia IMedia) {
        this.mIMedia = IMedia;
    }

    public HighlightsItem(Category category) {
        this.mCategory = category;
    }

    public IMedia getIMedia() {
        return mIMedia;
    }

    public Category getCategory() {
        return mCategory;
    }



    /**
     * Keeps the input order and size. An empty list gives an empty list, and a null list throws.
     */
    public static List<HighlightsItem> getList(List<IMedia> medias) {
        List<HighlightsItem> mediaList = new ArrayList<>();
        for (IMedia media : medias) {
            mediaList.add(new HighlightsItem(media));
        }
        return mediaList;
    }

    public void setIMedia(IMedia IMedia) {
        mIMedia = IMedia;
    }
}
