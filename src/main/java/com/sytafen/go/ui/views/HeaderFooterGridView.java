package com.sytafen.go.ui.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView that can show footer views below the items, each across the full width. The adapter
 * given to setAdapter is wrapped: the last row of items is padded with empty cells, then each
 * footer takes one row (the footer in the first column, stretched to the grid's width, and empty
 * cells in the others).
 */
public class HeaderFooterGridView extends GridView {

    private final List<View> mFooterViews = new ArrayList<>();
    private final List<ViewGroup> mFooterHolders = new ArrayList<>();
    private FooterViewGridAdapter mFooterAdapter;
    private int mColumnsSeen = -1;

    public HeaderFooterGridView(Context context) {
        super(context);
    }

    public HeaderFooterGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderFooterGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Footers added after setAdapter also show; the wrapped adapter is refreshed.
     */
    public void addFooterView(View view) {
        mFooterViews.add(view);
        FullWidthLayout holder = new FullWidthLayout(getContext());
        holder.addView(view);
        mFooterHolders.add(holder);
        if (mFooterAdapter != null) {
            mFooterAdapter.notifyDataSetChanged();
        }
    }

    public int getFooterViewCount() {
        return mFooterViews.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mFooterAdapter = adapter == null ? null : new FooterViewGridAdapter(adapter);
        super.setAdapter(mFooterAdapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With auto_fit the column count is known only after measuring; the padding cells depend
        // on it.
        int columns = getColumns();
        if (mFooterAdapter != null && columns != mColumnsSeen) {
            mColumnsSeen = columns;
            mFooterAdapter.notifyDataSetChanged();
        }
    }

    private int getColumns() {
        int columns = getNumColumns();
        return columns > 0 ? columns : 1;
    }

    /**
     * Holder that takes the grid's full inner width whatever column width it is offered.
     */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = HeaderFooterGridView.this.getMeasuredWidth()
                    - HeaderFooterGridView.this.getPaddingLeft() - HeaderFooterGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    private class FooterViewGridAdapter extends BaseAdapter {
        private static final int TYPE_FOOTER = -2;
        private static final int TYPE_FILLER = -3;

        private final ListAdapter mAdapter;

        FooterViewGridAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            mAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int getPaddedItemCount() {
            int columns = getColumns();
            int count = mAdapter.getCount();
            return ((count + columns - 1) / columns) * columns;
        }

        @Override
        public int getCount() {
            return getPaddedItemCount() + mFooterViews.size() * getColumns();
        }

        @Override
        public Object getItem(int position) {
            return position < mAdapter.getCount() ? mAdapter.getItem(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position < mAdapter.getCount() ? mAdapter.getItemId(position) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return position < mAdapter.getCount() && mAdapter.isEnabled(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position < mAdapter.getCount()) {
                return mAdapter.getItemViewType(position);
            }
            // Footer and filler cells are never recycled into item rows.
            return IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < mAdapter.getCount()) {
                return mAdapter.getView(position, convertView, parent);
            }
            int padded = getPaddedItemCount();
            if (position < padded) {
                return createFiller(parent, 0);
            }
            int footerIndex = (position - padded) / getColumns();
            View footer = mFooterViews.get(footerIndex);
            if ((position - padded) % getColumns() == 0) {
                return mFooterHolders.get(footerIndex);
            }
            // Fillers beside a footer take its height, so the row is as tall as the footer.
            return createFiller(parent, footer.getVisibility() == GONE ? 0 : footer.getMeasuredHeight());
        }

        private View createFiller(ViewGroup parent, int height) {
            View filler = new View(parent.getContext());
            filler.setMinimumHeight(height);
            filler.setVisibility(INVISIBLE);
            return filler;
        }
    }
}
