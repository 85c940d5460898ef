/*
 * Shows a CMS component full-screen: newInstance puts the Component into the arguments, onCreate
 * reads it back, marks it full-screen and takes its title. onCreateView builds a CMSContextFactory
 * and plants a FilterCMSElement view into the bound content frame. Each Android lifecycle callback
 * then pushes a matching LiveCycleState into the factory, so the CMS element follows the
 * fragment's state. The element is disposed when the view is destroyed, and ANNIHILATED is sent
 * when the fragment itself is destroyed.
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
import com.sytafen.go.cms.CMSContextFactory;
import com.sytafen.go.cms.elements.FilterCMSElement;
import com.sytafen.go.cms.helper.LiveCycleState;
import com.sytafen.go.data.model.cms.Component;
import com.sytafen.go.ui.fragments.base.BaseMVPFragment;
import com.sytafen.go.ui.mvp.presenters.SportListFullscreenPresenter;

public class SportListFullscreenFragment extends BaseMVPFragment<SportListFullscreenPresenter> {

    /**
     * Assigned by ButterKnife.bind in onCreateView; it is null before that and after unbinding.
     */
    FrameLayout mContentView;
    private Component mComponent;
    FilterCMSElement mFilterCMSElement;
    private CMSContextFactory mCMSContextFactory;

    /**
     * The component travels as a Serializable under the "component" key, which onCreate reads back
     * with the same key.
     */
    public static SportListFullscreenFragment newInstance(Component sportsListComponent) {
        SportListFullscreenFragment fragment = new SportListFullscreenFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("component", sportsListComponent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mComponent and mTitle are left untouched.
        if (getArguments() != null) {
            mComponent = (Component) getArguments().getSerializable("component");
            // Marks the component as full-screen before it reaches the CMS element built in
            // onCreateView.
            mComponent.setFullscreen(true);
            mTitle = mComponent.getTitle();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.fragment_sport_list_fullscreen, container, false);
        // Must come before addView below, because binding is what sets mContentView.
        ButterKnife.bind(this, view);

        //CMS Context factory
        mCMSContextFactory = new CMSContextFactory(getActivity(), mApplicationSharedData);
        // CREATED is pushed as soon as the factory exists, before any element is planted, so the
        // element starts out in the created state.
        mCMSContextFactory.getLiveCycleState().onNext(LiveCycleState.CREATED);

        mFilterCMSElement = new FilterCMSElement();
        // mComponent comes from onCreate, which Android always runs before onCreateView.
        mContentView.addView(mFilterCMSElement.getViewToPlant(getActivity(), mCMSContextFactory, mComponent));

        // The presenter is built only here, so getPresenter returns null until the view has been
        // created.
        mPresenter = new SportListFullscreenPresenter(getContext());

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a fragment whose view was never created.
        if (mFilterCMSElement != null) {
            mFilterCMSElement.disposeElement();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because onDestroy can run without onCreateView ever having run; the start, stop,
        // resume and pause callbacks below skip this check because Android calls them only after
        // onCreateView.
        if (mCMSContextFactory != null) {
            mCMSContextFactory.getLiveCycleState().onNext(LiveCycleState.ANNIHILATED);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The callbacks form pairs: onStart sends STARTED and onStop returns to CREATED, onResume
        // sends RESUMED and onPause returns to STARTED.
        mCMSContextFactory.getLiveCycleState().onNext(LiveCycleState.STARTED);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Returning to CREATED rather than a new value lets the state rise again on the next
        // onStart.
        mCMSContextFactory.getLiveCycleState().onNext(LiveCycleState.CREATED);
    }

    @Override
    public void onResume() {
        super.onResume();
        mCMSContextFactory.getLiveCycleState().onNext(LiveCycleState.RESUMED);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stepping back from RESUMED to STARTED matches onStart, so a pause followed by a resume
        // replays the same transitions.
        mCMSContextFactory.getLiveCycleState().onNext(LiveCycleState.STARTED);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Runs after the base class has prepared the menu, forcing the search item to be visible
        // on this screen.
        searchItem.setVisible(true);
    }

    @Override
    protected SportListFullscreenPresenter getPresenter() {
        // Returns the presenter built in onCreateView; it is null if the view does not exist yet.
        return mPresenter;
    }
}
