/*
 * Holds a growing list of EPG search results for a RecyclerView, with an optional trailing
 * progress row after them. Results pass through UserTypeHelper.filterLockedEpgConsideringOttUser
 * in addAllItems before they are appended. setProgressItemVisible toggles the trailing row, and
 * getItemCount then reports the list size plus one. The in-home status is held for subclasses to
 * read while binding rows.
 */
package com.sytafen.go.ui.adapters.base;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.sytafen.go.data.model.interfaces.EPGLockable;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.managers.EPGSearchManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.utils.UserTypeHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class BaseEpgSearchAdapter<T extends EPGLockable> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Inject
    protected EPGSearchManager mEPGSearchManager;
    @Inject
    protected ApplicationSharedData mApplicationSharedData;

    protected Activity mActivity;
    protected List<T> mList;
    protected boolean mIsProgressItemVisible;
    private InHomeStatus mInHomeStatus;

    public BaseEpgSearchAdapter(Activity activity, InHomeStatus inHomeStatus) {
        mActivity = activity;
        mList = new ArrayList<>();
        mIsProgressItemVisible = false;
        mInHomeStatus = inHomeStatus;
    }

    /**
     * Returns early when the flag is unchanged, so the adapter is never told about an insert or
     * removal that did not happen. The progress row's index equals mList.size(): with 5 results it
     * is inserted or removed at position 5.
     */
    public void setProgressItemVisible(final boolean progressItemVisible) {
        if (mIsProgressItemVisible == progressItemVisible) {
            return;
        }
        mIsProgressItemVisible = progressItemVisible;
        if (mIsProgressItemVisible) {
            notifyItemInserted(mList.size());
        } else {
            notifyItemRemoved(mList.size());
        }
    }

    public void removeAllItems() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void addAllItems(List<T> items) {
        // Appends rather than replaces, so paged calls accumulate. Call removeAllItems first to
        // start a new result set.
        mList.addAll(UserTypeHelper.filterLockedEpgConsideringOttUser(items));
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mIsProgressItemVisible) {
            return mList.size() + 1;
        } else {
            return mList.size();
        }
    }

    /**
     * Unlike getItemCount, this excludes the progress row: 5 results with the row shown give 5
     * here and 6 there.
     */
    public int getListSize() {
        return mList.size();
    }

    public InHomeStatus getInHomeStatus() {
        return mInHomeStatus;
    }

    public void setInHomeStatus(InHomeStatus inHomeStatus) {
        mInHomeStatus = inHomeStatus;
    }
}
