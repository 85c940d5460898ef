/*
 * Shows content-provider categories in a grid, each as a logo that opens that category's home
 * fragment when tapped. getItemViewType asks CategoryParser whether a category is highlighted.
 * That one view type picks the row layout in onCreateViewHolder and, through the exposed
 * SpanSizeLookup, how many grid columns the row covers. The caller must install getSpanSizeLookup
 * on its GridLayoutManager, or highlighted rows take only one column.
 */
package com.sytafen.go.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.sytafen.go.R;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.ui.activities.SytaFenGoActivity;
import com.sytafen.go.ui.custom.CategoryParser;
import com.sytafen.go.ui.fragments.ContentProvidersHomeFragment;
import com.sytafen.go.ui.views.AspectRatioImageView;
import com.sytafen.go.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ContentProvidersAdapter extends RecyclerView.Adapter<ContentProvidersAdapter.ContentProviderViewHolder> {
    private static final int HIGHLIGHT_SPAN_SIZE = 2;
    private static final int NORMAL_SPAN_SIZE = 1;

    private static final int HIGHLIGHTED_VIEW_TYPE = 1;
    private static final int NORMAL_VIEW_TYPE = 0;

    private final Context mContext;
    private final List<Category> mCategories;
    /**
     * For example, in a two-column grid a highlighted item at position 0 gets span 2 and fills its
     * row. Normal items at positions 1 and 2 then share the next row.
     */
    private final GridLayoutManager.SpanSizeLookup mSpanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return (getItemViewType(position) == HIGHLIGHTED_VIEW_TYPE) ? HIGHLIGHT_SPAN_SIZE : NORMAL_SPAN_SIZE;
        }
    };

    public ContentProvidersAdapter(Context context, List<Category> categories) {
        mContext = context;
        // Copying the list means later edits to the caller's list do not reach the adapter. The
        // item count and positions stay as they were at construction.
        mCategories = new ArrayList<>(categories);
    }

    @Override
    public int getItemViewType(final int position) {
        // An out-of-range position makes the List lookup throw IndexOutOfBoundsException.
        return CategoryParser.isHighlightedProviderCategory(getItem(position)) ? HIGHLIGHTED_VIEW_TYPE : NORMAL_VIEW_TYPE;
    }

    @Override
    public ContentProviderViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view;
        if (viewType == HIGHLIGHTED_VIEW_TYPE) {
            view = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_item_content_provider_hightlight, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_item_content_provider, parent, false);
        }
        return new ContentProviderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ContentProviderViewHolder holder, int position) {
        final Category category = mCategories.get(position);
        // Holders are reused, so the logo and the click target are set again on every bind, both
        // taken from the category at this position.
        ImageUtils.loadImage(mContext, category.getLogo(), holder.getImageView());
        // The click handler casts mContext to SytaFenGoActivity. The adapter must be built
        // with that activity, or a click throws ClassCastException.
        holder.itemView.setOnClickListener(view -> {
            ((SytaFenGoActivity) mContext).loadFragment(
                    ContentProvidersHomeFragment.newInstance(category.getName(), category),
                    ContentProvidersHomeFragment.TAG);
        });
    }

    @Override
    public int getItemCount() {
        return mCategories.size();
    }

    @Override
    public void onViewRecycled(ContentProviderViewHolder holder) {
        // Clearing the drawable on recycle stops a reused holder from briefly showing the previous
        // category's logo before the new one loads.
        holder.getImageView().setImageDrawable(null);
        super.onViewRecycled(holder);
    }

    public Category getItem(int position) {
        return mCategories.get(position);
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return mSpanSizeLookup;
    }

    public static class ContentProviderViewHolder extends RecyclerView.ViewHolder {

        /**
         * The field is package-visible so the ViewBinding class can assign it. ButterKnife.bind in
         * the constructor fills it from the row layout.
         */
        AspectRatioImageView mImageView;

        public ContentProviderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public AspectRatioImageView getImageView() {
            return mImageView;
        }
    }
}
