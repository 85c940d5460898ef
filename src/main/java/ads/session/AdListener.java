package ads.session;

/**
 * Callback interface which can be registered for an AdSession
 */

@SuppressWarnings("WeakerAccess")
public interface AdListener
{
    /**
     * Reasons passed to onFailure to say why a session failed: a timeout, a break that could not
     * be resolved, or a parsing error.
     */
    public enum FailureType
    {
        TIMEOUT,
        UNRESOLVED_BREAK,
        PARSING_ERROR
    }

    /**
     * Called when a break for a given {@link AdSession} has loaded
     *
     * @param session {@link AdSession}
     */
    void onBreakLoaded(AdSession session);

    /**
     * Called when a break starts
     *
     * @param breakInfo The adbreak information: duration number of adverts etc
     * @param session   The AdSession being used by the caller
     */
    void onBreakStart(BreakInfo breakInfo, AdSession session);

    /**
     * Called when a break ends
     *
     * @param session The AdSession being used by the caller
     */
    void onBreakEnd(AdSession session);

    /**
     * This callback is invoked when an ad has played
     *
     * @param adBreak The adbreak information: duration number of adverts etc
     * @param session AdSession
     */
    void onAdPlayed(AdBreak adBreak, AdSession session);

    /**
     * Called each time a new Advert is encountered
     *
     * @param advert Advert Object
     * @param session AdSession
     */
    void onAdvert(Advert advert, AdSession session);

    /**
     * This callback is invoked when a failure occurs on the session
     *
     * @param reason  The reason for the error
     * @param session AdSession
     */
    void onFailure(FailureType reason, AdSession session);

    /**
     * This callback is invoked when the session complete
     *
     * @param session AdSession
     */
    void onComplete(AdSession session);

    /**
     * Called on events fired during this session.
     *
     * @param eventName The name of the event as a string
     * @param session The current session.
     */
    void onEvent(String eventName, AdSession session);

    /**
     * This callback is invoked when ad ends
     *
     * @param adBreak The adbreak information: duration number of adverts etc
     * @param session AdSession
     */
    void onAdStopped(AdBreak adBreak, AdSession session);
}
