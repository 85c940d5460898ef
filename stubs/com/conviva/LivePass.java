// Stand-in for the Conviva 2.x Android SDK (not served by any registry): the LivePass entry points that hand out player state managers.
package com.conviva;

import com.conviva.api.player.PlayerStateManager;

public class LivePass {

    public static PlayerStateManager createPlayerStateManager() {
        return new PlayerStateManager();
    }

    public static void releasePlayerStateManager(PlayerStateManager playerStateManager) {
    }
}
