/*
 * Callback for the EPG search lifecycle: start, finish with combined results, error, clearing, and
 * separate delivery of each result part.
 */
package com.sytafen.go.listeners;

import com.sytafen.go.data.common.Triple;
import com.sytafen.go.data.model.EPGChannelContainer;
import com.sytafen.go.data.model.EPGEventList;

public interface EPGSearchListener {
    void onEPGSearchStart();
    /**
     * The triple's components arrive in the same order as the type parameters: event list, channel
     * container, then a second event list.
     */
    void onEPGSearchFinished(Triple<EPGEventList, EPGChannelContainer, EPGEventList> resultsTriple);
    void onEPGError(Throwable throwable);
    void onEPGSearchClear();

    void onEPGEventList(EPGEventList eventList);

    void onEPGChannelContainer(EPGChannelContainer epgChannelContainer);

    void onEPGCatchupList(EPGEventList epgEventList);
}
