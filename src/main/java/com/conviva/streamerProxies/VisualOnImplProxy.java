/*
 * Binds a player object to a LivePass player state manager through a VisualOn monitoring
 * interface, and undoes that binding on Cleanup. The constructor gets the state manager first,
 * checks the player type, then builds the interface over both; any failure surfaces as an
 * Exception. Cleanup releases the manager, then the interface, and nulls each so a second call
 * does nothing.
 */
package com.conviva.streamerProxies;

import com.conviva.ConvivaStreamerProxy;
import com.conviva.LivePass;
import com.conviva.api.player.PlayerStateManager;
import com.conviva.playerinterface.visualon.CVVisualOnImplInterface;
import com.visualon.OSMPPlayerImpl.VOCommonPlayerImpl;

public class VisualOnImplProxy implements ConvivaStreamerProxy
{
private CVVisualOnImplInterface mProxy = null;
private PlayerStateManager mPlayerStateManager = null;

public VisualOnImplProxy(Object player) throws Exception
{
    mPlayerStateManager = LivePass.createPlayerStateManager();
    if (mPlayerStateManager == null)
        throw new Exception("LivePass createPlayerStateManager failed");

    // The manager is already acquired at this point, so a wrong player type must release it before
    // throwing.
    if( !(player instanceof VOCommonPlayerImpl) )
    {
        LivePass.releasePlayerStateManager(mPlayerStateManager);
        mPlayerStateManager = null;
        throw new Exception("player is not VOCommonPlayerImpl");
    }

    mProxy = new CVVisualOnImplInterface((VOCommonPlayerImpl)player, mPlayerStateManager);
    if(mProxy == null)
        throw new Exception("faild to instantiate");
}

public void Cleanup() {

    if (mPlayerStateManager != null)
    {
        LivePass.releasePlayerStateManager(mPlayerStateManager);
        mPlayerStateManager = null;
    }

    if (mProxy != null)
    {
        mProxy.cleanup();
        mProxy = null;
    }

}

/**
 * Returns null once Cleanup has run.
 */
public PlayerStateManager getPlayerStateManager()
{
    return mPlayerStateManager;
}
}
