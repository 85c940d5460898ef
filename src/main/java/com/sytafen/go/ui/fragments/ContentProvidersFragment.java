/*
 * Shows the sub-categories of one Category as a grid of content providers and reports itself to
 * analytics under the name "Brands". newInstance stores a title and the category in the arguments,
 * and onCreate copies them into mTitle and mCategory. onCreateView then inflates the layout and
 * builds the grid, so the category must be set before the view is created. The grid uses four
 * columns on TABLET_XLARGE screens and two on all others. The adapter's span lookup decides how
 * many of those columns each item fills.
 */
package com.sytafen.go.ui.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.sytafen.go.R;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.ui.adapters.ContentProvidersAdapter;
import com.sytafen.go.ui.fragments.base.BaseFragment;
import com.sytafen.go.utils.GA;
import com.sytafen.go.utils.ScreenHelper;
import com.sytafen.go.utils.ScreenSize;

public class ContentProvidersFragment extends BaseFragment implements GA.GACompatible{

    public static final String SCREEN_NAME = "Brands";

    public final static String TAG = "ContentProvidersFragment";
    /**
     * Column counts are chosen in getLayoutManager; TABLET_XLARGE gets COLUMNS_NUMBER_TABLET and
     * every other ScreenSize gets this value.
     */
    private static final int COLUMNS_NUMBER_PHONE = 2;
    private static final int COLUMNS_NUMBER_TABLET = 4;
    /**
     * Converted to pixels once in setupViews and applied as the left, top and bottom gap of each
     * grid item.
     */
    private static final int ITEM_MARGIN_DP = 5;
    /**
     * Root view of the inflated layout, kept after onCreateView returns.
     */
    private View                     rootView; // Cached Views
    RecyclerView                            recyclerView;
    private          ContentProvidersAdapter mAdapter;
    private          Category                mCategory;

//==============================================================================================
// GENERAL METHODS
//==============================================================================================

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * Scrolls the grid back to the first item and reports whether it was scrolled down before the
     * call. The check runs before the scroll starts, so it reflects the old position. An empty
     * grid, or one whose first child's top is at or below the list's top edge, yields false.
     */
    @Override
    public boolean scrollToTop() {
        boolean isListScrolledDown = (recyclerView.getChildCount() != 0 && recyclerView.getChildAt(0).getTop() < 0);
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
        return isListScrolledDown;
    }

//==============================================================================================
// FRAGMENT METHODS
//==============================================================================================

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_content_provider, container, false);
        ButterKnife.bind(this, rootView);
        // The RecyclerView is looked up by id here rather than through the ButterKnife binding.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        setupViews();
        return rootView;
    }

    /**
     * Arguments are read here, before onCreateView runs, so setupViews can rely on mCategory.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArgs();
    }
    /**
     * Both values go into the arguments Bundle rather than fields, so they survive the fragment
     * being recreated. The category must be Serializable for putSerializable.
     */
    public static ContentProvidersFragment newInstance(String title, Category category) {
        ContentProvidersFragment fragment = new ContentProvidersFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putSerializable("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Always returns false; this screen has no menu items to clear.
     */
    @Override
    public boolean unselectAllMenuItems() {
        return false;
    }

//==============================================================================================
// PRIVATE METHODS
//==============================================================================================

    private RecyclerView.LayoutManager getLayoutManager(GridLayoutManager.SpanSizeLookup lookup) {
        ScreenSize screenSize = ScreenHelper.getScreenSize(getActivity());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), screenSize.equals(ScreenSize.TABLET_XLARGE) ? COLUMNS_NUMBER_TABLET : COLUMNS_NUMBER_PHONE);
        gridLayoutManager.setSpanSizeLookup(lookup);

        return gridLayoutManager;
    }

    /**
     * With no arguments both fields stay null, and setupViews would then fail on
     * mCategory.getCategories().
     */
    private void loadArgs() {
        if (this.getArguments() != null) {
            mTitle = this.getArguments().getString("title");
            mCategory = (Category) this.getArguments().getSerializable("category");
        }
    }

    /**
     * Builds the adapter from the category's children before the layout manager, because the
     * layout manager needs the adapter's span lookup.
     */
    private void setupViews() {
        mAdapter = new ContentProvidersAdapter(getActivity(), mCategory.getCategories());
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(getLayoutManager(mAdapter.getSpanSizeLookup()));

        // The margin is truncated to whole pixels. If the conversion yields 12.75, each item gets
        // 12 px.
        final int itemMargin = (int) (ScreenHelper.convertDpToPixel(ITEM_MARGIN_DP, getActivity()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The right offset is 0, so neighbouring items are separated by one margin only,
                // namely the left margin of the item on the right.
                outRect.set(itemMargin, itemMargin, 0, itemMargin);
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }
}
