/*
 * Renders a CMS component of type "filter" as a list of sport events. getViewToPlant inflates the
 * sport_list layout and binds its views through ButterKnife. It then picks a ListType from the
 * component's tags and fullscreen flag and builds the adapter and a SportsListPresenter; with no
 * ListType the view is hidden instead. The presenter then drives the element through the
 * SportsView callbacks: it asks for vertical or horizontal setup, feeds pages through setData and
 * flags the end with setAllLoaded. Scroll listeners ask for the next page once the last row is
 * visible, and the adapter's progress flag keeps them from asking again while a page is pending.
 */
package com.sytafen.go.cms.elements;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.sytafen.go.R;
import com.sytafen.go.cms.CMSContextFactory;
import com.sytafen.go.cms.elements.base.CMSElement;
import com.sytafen.go.data.custom.ListType;
import com.sytafen.go.data.model.SportEvent;
import com.sytafen.go.data.model.cms.Component;
import com.sytafen.go.data.model.cms.base.BaseComponent;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.ui.activities.SytaFenGoActivity;
import com.sytafen.go.ui.adapters.SportsListAdapter;
import com.sytafen.go.ui.fragments.SportListFullscreenFragment;
import com.sytafen.go.ui.mvp.presenters.SportsListPresenter;
import com.sytafen.go.ui.mvp.views.SportsView;
import com.sytafen.go.utils.ScreenHelper;
import com.sytafen.go.utils.ScreenSize;

import java.util.ArrayList;
import java.util.List;

public class FilterCMSElement extends CMSElement<Component> implements SportsView {

    /**
     * Filled by FilterCMSElement_ViewBinding when getViewToPlant binds mView; null before that.
     */
    View mTitleContainer;
    LinearLayout mContainer;
    RecyclerView mRecyclerView;
    Button mShowMoreButton;
    TextView mListTitle;

    private Component mComponent;
    private SportsListPresenter mSportsListPresenter;
    private SportsListAdapter mSportsListAdapter;
    private View mView;
    private ListType mListType;
    /**
     * Set by the presenter through setAllLoaded; while true, the scroll listeners stop requesting
     * further pages.
     */
    private boolean mIsAllLoaded = false;

    /**
     * Both the title and the show-more button, wired by the view binding, open the same fullscreen
     * list for mComponent.
     */
    public void onListTitleClicked() {
        openFullscreenList();
    }

    public void onMoreClicked() {
        openFullscreenList();
    }

    @Override
    public boolean isThisModelOfMe(BaseComponent baseComponent) {
        return baseComponent instanceof Component
                && ((Component)baseComponent).getType().equals("filter");
    }

    @Override
    public View getViewToPlant(final Context context, final CMSContextFactory cmsContextFactory, final Component component) {
        // The base call runs first because configureList reads mCMSContextFactory, which this
        // method never assigns itself.
        super.getViewToPlant(context, cmsContextFactory, component);
        mComponent = component;
        mContext = context;

        // Inflated without a parent; the caller receives the view and attaches it.
        mView = LayoutInflater.from(mContext).inflate(R.layout.sport_list, null, false);

        // Binding must come before configureList, which uses mRecyclerView.
        ButterKnife.bind(this, mView);

        configureListType();

        configureList();

        return mView;
    }

    /**
     * Checks run in order and the first match wins. Tags display-vertical and on-now give ON_NOW,
     * and display-vertical alone gives VERTICAL even when fullscreen. A fullscreen component
     * tagged display-horizontal gives VERTICAL. With no matching tag and no fullscreen flag,
     * mListType stays null.
     */
    private void configureListType() {
        if (mComponent.getTags().contains("display-vertical")) {
            if (mComponent.getTags().contains("on-now")) {
                mListType = ListType.ON_NOW;
            } else {
                mListType = ListType.VERTICAL;
            }
        } else if (mComponent.isFullscreen()) {
            mListType = ListType.VERTICAL;
        } else if (mComponent.getTags().contains("display-horizontal")) {
            mListType = ListType.HORIZONTAL;
        } else if (mComponent.getTags().contains("display-horizontal-big")) {
            mListType = ListType.HORIZONTAL_BIG;
        }
    }

    /**
     * The adapter is created before the presenter because SportsView callbacks such as
     * configureVerticalList read mSportsListAdapter. mContext is cast to AppCompatActivity to
     * reach its fragment manager, so the context must be one.
     */
    private void configureList() {
        if (mListType != null) {

            mSportsListAdapter = new SportsListAdapter(mContext, mListType, mComponent, this);
            mRecyclerView.setRecycledViewPool(mCMSContextFactory.getRecyclerViewPool());
            mRecyclerView.setAdapter(mSportsListAdapter);
            mSportsListPresenter = new SportsListPresenter(((AppCompatActivity) mContext).getSupportFragmentManager(),
                    mContext, mComponent, this, mCMSContextFactory.getLiveCycleState(), mListType);
        } else {
            // No adapter or presenter is created on this path; disposeElement checks the presenter
            // for null because of it.
            setHidden();
        }
    }

    /**
     * mContext must be a SytaFenGoActivity.
     */
    private void openFullscreenList() {
        ((SytaFenGoActivity)mContext).loadFragment(SportListFullscreenFragment.newInstance(mComponent),
                SportListFullscreenFragment.TAG);

    }

    /**
     * Hides the inflated view and also reports the state through the base class's
     * setVisible(boolean).
     */
    private void setHidden() {
        mView.setVisibility(View.GONE);
        setVisible(false);
    }

    private void setVisible() {
        mView.setVisibility(View.VISIBLE);
        setVisible(true);
    }

    @Override
    public void setListTitle(String listTitle) {
        mListTitle.setText(listTitle);
    }

    /**
     * Called by the presenter. Nested scrolling is turned off unless fullscreen, so an embedded
     * list scrolls with its enclosing page instead of on its own.
     */
    @Override
    public void configureVerticalList() {
        if (!mComponent.isFullscreen()) {
            mRecyclerView.setNestedScrollingEnabled(false);
        }

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(mContext.getResources().getDrawable(R.drawable.shape_sports_vertical_spacing));
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        // Phones get a single-column vertical list. Other screen sizes get a grid of 4 spans,
        // where the adapter's lookup decides how many spans each item takes.
        if (ScreenHelper.getScreenSize(mContext) == ScreenSize.SMARTPHONE) {
            final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);

            if (mComponent.isFullscreen()) {
                mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // With 20 items loaded, reaching position 19 while progress is off and not
                        // all pages are loaded turns progress on and asks for the next page.
                        // Further scroll events do nothing until setData turns progress off.
                        if (!FilterCMSElement.this.mSportsListAdapter.isProgressEnabled() && FilterCMSElement.this.mSportsListAdapter.getListCount() > 0) {
                            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                            boolean isLastVisible = lastVisibleItem >= FilterCMSElement.this.mSportsListAdapter.getListCount() - 1;
                            if (isLastVisible && !mIsAllLoaded) {
                                FilterCMSElement.this.mSportsListAdapter.setProgressEnabled(true);
                                mSportsListPresenter.loadNextPage();
                            }
                        }
                    }
                });
            }
        } else {
            // The override only defers to the base offsets.
            DividerItemDecoration dividerGridItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), DividerItemDecoration.HORIZONTAL) {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            };
            dividerGridItemDecoration.setDrawable(mContext.getResources().getDrawable(R.drawable.shape_sports_horizontal_spacing_big));
            mRecyclerView.addItemDecoration(dividerGridItemDecoration);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
            gridLayoutManager.setSpanSizeLookup(mSportsListAdapter.getSpanSizeLookUp());
            mRecyclerView.setLayoutManager(gridLayoutManager);

            if (mComponent.isFullscreen()) {
                mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // The check is posted so it reads the grid's last visible position after
                        // the current scroll pass, not during it.
                        mRecyclerView.post(() -> {
                            if (!FilterCMSElement.this.mSportsListAdapter.isProgressEnabled() && FilterCMSElement.this.mSportsListAdapter.getListCount() > 0) {
                                int lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                                boolean isLastVisible = lastVisibleItem >= FilterCMSElement.this.mSportsListAdapter.getListCount() - 1;
                                if (isLastVisible && !mIsAllLoaded) {
                                    FilterCMSElement.this.mSportsListAdapter.setProgressEnabled(true);
                                    mSportsListPresenter.loadNextPage();
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public void hideMoreButton() {
        mShowMoreButton.setVisibility(View.GONE);
    }

    @Override
    public void showMoreButton() {
        mShowMoreButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInHomeStatusChanged(InHomeStatus inHomeStatus) {
        mSportsListAdapter.setInHomeStatus(inHomeStatus);
        mSportsListAdapter.notifyDataSetChanged();
    }

    /**
     * Horizontal lists load more pages on scroll whether or not the component is fullscreen, using
     * the same last-item test as the vertical lists.
     */
    @Override
    public void configureHorizontalList() {

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), DividerItemDecoration.HORIZONTAL);
        dividerItemDecoration.setDrawable(mContext.getResources().getDrawable(R.drawable.shape_sports_horizontal_spacing));

        mRecyclerView.addItemDecoration(dividerItemDecoration);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!FilterCMSElement.this.mSportsListAdapter.isProgressEnabled() && FilterCMSElement.this.mSportsListAdapter.getListCount() > 0) {
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    boolean isLastVisible = lastVisibleItem >= FilterCMSElement.this.mSportsListAdapter.getListCount() - 1;
                    if (isLastVisible && !mIsAllLoaded) {
                        FilterCMSElement.this.mSportsListAdapter.setProgressEnabled(true);
                        mSportsListPresenter.loadNextPage();
                    }
                }
            }
        });
    }

    /**
     * Only the presenter is released; it is null when configureList hid the element.
     */
    @Override
    public void disposeElement() {
        if (mSportsListPresenter != null) {
            mSportsListPresenter.disposePresenter();
        }
    }

    @Override
    public void setData(List<SportEvent> dataSet) {
        // Hides only when the batch and the existing list are both empty, so an empty final page
        // keeps the earlier rows visible.
        if (dataSet.size() == 0 && mSportsListAdapter.getListCount() == 0) {
            setHidden();
        } else {
            setVisible();
            mSportsListAdapter.setProgressEnabled(false);
            mSportsListAdapter.setData(dataSet, false);
            // Appending 5 items to reach 10 notifies 6 rows starting at position 5, one row beyond
            // the new batch.
            mSportsListAdapter.notifyItemRangeInserted(mSportsListAdapter.getListCount() - dataSet.size(), dataSet.size() + 1);
        }
    }

    @Override
    public void refreshProgress() {
        mSportsListAdapter.refreshProgress(mRecyclerView);
    }

    @Override
    public void setAllLoaded(boolean allLoaded) {
        mIsAllLoaded = allLoaded;
    }

    @Override
    public void removeData() {
        // The list is cleared, then progress is turned on, so the scroll listeners make no request
        // until the next setData turns it off.
        mSportsListAdapter.setData(new ArrayList<>(), true);
        mSportsListAdapter.notifyDataSetChanged();
        mSportsListAdapter.setProgressEnabled(true);
    }

    @Override
    public void setFullscreen() {
        // -1 is the value of MATCH_PARENT: the container and the list are stretched to fill their
        // parent, and the title and show-more button are hidden.
        mContainer.getLayoutParams().width = -1;
        mRecyclerView.getLayoutParams().width = -1;

        mContainer.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        mShowMoreButton.setVisibility(View.GONE);
        mTitleContainer.setVisibility(View.GONE);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        mRecyclerView.setLayoutParams(layoutParams);

        mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(),
                (int) mContext.getResources().getDimension(R.dimen.list_sport_fullscreen_padding_top),
                mRecyclerView.getPaddingRight(),
                (int) mContext.getResources().getDimension(R.dimen.list_sport_fullscreen_padding_bottom));
    }

    @Override
    public void refreshViews() {
        mSportsListAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemInAdapterReduced() {
        // Hides the element once the adapter reports no items left.
        if (mSportsListAdapter.getItemCount() == 0) {
            setHidden();
        }
    }
}
