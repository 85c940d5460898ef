/*
 * Feeds a RecyclerView grid of downloaded media. setData builds one row per media, as a series or
 * media row. setSeriesData sorts episodes and groups them under season header rows. Both end with
 * a footer button row. Each row is a SectionItems whose item type drives getItemViewType,
 * onCreateViewHolder, onBindViewHolder and the span lookup, so those four must agree on the type
 * constants. On phones a media click expands that row in place, tracked by currentlySelected; on
 * tablets it opens a detail fragment instead.
 */
package com.sytafen.go.ui.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.SectionItems;
import com.sytafen.go.listeners.FooterListener;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.NavigationFragmentManager;
import com.sytafen.go.ui.fragments.OfflineContentDetailFragment;
import com.sytafen.go.ui.views.DownloadItemView;
import com.sytafen.go.ui.views.TypefacedButton;
import com.sytafen.go.ui.views.TypefacedTextView;
import com.sytafen.go.utils.ScreenHelper;
import com.sytafen.go.utils.TestHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class MyDownloadsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DownloadItemView.DownloadItemClickListener {
    /**
     * Column span of media and series rows; full-width rows use the grid's column count instead.
     */
    private static final int REGULAR_SPAN_SIZE = 1;

    /**
     * Row type codes stored in each SectionItems and returned as view types; every code used must
     * have a holder in onCreateViewHolder and a case in onBindViewHolder.
     */
    protected static final int ITEM_TYPE_SERIES_CONTAINER = 1;
    protected static final int ITEM_TYPE_MEDIA = 2;
    protected static final int ITEM_TYPE_FOOTER_BUTTON = 3;
    protected static final int ITEM_TYPE_SEASON_HEADER = 4;

    @Inject
    ApplicationSharedData mApplicationSharedData;
    @Inject
    TranslationController mTranslationController;
    @Inject
    NavigationFragmentManager mNavigationFragmentManager;

    private FragmentActivity mActivity;
    private FooterListener mFooterListener;
    private List<SectionItems> mItems = new ArrayList<>();
    /**
     * Chooses which translated label the footer shows when bound: true after setSeriesData, false
     * after setData.
     */
    private boolean mIsSeries;
    /**
     * Adapter position of the one expanded media row, or -1 when none is expanded. It is reset by
     * a click on the same row, and follows that media when new data is set.
     */
    private int currentlySelected = -1;
    private String mScreenName;

    public MyDownloadsAdapter(FragmentActivity activity, FooterListener listener, String screenName) {
        // Injection runs first because setData and setSeriesData use mTranslationController for
        // the footer label.
        SytaFenGoApplication.getComponent().inject(this);
        mActivity = activity;
        mFooterListener = listener;
        mScreenName = screenName;
    }

    public static boolean isSeriesContainer(Media media) {
        return media.isSeries();
    }

    /**
     * Non-tablet screens expand rows inline; tablets navigate to a detail screen instead, see
     * onItemClicked.
     */
    public static boolean isExpandable(Activity activity) {
        return !ScreenHelper.isTablet(activity);
    }

    public void setData(final List<Media> items) {
        mIsSeries = false;
        // The expanded media is captured before clearing, because currentlySelected is an index
        // into the old list and would be meaningless afterwards.
        final Media expanded = currentlySelected != -1 ? mItems.get(currentlySelected).getMedia() : null;
        mItems.clear();
        Stream.of(items).forEach(media -> {
            if (!isSeriesContainer(media)) {
                mItems.add(new SectionItems(ITEM_TYPE_MEDIA, media));
            } else {
                mItems.add(new SectionItems(ITEM_TYPE_SERIES_CONTAINER, media));
            }
        });
        // The footer is always appended last. Its label is stored here, but onBindViewHolder reads
        // the label again from mIsSeries.
        addFooterToList(mTranslationController.getStringForKeyId(R.string.DOWNLOAD_BUTTON_FIND_MORE));
        // Re-locates the previously expanded media in the new rows using Media.equals, giving -1
        // when it is gone. Example: expanded at old index 3 and now at index 1 gives
        // currentlySelected 1.
        currentlySelected = expanded == null ? -1 : Stream.of(mItems).map(SectionItems::getMedia).toList().indexOf(expanded);
        notifyDataSetChanged();
    }

    public void setSeriesData(final List<Media> items) {
        mIsSeries = true;
        final Media expanded = currentlySelected != -1 ? mItems.get(currentlySelected).getMedia() : null;
        mItems.clear();

        if (mIsSeries) {
            // Sorting must come before prepareSection, which emits a header only when the season
            // title changes from the previous item. The sort reorders the caller's list in place.
            sortSeasonsAndEpisodes(items);
            prepareSection(items);
            addFooterToList(mTranslationController.getStringForKeyId(R.string.DOWNLOAD_BUTTON_FIND_MORE_EPISODES));
        }

        currentlySelected = expanded == null ? -1 : Stream.of(mItems).map(SectionItems::getMedia).toList().indexOf(expanded);
        notifyDataSetChanged();
    }

    /**
     * Returns the index of the first row whose media id equals the given media's id, skipping rows
     * without media. With no match it returns 0, the same value as a match at the top row.
     */
    public int getPositionOfSelectedMedia(final Media selectedMedia) {
        return Stream.of(mItems)
                .filter(items -> items.getMedia() != null && items.getMedia().getId().equals(selectedMedia.getId()))
                .map(item -> mItems.indexOf(item))
                .findFirst()
                .orElse(0);
    }

    /**
     * Expects items already sorted by season. Every media must have a season with a title, or the
     * title comparison throws. Example: season titles A, A, B produce header A, episode, episode,
     * header B, episode.
     */
    private void prepareSection(final List<Media> items) {
        String previousSeasonTitle = "";
        for (Media media : items) {
            if (!media.getSeason().getTitle().equals(previousSeasonTitle)) {
                previousSeasonTitle = media.getSeason().getTitle();
                mItems.add(new SectionItems(ITEM_TYPE_SEASON_HEADER, previousSeasonTitle));
            }
            mItems.add(new SectionItems(ITEM_TYPE_MEDIA, media));
        }
    }

    private void addFooterToList(String buttonName) {
        mItems.add(new SectionItems(ITEM_TYPE_FOOTER_BUTTON, buttonName));
    }

    /**
     * Orders by season number, then by episode number within a season, ascending. Any pair where
     * either season is null compares equal. Collections.sort is stable, so such items keep their
     * input order.
     */
    private void sortSeasonsAndEpisodes(final List<Media> items) {
        Collections.sort(items, (leftMedia, rightMedia) -> {
            if (leftMedia.getSeason() != null && rightMedia.getSeason() != null) {
                int left;
                int right;
                if (leftMedia.getSeason().getSeasonNumber() != rightMedia.getSeason().getSeasonNumber()) {
                    left = leftMedia.getSeason().getSeasonNumber();
                    right = rightMedia.getSeason().getSeasonNumber();
                } else {
                    left = leftMedia.getSeason().getEpisodeNumber();
                    right = rightMedia.getSeason().getEpisodeNumber();
                }

                // Example: season 1 against season 2 gives -1, so season 1 sorts first. Episodes 5
                // and 3 of one season give 2, so episode 3 sorts first.
                return left - right;
            } else {
                return 0;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == ITEM_TYPE_MEDIA || i == ITEM_TYPE_SERIES_CONTAINER) {
            // Media and series rows share one holder type; onBindViewHolder picks bindSeries or
            // bindMedia by row type.
            return new MediaViewHolder(new DownloadItemView(mActivity, this, false, isExpandable(mActivity)));
        } else if (i == ITEM_TYPE_FOOTER_BUTTON) {
            // The layout is inflated with the parent for its layout params but not attached, since
            // RecyclerView attaches holder views itself.
            FrameLayout mRootView = (FrameLayout) LayoutInflater.from(mActivity).inflate(R.layout.my_downloads_footer_button, viewGroup, false);
            return new FooterButtonViewHolder(mRootView, mFooterListener);
        } else if (i == ITEM_TYPE_SEASON_HEADER) {
            // The header view is built in code; its styling and grid layout params are applied in
            // the holder constructor.
            return new SeasonHeaderViewHolder(new TypefacedTextView(mActivity));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row type decides the holder cast. It matches because onCreateViewHolder received the
        // same type for this position.
        int listItemType = getItemViewType(position);

        switch (listItemType) {
            case ITEM_TYPE_SERIES_CONTAINER:
                ((MediaViewHolder) holder).bindSeries(mItems.get(position).getMedia(), mScreenName);
                break;

            case ITEM_TYPE_MEDIA:
                MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
                mediaViewHolder.bindMedia(mItems.get(position).getMedia(), mScreenName, null);
                // Only the row at currentlySelected shows details. Recycled holders are explicitly
                // collapsed on every bind, so an expanded state cannot leak to another row.
                mediaViewHolder.changeItem(position == currentlySelected);
                break;

            case ITEM_TYPE_FOOTER_BUTTON:
                ((FooterButtonViewHolder) holder).bind(mTranslationController.getStringForKeyId(mIsSeries ? R.string.DOWNLOAD_BUTTON_FIND_MORE_EPISODES : R.string.DOWNLOAD_BUTTON_FIND_MORE));
                break;

            case ITEM_TYPE_SEASON_HEADER:
                ((SeasonHeaderViewHolder) holder).bind(mItems.get(position).getName(), position);
                break;
        }
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getItemType();
    }

    @Override
    public void onItemClicked(Media pMedia) {
        if (isExpandable(mActivity)) {
            // Example: with currentlySelected 2, clicking the media at row 2 collapses it to -1,
            // and clicking the media at row 5 moves the expansion to 5.
            int newPosition = getPositionOfSelectedMedia(pMedia);
            if (newPosition == currentlySelected) {
                currentlySelected = -1; // Collapse
            } else {
                // Expand new
                currentlySelected = newPosition;
            }
            // A full refresh rebinds both the previously expanded row and the new one.
            notifyDataSetChanged();
        } else {
            // Navigation is posted to the current thread's looper, so the fragment loads after
            // this click handling returns.
            new Handler(Looper.myLooper()).post(() ->
                    mNavigationFragmentManager.loadFragment(OfflineContentDetailFragment
                            .newInstance(pMedia.getTitle(), pMedia), "OfflineContentDetailFragment"));
        }
    }

    /**
     * Footer and season header rows span all columns to take a whole grid line; media and series
     * rows take one column. Example: with 3 columns, a header returns 3 and a media row returns 1.
     */
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup(int columnCount) {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (getItemViewType(position)) {
                    case ITEM_TYPE_FOOTER_BUTTON:
                    case ITEM_TYPE_SEASON_HEADER:
                        return columnCount;
                    default:
                        return REGULAR_SPAN_SIZE;
                }
            }
        };
    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder {
        private DownloadItemView mView;

        public MediaViewHolder(DownloadItemView view) {
            super(view);
            mView = view;
        }

        public void bindMedia(Media pMedia, String screenName, final Media season) {
            mView.bindMedia(pMedia, null, false, season);
            TestHelper.fillMediaMetaData(mView, pMedia, screenName);
        }

        public void bindSeries(Media series, String screenName) {
            // Series rows bind by the series id reached through the media's season, so a series
            // media must carry a season with a series.
            mView.bindSeries(series.getSeason().getSeries().getId());
            TestHelper.fillMediaMetaData(mView, series, screenName);
        }

        /**
         * True shows the details section of the download item; false hides it.
         */
        public void changeItem(boolean newState) {
            mView.changeDetailsVisibility(newState);
        }
    }

    public static class FooterButtonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.my_downloads_footer_button__button)
        TypefacedButton footerButton;

        public FooterButtonViewHolder(FrameLayout rootView, FooterListener listener) {
            super(rootView);
            // ButterKnife fills footerButton here, so the bind must come before the listener is
            // set on it.
            ButterKnife.bind(this, rootView);

            // Each click is forwarded to the FooterListener the adapter received at construction.
            footerButton.setOnClickListener(view -> {
                listener.onFooterClick();
            });

            // setStateListAnimator exists from API 21. Setting null removes the button's
            // state-driven animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                footerButton.setStateListAnimator(null);
            }
        }

        public void bind(String buttonName) {
            footerButton.setText(buttonName);
        }
    }

    public static class SeasonHeaderViewHolder extends RecyclerView.ViewHolder {
        TypefacedTextView mSeasonHeader;

        public SeasonHeaderViewHolder(TypefacedTextView rootView) {
            super(rootView);

            mSeasonHeader = rootView;

            // mutate() gives this header its own drawable state, so tinting does not change other
            // users of the same resource drawable.
            Drawable icon = ((Drawable) rootView.getContext()
                    .getResources()
                    .getDrawable(R.drawable.ic_download_button_download_header))
                    .mutate();
            DrawableCompat.setTint(icon, rootView.getContext().getResources().getColor(R.color.light_blue));
            mSeasonHeader.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            mSeasonHeader.setCompoundDrawablePadding((int) rootView.getContext().getResources().getDimension(R.dimen.item_my_download__season_header_drawable_padding));
            mSeasonHeader.setTextStyle(rootView.getContext(), Typeface.BOLD);
            mSeasonHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            mSeasonHeader.setTextColor(rootView.getContext().getResources().getColor(R.color.light_blue));

            // These must be GridLayoutManager.LayoutParams, because bind casts the view's params
            // to that type to adjust the top margin.
            GridLayoutManager.LayoutParams params = new GridLayoutManager.LayoutParams(GridLayoutManager.LayoutParams.MATCH_PARENT, GridLayoutManager.LayoutParams.WRAP_CONTENT);
            params.topMargin = (int) rootView.getContext().getResources().getDimension(R.dimen.item_my_download__season_header_top_margin);
            params.bottomMargin = (int) rootView.getContext().getResources().getDimension(R.dimen.item_my_download__season_header_bottom_margin);
            params.leftMargin = (int) rootView.getContext().getResources().getDimension(R.dimen.item_my_download__season_header_left_margin);

            mSeasonHeader.setLayoutParams(params);
        }

        /**
         * The top margin is recomputed on every bind because a recycled header can move between
         * positions. Position 0 gets only the base margin; any other position gets the base plus
         * the additional dimension.
         */
        public void bind(String name, int position) {
            mSeasonHeader.setText(name);
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) mSeasonHeader.getLayoutParams();
            params.topMargin = (int) (mSeasonHeader.getContext().getResources().getDimension(R.dimen.item_my_download__season_header_top_margin) + (position != 0 ? mSeasonHeader.getContext().getResources().getDimension(R.dimen.item_my_download__season_header_top_margin__additional_for_not_first) : 0));
            mSeasonHeader.setLayoutParams(params);
        }
    }
}
