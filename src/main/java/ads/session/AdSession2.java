/*
 * Declares what a session exposes: event timing, tracking properties and an Events object.
 */
package ads.session;

/**
 * Interface which sessions implement
 */
public interface AdSession2
{
    long getTimeAt(long now, String eventName);

    AdSession.SessionProperties getTrackingData();

    Events getAdSystem();
}
