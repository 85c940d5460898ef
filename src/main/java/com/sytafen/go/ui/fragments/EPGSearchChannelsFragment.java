/*
 * Supplies the channels tab of the EPG search screen on top of EPGSearchBaseFragment. Its page
 * number and its next-page requests go to the shared search manager's channel calls. Only the
 * channel-container callback feeds the tab. The event and catch-up callbacks do nothing here.
 * Errors clear the download flag, show the no-result info if the list is empty, and open an error
 * dialog.
 */
package com.sytafen.go.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytafen.go.data.model.EPGChannelContainer;
import com.sytafen.go.data.model.EPGEventList;
import com.sytafen.go.ui.adapters.EPGSearchChannelListAdapter;
import com.sytafen.go.ui.fragments.base.EPGSearchBaseFragment;
import com.sytafen.go.utils.ErrorHandler;
import com.sytafen.go.utils.GA;
import com.sytafen.go.utils.UserTypeHelper;

public class EPGSearchChannelsFragment extends EPGSearchBaseFragment implements GA.GACompatible {


    public static EPGSearchChannelsFragment newInstance() {
        return new EPGSearchChannelsFragment();
    }

    @Override
    public int getEpgPage() {
        // The page number comes from the manager's channel paging, not from the event or catch-up
        // paging.
        return mEPGSearchManager.getChannelsPage();
    }

    @Override
    public void triggerDownloadNewPage() {
        mEPGSearchManager.getNewPartOfChannels();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The adapter is installed only after the base layout has been inflated by
        // super.onCreateView.
        setAdapter(new EPGSearchChannelListAdapter(this, getCurrentInHomeStatus(), this));
        return root;
    }


    @Override
    public void onEPGEventList(EPGEventList epgChannelsList) {
        // channels fragment
    }

    @Override
    public void onEPGCatchupList(EPGEventList epgCatchupsList) {
        // channels fragment
    }

    @Override
    public void onEPGChannelContainer(EPGChannelContainer epgChannelContainer) {
        // channels fragment
        epgChannelContainer.setEPGChannels(UserTypeHelper.filterNotLocked(epgChannelContainer.getEPGChannelsList(), this.mEPGSearchManager,  this.mAppConfigController));
        // The container's channel list has just been replaced by UserTypeHelper.filterNotLocked's
        // result, so the base receives only that filtered set.
        onNewPartOfDataDelivered(epgChannelContainer);
    }

    @Override
    public void onEPGError(Throwable error) {
        // Resets the flag so the failed request no longer counts as in progress.
        downloadingFromApi.set(false);
        if (mAdapter != null && mAdapter.getItemCount() == 0) {
            showNoResultInfo();
        }
        // The cast requires the hosting activity to implement GA.GACompatible.
        ErrorHandler.handleErrorShowDialog(getActivity(), ((GA.GACompatible) getActivity()), error, mApplicationSharedData, mTranslationController);

    }
}
