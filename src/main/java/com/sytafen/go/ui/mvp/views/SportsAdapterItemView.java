/*
 * Declares how one sport list item is filled: title, secondary info, asset and channel images with
 * show and hide calls, a list of actions to apply, and a fallback load.
 */
package com.sytafen.go.ui.mvp.views;

import com.sytafen.go.cms.actions.base.CMSAction;

import java.util.List;

public interface SportsAdapterItemView {

    void setSecondaryInfo(String secondaryInfoString);

    void setAssetImage(String assetImageUrl);

    void setChannelImage(String channelImageUrl);

    void setTitle(String titleString);

    void applyActions(List<CMSAction> actions);

    void hideChannelImage();

    void showSecondaryInfo();

    void hideSecondaryInfo();

    void showChannelImage();

    void loadFallback();
}
