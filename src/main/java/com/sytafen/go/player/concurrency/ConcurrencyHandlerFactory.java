/*
 * Chooses the concurrency handler for a player. If the activity's app config reports SaDC enabled,
 * it builds a SaDCConcurrencyController; otherwise it builds a ConcurrencyController. Both receive
 * the same four arguments.
 */
package com.sytafen.go.player.concurrency;

import com.sytafen.go.data.model.Media;
import com.sytafen.go.interfaces.ConcurrencyHandler;
import com.sytafen.go.player.ConcurrencyListener;
import com.sytafen.go.player.PlayerStatus;
import com.sytafen.go.ui.activities.base.BaseActivity;

public class ConcurrencyHandlerFactory {

    public static ConcurrencyHandler getConcurrencyHandler(BaseActivity activity,
                                                           PlayerStatus playerStatus,
                                                           ConcurrencyListener concurrencyListener,
                                                           Media media) {
        // The config is read on every call, so a change affects only handlers created afterwards.
        if (activity.getAppConfigController().isSaDCEnabled()) {
            return new SaDCConcurrencyController(activity, playerStatus, concurrencyListener, media);
        }

        //fallback to the default concurrency controller
        return new ConcurrencyController(activity, playerStatus, concurrencyListener, media);
    }

}
