/*
 * Lays out a series detail screen as one RecyclerView list. A fixed header view sits at position
 * 0, followed by either the episode rows or a single progress row, and a fixed footer view takes
 * the last position. Callers supply episodes with setCurrentEpisodes, then the product list with
 * setProducts, and switch loading with setProgressEnabled, each of which rebinds the whole list.
 * currentlySelected holds the episode index whose row shows expanded details. Clicks from
 * DownloadItemView rows come back through onItemClicked and move that selection.
 */
package com.sytafen.go.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.auth.LoginController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.ProductListElement;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.views.DownloadItemView;

import java.util.List;

import javax.inject.Inject;

/**
 * Adapter for a detailed TV series view. It contains:
 * - Header view
 * - Collection of 0..n EPISODE_VIEW_TYPE views (Episodes), or a single PROGRESS_VIEW_TYPE view while progress is enabled
 * - Footer view
 */
public class EstSeriesRecyclerViewAdapter extends RecyclerView.Adapter implements DownloadItemView.DownloadItemClickListener {

    /**
     * The header is at 0 and the footer at the end, so episode index i sits at position i + 1.
     * With three episodes the count is 5 and the footer is at 4.
     */
    private static final int HEADER_POSITION = 0;
    private static final int HEADER_AND_FOOTER_COUNT = 2;
    private static final int PROGRESS_VIEWS_COUNT = 1;

    /**
     * The fixed rows use negative types so they never clash with EPISODE_VIEW_TYPE. getItemId
     * returns the same negatives as the ids of those rows.
     */
    private static final int FOOTER_VIEW_TYPE = -2;
    private static final int HEADER_VIEW_TYPE = -1;
    private static final int EPISODE_VIEW_TYPE = 0;
    private static final int PROGRESS_VIEW_TYPE = -3;
    private static final int FULLY_COLLAPSED = 0;
    private static final int FULLY_EXPANDED = 1;
    private static final long DAY_MILLISECONDS = 1000 * 60 * 60 * 24;

    public static final int NONE_SELECTED = -1;

    /**
     * Holds an episode index, not an adapter position, or NONE_SELECTED.
     */
    private int currentlySelected = NONE_SELECTED;
    private AdapterCallback callback;
    View mHeader;
    View mFooter;
    private FragmentActivity mActivity;
    private boolean progressEnabled;
    private Media mSeriesMedia;
    private List<Media> currentEpisodes;
    private List<ProductListElement> mProductsList;
    /**
     * False until setProducts runs for the current episodes. It is passed inverted to bindData, so
     * rows can show an unknown-product state in the meantime.
     */
    private boolean mWasProductLoaded = false;

    @Inject
    LoginController mLoginController;

    @Inject
    ApplicationSharedData mApplicationSharedData;

    @Inject
    TranslationController mTranslationController;

    @Inject
    AnalyticsAggregator mAnalyticsAggregator;

    public EstSeriesRecyclerViewAdapter(FragmentActivity context, View header, View footer,
                                        AdapterCallback callback, Media seriesMedia) {
        SytaFenGoApplication.getComponent().inject(this);

        mActivity = context;
        mHeader = header;
        mFooter = footer;
        mSeriesMedia = seriesMedia;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch(viewType) {
            case HEADER_VIEW_TYPE:
                return new WrapperViewHolder(mHeader);
            case FOOTER_VIEW_TYPE:
                return new WrapperViewHolder(mFooter);
            case PROGRESS_VIEW_TYPE:
                return new ProgressViewHolder(parent);
            case EPISODE_VIEW_TYPE:
                return new EstSeriesViewHolder(new DownloadItemView(mActivity, this,
                        true, true));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Header, footer and progress rows carry no per-position data, so only episode rows are
        // bound.
        if(getItemViewType(position) != EPISODE_VIEW_TYPE) {
            return;
        }

        EstSeriesViewHolder viewHolder = (EstSeriesViewHolder) holder;
        // The product is matched by episode id within mProductsList, which is null until
        // setProducts stores a list.
        viewHolder.bindData(getItem(position),
                ProductListElement.getProductById(mProductsList, getItem(position).getId()),
                !mWasProductLoaded);
        // The selected index is converted to a position. With NONE_SELECTED that gives 0, the
        // header, which never reaches this line, so no row expands.
        viewHolder.changeItem(position == getItemPosition(currentlySelected));
    }

    @Override
    public int getItemCount() {
        // While progress is shown it replaces the episodes
        int itemsCount = progressEnabled ? PROGRESS_VIEWS_COUNT
                : (currentEpisodes != null ? currentEpisodes.size() : 0);
        // Header and footer are always counted. A null or empty episode list therefore gives 2
        // rows, and progress mode gives 3, leaving only position 1 for the progress row.
        itemsCount += HEADER_AND_FOOTER_COUNT;

        return itemsCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getHeaderPosition()) {
            return HEADER_VIEW_TYPE;
        }

        if (position == getFooterPosition()) {
            return FOOTER_VIEW_TYPE;
        }

        if(progressEnabled) {
            return PROGRESS_VIEW_TYPE;
        }

        return EPISODE_VIEW_TYPE;
    }

    @Override
    public long getItemId(int position) {
        if (position == getHeaderPosition()) {
            return HEADER_VIEW_TYPE;
        }

        if (position == getFooterPosition()) {
            return FOOTER_VIEW_TYPE;
        }

        if(progressEnabled) {
            return PROGRESS_VIEW_TYPE;
        }

        // Episode ids come from the hash of the media id, so a row keeps its id across
        // setCurrentEpisodes calls as long as its media id is unchanged.
        return getItem(position).getId().hashCode();
    }

    /**
     * Returns null when the list is missing or the index is past its end. It is meant only for
     * episode positions, since position 0 maps to index -1.
     */
    private Media getItem(int position) {
        final int itemIndex = getItemIndex(position);

        if (currentEpisodes != null && currentEpisodes.size() > itemIndex) {
            return currentEpisodes.get(itemIndex);
        }

        return null;
    }

    /**
     * Subtracts one for the header; getItemPosition below is the inverse.
     */
    public int getItemIndex(int position) {
        return position - 1;
    }

    public int getItemPosition(int index) {
        return index + 1;
    }

    private int getFooterPosition() {
        return getItemCount() - 1;
    }

    /**
     * Products belonged to the previous episodes, so the list is dropped and the loaded flag
     * reset. setProducts must be called again after this.
     */
    public void setCurrentEpisodes(List<Media> episodes) {
        currentEpisodes = episodes;
        mWasProductLoaded = false;
        mProductsList = null;
        notifyDataSetChanged();
    }

    public void setProgressEnabled(boolean progressEnabled) {
        this.progressEnabled = progressEnabled;
        notifyDataSetChanged();
    }

    public void setInHomeStatus(InHomeStatus inHomeStatus) {
        notifyDataSetChanged();
    }

    public void setCurrentlySelected(int currentlySelected) {
        setCurrentlySelected(currentlySelected, true);
    }

    /**
     * For the same index with toCollapseIfSame, the selection is cleared and that row is rebound
     * so it collapses; without the flag nothing happens. For a new index, the old row is rebound,
     * then the new one, and the callback scrolls to the episode index. With 2 selected, calling
     * with 5 rebinds positions 3 and 6 and scrolls to 5. Calling with 5 again rebinds position 6
     * and leaves nothing selected.
     */
    public void setCurrentlySelected(int currentlySelected, boolean toCollapseIfSame) {
        if (this.currentlySelected == currentlySelected) {
            if (toCollapseIfSame) {
                int previousAll = this.currentlySelected;
                this.currentlySelected = NONE_SELECTED;
                if (previousAll != NONE_SELECTED) {
                    notifyItemChanged(getItemPosition(previousAll));
                }
            }
        } else {
            int previousAll = this.currentlySelected;
            this.currentlySelected = currentlySelected;

            if (previousAll != NONE_SELECTED) {
                notifyItemChanged(getItemPosition(previousAll));
            }

            if(this.currentlySelected != NONE_SELECTED) {
                onExpand(currentlySelected);
                notifyItemChanged(getItemPosition(this.currentlySelected));
                callback.smoothScrollToElement(currentlySelected);
            }
        }
    }

    private void onExpand(int position){
        if(currentEpisodes == null || currentEpisodes.size() <= position){
            return;
        }
    }

    /**
     * Matches by media id, so distinct objects with equal ids still match. Clicking the expanded
     * episode collapses it. An unknown id leaves the selection as it was, but the full refresh
     * still runs. currentEpisodes must be set before any click arrives.
     */
    @Override
    public void onItemClicked(Media media) {
        for (int i = 0; i < currentEpisodes.size(); i++) {
            if(media.getId().equals(currentEpisodes.get(i).getId())) {
                setCurrentlySelected(i, true);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void setResumePlaybackDownloading(boolean status) {
        notifyDataSetChanged();
    }

    /**
     * Products arriving while no episodes are set are discarded, so this has to follow
     * setCurrentEpisodes.
     */
    public void setProducts(List<ProductListElement> products) {
        if(currentEpisodes == null) {
            return; //ignore if we do not have any items to display
        }

        // A null list replaces the stored value only when none is stored yet. The loaded flag is
        // set in both cases, so rows leave the unknown state even after a null result.
        if(products != null || mProductsList == null) { // Do not overwrite good value with the new error
            mProductsList = products;
        }

        mWasProductLoaded = true;
        notifyDataSetChanged();
    }

    class EstSeriesViewHolder extends RecyclerView.ViewHolder {
        DownloadItemView view;

        public EstSeriesViewHolder(DownloadItemView itemView) {
            super(itemView);

            this.view = itemView;
        }

        public void changeItem(boolean currentlyChosen) {
            view.changeDetailsVisibility(currentlyChosen);
        }

        public void bindData(Media media, ProductListElement product, boolean isProductUnknown) {
            view.bindMedia(media, product, isProductUnknown, mSeriesMedia);
        }
    }

    private int getHeaderPosition() {
        return HEADER_POSITION;
    }

    private class WrapperViewHolder extends RecyclerView.ViewHolder {

        public WrapperViewHolder(View itemView) {
            super(itemView);
        }

    }


    private class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(mActivity).inflate(R.layout.item_est_series_detail_progress, parent, false));
        }
    }

    /**
     * Receives the episode index of the newly selected row, not its adapter position.
     */
    public interface AdapterCallback {
        void smoothScrollToElement(int index);
    }
}
