// Stand-in for the Conviva 2.x Android SDK (not served by any registry): the monitoring client. It keeps its sessions in memory and
// sends nothing anywhere.
package com.conviva.api;

import com.conviva.api.player.PlayerStateManager;

import java.util.HashMap;
import java.util.Map;

public class Client {

    public static final int NO_SESSION_KEY = -2;

    public enum AdStream { CONTENT, SEPARATE }

    public enum AdPlayer { CONTENT, SEPARATE }

    public enum AdPosition { PREROLL, MIDROLL, POSTROLL }

    public enum ErrorSeverity { FATAL, WARNING }

    private final Map<Integer, ContentMetadata> sessions = new HashMap<>();
    private int nextSessionKey = 0;

    /**
     * Both arguments are ignored here, so the customer key and gateway never take effect; the real
     * client is configured from them.
     */
    public Client(ClientSettings settings, SystemFactory factory) {
    }

    /**
     * Always true here, while the real client reports whether its setup succeeded.
     */
    public boolean isInitialized() {
        return true;
    }

    public int createSession(ContentMetadata metadata) throws ConvivaException {
        int key = nextSessionKey++;
        sessions.put(key, metadata);
        return key;
    }

    public void cleanupSession(int sessionKey) throws ConvivaException {
        checkSession(sessionKey);
        sessions.remove(sessionKey);
    }

    public PlayerStateManager getPlayerStateManager() throws ConvivaException {
        return new PlayerStateManager();
    }

    public void releasePlayerStateManager(PlayerStateManager playerStateManager) throws ConvivaException {
    }

    public void attachPlayer(int sessionKey, PlayerStateManager playerStateManager) throws ConvivaException {
        checkSession(sessionKey);
    }

    public void adStart(int sessionKey, AdStream adStream, AdPlayer adPlayer, AdPosition adPosition) throws ConvivaException {
        checkSession(sessionKey);
    }

    public void adEnd(int sessionKey) throws ConvivaException {
        checkSession(sessionKey);
    }

    public void sendCustomEvent(int sessionKey, String name, Map<String, Object> attributes) throws ConvivaException {
        if (sessionKey != NO_SESSION_KEY) {
            checkSession(sessionKey);
        }
    }

    public void reportError(int sessionKey, String message, ErrorSeverity severity) throws ConvivaException {
        checkSession(sessionKey);
    }

    private void checkSession(int sessionKey) throws ConvivaException {
        if (!sessions.containsKey(sessionKey)) {
            throw new ConvivaException("no session " + sessionKey);
        }
    }
}
