/*
 * Supplies the catch-up tab of the EPG search screen on top of EPGSearchBaseFragment. Its page
 * value and its next-page requests go to the shared search manager's catch-up calls. Of the three
 * result callbacks, only the catch-up list is passed to the base through onNewPartOfDataDelivered.
 * The other two are left empty. The adapter is created once the base view exists, and it is kept
 * in step with in-home status changes.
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

public class EPGSearchCatchupFragment extends EPGSearchBaseFragment implements GA.GACompatible {

    public static final String TAG = "EPGSearchCatchupFragment";

    public static EPGSearchCatchupFragment newInstance() {
        Bundle args = new Bundle();

        EPGSearchCatchupFragment fragment = new EPGSearchCatchupFragment();
        return fragment;
    }

    @Override
    public int getEpgPage() {
        // Gives the manager's catch-up offset as this tab's page value.
        return mEPGSearchManager.getCatchupOffset();
    }

    @Override
    public void triggerDownloadNewPage() {
        mEPGSearchManager.getNewPartOfCatchups();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The adapter is set after the base view is built, and it starts from the in-home status
        // current at that moment.
        setAdapter(new EpgSearchAdapter(this, getCurrentInHomeStatus(), this));
        return root;
    }

    @Override
    public void onInHomeStatusChanged(InHomeStatus inHomeStatus) {
        // The status can change before onCreateView has set an adapter, so the adapter is checked
        // for null first.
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
        // catchups fragment
    }

    @Override
    public void onEPGCatchupList(EPGEventList epgCatchupsList) {
        // catchups fragment
        onNewPartOfDataDelivered(epgCatchupsList);
    }

    @Override
    public void onEPGChannelContainer(EPGChannelContainer epgChannelContainer) {
        // catchups fragment
    }

    @Override
    public void onEPGError(Throwable error) {
        // Clears the download-in-progress flag first, so the failed request no longer counts as
        // running.
        downloadingFromApi.set(false);
        // The no-result info appears only when nothing is listed yet; results already shown stay
        // visible after a failed page.
        if (mAdapter != null && mAdapter.getItemCount() == 0) {
            showNoResultInfo();
        }
        // The host activity must implement GA.GACompatible, or this cast throws ClassCastException
        // before any dialog is shown.
        ErrorHandler.handleErrorShowDialog(getActivity(), ((GA.GACompatible) getActivity()), error, mApplicationSharedData, mTranslationController);

    }
}
