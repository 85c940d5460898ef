/*
 * Base RecyclerView adapter for a paged home-screen media row. addItemsToBottom and
 * addEditorialToBottom append items while skipping ones already present, and addAllItems replaces
 * the whole list. setIsLoading toggles a trailing loading row that getItemCount counts. The fields
 * page, mIsLoading and mAllLoaded hold paging state: callers advance it with increasePage, reset
 * it with clearPage and check it before requesting more. Screen size, context, providers, category
 * and in-home status are held for subclasses to read while binding.
 */
package com.sytafen.go.ui.adapters.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.data.model.ContentProviders;
import com.sytafen.go.data.model.EPGEditorial;
import com.sytafen.go.data.model.IMedia;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.utils.ScreenSize;

import java.util.List;

public abstract class HomeRecyclerViewBaseAdapter<VH extends RecyclerView.ViewHolder, T extends IMedia> extends RecyclerView.Adapter<VH> {

    /**
     * Extra row included in the range notified after an append, covering the loading row that
     * follows the new items.
     */
    private static final int PLACE_FOR_LOADING_ITEM = 1;
    private List<T> mMediaList;
    private InHomeStatus mInHomeStatus;
    private ScreenSize mScreenSize;
    private Context mContext;
    boolean mIsProgressItemVisible;
    private Category mCategory;
    private int page = 0;
    private ContentProviders contentProviders;


    protected boolean mIsLoading = false;
    protected boolean mAllLoaded = false;


    /**
     * The raw List is stored as is, so addAllItems, addItem and removeAllItems all change the
     * caller's list.
     */
    public HomeRecyclerViewBaseAdapter(List mediaList,
                                       Context context,
                                       ScreenSize screenSize,
                                       ContentProviders contentProviders,
                                       InHomeStatus inHomeStatus,
                                       Category Category) {
        mInHomeStatus = inHomeStatus;
        mMediaList = mediaList;
        mScreenSize = screenSize;
        mContext = context;
        mIsProgressItemVisible = false;
        mCategory = Category;
        this.contentProviders = contentProviders;

    }

    /**
     * Drops incoming items the list already contains (by equals), then appends the rest.
     * Duplicates within the incoming batch itself all pass, because the check runs before anything
     * is added. Example: with 10 items held and 4 incoming, 1 of them already present, 3 are added
     * and rows 10 to 13 are notified (the 3 new rows plus the loading slot).
     */
    public void addItemsToBottom(List<T> mediaList) {
        List<T> filteredList = Stream.of(mediaList)
                .filter(media -> !mMediaList.contains(media))
                .collect(Collectors.toList());
        mMediaList.addAll(filteredList);
        notifyItemRangeChanged(mMediaList.size() - filteredList.size(), filteredList.size() + PLACE_FOR_LOADING_ITEM);
    }

    /**
     * Uses the same de-duplication and notified range as addItemsToBottom, but for editorial
     * entries. They are collected into a raw List so they can join the T-typed list.
     */
    public void addEditorialToBottom(List<EPGEditorial> mediaList) {
        List filteredList = Stream.of(mediaList)
                .filter(media -> !mMediaList.contains(media))
                .collect(Collectors.toList());
        mMediaList.addAll(filteredList);
        notifyItemRangeChanged(mMediaList.size() - filteredList.size(), filteredList.size() + PLACE_FOR_LOADING_ITEM);
    }

    public void addAllItems(List<T> mediaList) {
        mMediaList.clear();
        mMediaList.addAll(mediaList);
        notifyDataSetChanged();
    }

    public void setInHomeStatus(InHomeStatus inHomeStatus) {
        this.mInHomeStatus = inHomeStatus;
    }

    @Override
    public void onViewRecycled(VH holder) {
        super.onViewRecycled(holder);

    }

    /**
     * The loading row is counted only while loading and while at least one item exists, matching
     * the guards in setIsLoading; an empty list never shows it.
     */
    @Override
    public int getItemCount() {
        if (mIsLoading && mMediaList.size() > 0){
            return mMediaList.size() + 1;
        }else{
            return mMediaList.size();
        }
    }

    public void addItem(int position, T mContent) {
        mMediaList.add(position, mContent);
        notifyItemInserted(position);
    }

    public void removeAllItems() {
        mMediaList.clear();
        notifyDataSetChanged();
    }

    public Context getContext() {
        return mContext;
    }

    public InHomeStatus getInHomeStatus() {
        return mInHomeStatus;
    }

    public ScreenSize getScreenSize() {
        return mScreenSize;
    }

    public boolean isProgressItemVisible() {
        return mIsProgressItemVisible;
    }

    public List<T> getMediaList() {
        return mMediaList;
    }

    public ContentProviders getContentProviders() {
        return contentProviders;
    }

    public Category getCategory() {
        return mCategory;
    }

    public boolean isAllLoaded() {
        return mAllLoaded;
    }

    public boolean isLoading(){
        return mIsLoading;
    }

    /**
     * Acts only on a real change of state and only with a non-empty list, so the row is never
     * announced twice. Calling with true on an empty list leaves mIsLoading false.
     */
    public void setIsLoading(boolean isLoading) {

        if (!mIsLoading && isLoading && mMediaList.size() >0 ) {
            mIsLoading = true;
            // The loading row sits right after the last item, at index size.
            notifyItemInserted(mMediaList.size());
        }
        if (mIsLoading && !isLoading && mMediaList.size() >0 ) {
            mIsLoading = false;
            notifyItemRemoved(mMediaList.size());
        }
    }

    public void setAllLoaded(boolean allLoaded) {
        this.mAllLoaded = allLoaded;
    }

    public int getPage() {
        return page;
    }

    /**
     * The counter starts at 0; callers bump it after each loaded page and reset it with clearPage.
     */
    public void increasePage(){
       page++;
    }

    public void clearPage(){
        page = 0;
    }
}
