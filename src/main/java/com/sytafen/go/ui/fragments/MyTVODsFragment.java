/*
 * Shows a list of media items, each paired with its orders, and acts as the MyContentView for a
 * MyContentPresenter. onCreateView inflates and binds the layout, reads the title argument, and
 * creates and starts the presenter. The other MyContentView methods fill the list or switch the
 * progress bar and the three empty-state views on and off. The list is a four-column grid on
 * extra-large tablets and a single-column list on every other screen size.
 */
package com.sytafen.go.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.sytafen.go.R;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.Order;
import com.sytafen.go.ui.adapters.MyContentAdapter;
import com.sytafen.go.ui.fragments.base.BaseMVPFragment;
import com.sytafen.go.ui.mvp.presenters.MyContentPresenter;
import com.sytafen.go.ui.mvp.views.MyContentView;
import com.sytafen.go.utils.ScreenHelper;
import com.sytafen.go.utils.ScreenSize;

import java.util.List;

public class MyTVODsFragment extends BaseMVPFragment<MyContentPresenter> implements MyContentView {

    public static final String TAG = "MyTVODsFragment";
    public static final String SCREEN_NAME = "AssetListScreen";
    private View view;
    RecyclerView mRecyclerView;
    ProgressBar mProgressBar;
    View mEmptyView;
    View mPurchasableEmptyView;
    View mNonPurchasableEmptyView;
    private MyContentPresenter mContentPresenter;

    /**
     * Stores the category and title in the fragment arguments under the keys "category" and
     * "title". onCreateView reads the title back into mTitle.
     */
    public static MyTVODsFragment newInstance(final Category category, final String title) {
        MyTVODsFragment fragment = new MyTVODsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        this.view = layoutInflater.inflate(R.layout.fragment_my_tvods, container, false);
        // Views are bound before the presenter is created and started, so the bound fields are
        // already set when any view callback runs.
        ButterKnife.bind(this, view);

        mContentPresenter = new MyContentPresenter(getActivity(), this);
        mContentPresenter.getIdsFromOrderList(null);
        mContentPresenter.init();

        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
        }
        return this.view;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    protected MyContentPresenter getPresenter() {
        return mContentPresenter;
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // searchItem comes from the base fragment and is made visible only after the base class
        // has prepared the menu.
        searchItem.setVisible(true);
    }

    @Override
    public void setMediaOrderListPairList(final List<Pair<Media, List<Order>>> mediaOrderListPairList) {

        // A new adapter is built on every call, so each delivered list replaces the one shown
        // before instead of adding to it.
        final MyContentAdapter adapter = new MyContentAdapter(getActivity(), mTitle);

        if (ScreenHelper.getScreenSize(getActivity()).equals(ScreenSize.TABLET_XLARGE)) {
            // The adapter's span lookup decides how many of the four grid columns each item takes.
            final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
            layoutManager.setSpanSizeLookup(adapter.getSpanSizeLookUp());

            mRecyclerView.setLayoutManager(layoutManager);
        }
        else {
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(layoutManager);
        }

        // The adapter is attached to the RecyclerView before it gets its data, and
        // notifyDataSetChanged then redraws the rows that were added.
        mRecyclerView.setAdapter(adapter);
        adapter.addMediaOrderListPairList(mediaOrderListPairList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNoResultsInfo() {
        // Only ever makes the empty view visible; nothing in this fragment hides it again.
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgressBar(final boolean show) {
        this.mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPurchasableEmptyViewVisible(final boolean visible) {
        this.mPurchasableEmptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setNonPurchasableEmptyViewVisible(final boolean visible) {
        this.mNonPurchasableEmptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
