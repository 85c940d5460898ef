package com.sytafen.go.data.model;

/**
 * Class that holds information about an item of a section.
 */
public class SectionItems {
    /**
     * Only one of mMedia and mName is set, depending on which constructor ran, and the other stays
     * null. Callers must check the one they read.
     */
    private int mItemType;
    private Media mMedia;
    private String mName;

    /**
     * Instantiate SectionItems object and set media
     * @param itemType Type of the item
     * @param media Media
     */
    public SectionItems(int itemType, Media media) {
        mItemType = itemType;
        mMedia = media;
    }

    /**
     * Instantiate SectionItems object and set name
     * @param itemType Type of the item
     * @param name Item name
     */
    public SectionItems(int itemType, String name) {
        mItemType = itemType;
        mName = name;
    }

    /**
     * Getter for mMedia
     * @return media
     */
    public Media getMedia() {
        return mMedia;
    }

    /**
     * Getter for mName
     * @return item name
     */
    public String getName() {
        return mName;
    }

    /**
     * Getter for mItemType
     * @return item Type
     */
    public int getItemType() {
        return mItemType;
    }
}
