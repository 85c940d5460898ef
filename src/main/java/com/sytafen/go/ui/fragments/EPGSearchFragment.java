/*
 * Supplies the events tab of the EPG search screen on top of EPGSearchBaseFragment. Paging goes
 * through the manager's event page and getNewPartOfEvents. Only the event-list callback feeds the
 * tab. Before it is passed on, the list's events are replaced by UserTypeHelper's channel-type
 * filter, which also takes the search manager. The adapter follows in-home status changes, and
 * errors clear the download flag, show the no-result info when the list is empty, and raise a
 * dialog.
 */
package com.sytafen.go.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytafen.go.data.model.EPGChannelContainer;
import com.sytafen.go.data.model.EPGEventList;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.ui.adapters.EpgSearchAdapter;
import com.sytafen.go.ui.fragments.base.EPGSearchBaseFragment;
import com.sytafen.go.utils.ErrorHandler;
import com.sytafen.go.utils.GA;
import com.sytafen.go.utils.UserTypeHelper;

import java.util.ArrayList;

public class EPGSearchFragment extends EPGSearchBaseFragment {

    /**
     * Takes the base class's simple name, so this tag reads "EPGSearchBaseFragment" rather than
     * this class's own name.
     */
    public static final String TAG = EPGSearchBaseFragment.class.getSimpleName();

    public EPGSearchFragment() {
    }

    public static EPGSearchFragment newInstance() {
        Bundle args = new Bundle();

        EPGSearchFragment fragment = new EPGSearchFragment();
        // Attaches an empty argument bundle, so getArguments returns a bundle rather than null.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getEpgPage() {
        // Uses the manager's event page, separate from the channel and catch-up paging.
        return mEPGSearchManager.getEpgPage();
    }

    @Override
    public void triggerDownloadNewPage() {
        mEPGSearchManager.getNewPartOfEvents();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The adapter is created after the base view so that it picks up the current in-home
        // status.
        setAdapter(new EpgSearchAdapter(this, getCurrentInHomeStatus(), this));
        return root;
    }

    @Override
    public void onInHomeStatusChanged(InHomeStatus inHomeStatus) {
        // The adapter is null until onCreateView has run, so an early status change is ignored.
        if (mAdapter != null) {
            mAdapter.setInHomeStatus(inHomeStatus);
        }
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }


    @Override
    public void onEPGEventList(EPGEventList epgChannelsList) {
        // epg
        epgChannelsList.setEPGEvents((ArrayList) UserTypeHelper.filterNotEpgChannelTypeConsideringOttUser(epgChannelsList.getEPGEvents(), this.mEPGSearchManager));
        // By now the events have been swapped for the filter's result (cast to a raw ArrayList),
        // so the base only sees events that passed the filter.
        onNewPartOfDataDelivered(epgChannelsList);
    }

    @Override
    public void onEPGCatchupList(EPGEventList epgCatchupsList) {
        // epg fragment
    }

    @Override
    public void onEPGChannelContainer(EPGChannelContainer epgChannelContainer) {
        // epg fragment
    }

    @Override
    public void onEPGError(Throwable error) {
        // Clears the download flag before deciding whether to show the empty state.
        downloadingFromApi.set(false);
        if (mAdapter != null && mAdapter.getItemCount() == 0) {
            showNoResultInfo();
        }
        // Fails with ClassCastException if the activity does not implement GA.GACompatible.
        ErrorHandler.handleErrorShowDialog(getActivity(), ((GA.GACompatible) getActivity()), error, mApplicationSharedData, mTranslationController);

    }
}
