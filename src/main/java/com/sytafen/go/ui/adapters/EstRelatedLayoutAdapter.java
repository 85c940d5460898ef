/*
 * Variant of HomeRecyclerViewAdapter for rows of related items, drawn with rounded corners.
 * getItemViewType keeps base type 300 and maps every other base type to its own type.
 * onCreateViewHolder then inflates the related-item layout for those rows, and onBindViewHolder
 * fills them with the base fillVodRow. Type 300 rows stay entirely with the base class.
 */
package com.sytafen.go.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sytafen.go.R;
import com.sytafen.go.auth.LoginController;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.data.model.ContentProviders;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.utils.ScreenSize;

import java.util.List;

/**
 * Populates a list of movies that are related to a specific content
 */
public class EstRelatedLayoutAdapter extends HomeRecyclerViewAdapter {
    private static final int ITEM_TYPE_EST_RELATED = 500;

    /**
     * currentCategory must not be null, because its name is passed to the base constructor.
     */
    public EstRelatedLayoutAdapter(
            List mediaList,  Context context, ScreenSize screenSize,
            ContentProviders contentProviders,InHomeStatus inHomeStatus,
            LoginController mLoginController,Category currentCategory) {
        super(mediaList, context, screenSize, contentProviders, inHomeStatus, mLoginController, currentCategory, currentCategory.getName());

        this.setHasRoundedCorners(true);
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        // For example, a base type of 300 is returned unchanged, while any other value, such as 0,
        // becomes 500.
        return type == 300 ? type : ITEM_TYPE_EST_RELATED;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_EST_RELATED) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.recyclerview_item_est_related, parent, false);

            return new EstRelatedViewHolder(view);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EstRelatedViewHolder) {
            fillVodRow((EstRelatedViewHolder) holder, position);

        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * A separate subclass lets onBindViewHolder tell these rows apart with instanceof, while
     * fillVodRow still accepts them as a VodViewHolder.
     */
    public static class EstRelatedViewHolder extends HomeRecyclerViewAdapter.VodViewHolder {

        public EstRelatedViewHolder(View view) {
            super(view);
        }
    }
}
