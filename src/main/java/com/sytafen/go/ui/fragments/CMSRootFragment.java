/*
 * newInstance stores the category in the arguments under "category", and onCreate reads it back
 * and takes its name as the title. getPresenter then builds a CMSRootPresenter from the category's
 * internal title and starts it, and the presenter delivers the page view through insertPageView
 * into mContainer. Each lifecycle callback checks mPresenter first, because onDestroyView clears
 * it.
 */
package com.sytafen.go.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.sytafen.go.R;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.ui.fragments.base.BaseMVPFragment;
import com.sytafen.go.ui.mvp.presenters.CMSRootPresenter;
import com.sytafen.go.ui.mvp.views.CMSRootView;

/**
 * Sport area: the CMS page whose slug is the category's internal name, planted into the container
 * by the presenter. The fragment's lifecycle is forwarded to the CMS tree through the presenter.
 */
public class CMSRootFragment extends BaseMVPFragment<CMSRootPresenter> implements CMSRootView {

    public static final String TAG = "CMSRootFragment";

    FrameLayout mContainer;

    private Category mCategory;

    /**
     * putSerializable needs Category to be Serializable; the same key "category" is read back in
     * onCreate.
     */
    public static CMSRootFragment newInstance(Category category) {
        CMSRootFragment fragment = new CMSRootFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If arguments exist but hold no "category", mCategory stays null and the next line
            // throws a NullPointerException.
            mCategory = (Category) getArguments().getSerializable("category");
            mTitle = mCategory.getName();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_cms_page, container, false);
        // The container must be bound before the presenter plants the page into it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected CMSRootPresenter getPresenter() {
        // Depends on onCreate having set mCategory; without arguments it is null and this call
        // throws. Each call builds and starts a new presenter.
        CMSRootPresenter presenter = new CMSRootPresenter(getActivity(), this, mCategory.getInternalTitle());
        presenter.onCreate();
        return presenter;
    }

    @Override
    public void insertPageView(View v) {
        mContainer.addView(v);
    }

    @Override
    public void onStart() {
        super.onStart();
        // mPresenter is null after onDestroyView, so these guards keep later callbacks from
        // reaching a destroyed presenter.
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is destroyed before the base class tears the view down. It is then cleared
        // so it is not used again.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroyView();
        mPresenter = null;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // searchItem can be null before the menu exists; otherwise search is shown each time the
        // menu is prepared.
        if (searchItem != null) {
            searchItem.setVisible(true);
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }
}
