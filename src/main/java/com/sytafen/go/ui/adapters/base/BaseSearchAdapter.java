/*
 * Base for BaseAdapter-style search result lists. It holds the result list, a click listener and
 * the in-home status, plus a maxResults cap that defaults to 10 for subclasses to apply. Setting a
 * new list or a new in-home status redraws every row.
 */
package com.sytafen.go.ui.adapters.base;

import android.widget.BaseAdapter;

import com.sytafen.go.bus.events.SearchResultClickedEvent;
import com.sytafen.go.inhome.InHomeStatus;

import java.util.List;

public abstract class BaseSearchAdapter<T> extends BaseAdapter {

    protected List<T> mItems;
    protected OnMediaItemClickListener mOnMediaItemClickListener;
    protected InHomeStatus mInHomeStatus;
    protected int maxResults = 10;

    public void setOnMediaItemClickListener(OnMediaItemClickListener onMediaItemClickListener) {
        mOnMediaItemClickListener = onMediaItemClickListener;
    }

    public void refreshInHomeStatus(InHomeStatus inHomeStatus) {
        mInHomeStatus = inHomeStatus;
        notifyDataSetChanged();
    }

    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }

    public int getMaxResults() {
        return maxResults;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show up
     * here.
     */
    public void setNewMediaFiles(List<T> mediaFiles) {
        mItems = mediaFiles;
        notifyDataSetChanged();
    }

    public List<T> getResultList(){
        return mItems;
    }

    /**
     * Empties the stored list in place without notifying observers. Because it is the same object
     * passed to setNewMediaFiles, the caller's list is emptied too.
     */
    public void clear(){
        mItems.clear();
    }


    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    public interface OnMediaItemClickListener {
        void onMediaItemClickListener(SearchResultClickedEvent searchResultClickedEvent, boolean locked);
    }
}
