/*
 * Settings page that lists the user's devices through a presenter. The fragment inflates and binds
 * the layout, and the presenter supplies the list adapter. The presenter switches the screen
 * between loading and loaded by calling showProgress and hideProgress. The three views are kept
 * mutually exclusive: after either call, exactly one of the progress view, the list and the empty
 * screen is visible.
 */
package com.sytafen.go.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytafen.go.R;
import com.sytafen.go.ui.fragments.base.BaseMVPFragment;
import com.sytafen.go.ui.mvp.presenters.MyDevicesSettingsPresenter;
import com.sytafen.go.ui.mvp.views.MyDevicesSettingsView;

public class MyDevicesSettingsFragment extends BaseMVPFragment<MyDevicesSettingsPresenter> implements
    MyDevicesSettingsView {

    @BindView(R.id.fragment_my_devices__recycler_view)
    RecyclerView mMyDevicesRecyclerView;
    @BindView(R.id.fragment_my_devices__progress)
    View mProgress;
    @BindView(R.id.fragment_my_devices_empty)
    View mEmptyScreen;

    public static MyDevicesSettingsFragment newInstance() {
        return new MyDevicesSettingsFragment();
    }

    @Override
    protected MyDevicesSettingsPresenter getPresenter() {
        // Each call builds a new presenter that is tied to the current activity and to this
        // fragment as its view.
        return new MyDevicesSettingsPresenter(getActivity(), this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_devices, container, false);
        ButterKnife.bind(this, view);
        // The page title comes from the translation controller, not directly from string
        // resources.
        mTitle = mTranslationController.getStringForKeyId(R.string.MY_DEVICES_PAGE_TITLE);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already bound the recycler view by this point, so it is non-null. init
        // runs before the adapter is requested from the presenter.
        mPresenter.init();
        mMyDevicesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
            LinearLayoutManager.VERTICAL, false));
        mMyDevicesRecyclerView.setAdapter(mPresenter.getMyDevicesAdapter());
    }

    @Override
    public void hideProgress(boolean isEmpty) {
        mProgress.setVisibility(View.GONE);
        mMyDevicesRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        mEmptyScreen.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
        mMyDevicesRecyclerView.setVisibility(View.GONE);
        mEmptyScreen.setVisibility(View.GONE);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The cast icon is hidden on this page after the parent's menu setup.
        castIcon.setVisible(false);
    }
}
