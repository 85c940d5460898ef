/*
 * Lazily builds and holds the Espresso idling resources for one container, keyed by lock name.
 * Each getter creates its resource on first use and returns the same instance afterwards. App code
 * that marks work busy and tests that wait on it therefore share one object. Some locks are
 * counting resources and others are on/off switch resources.
 */
package com.sytafen.go.utils;

import androidx.test.espresso.IdlingResource;

import java.util.HashMap;

public class IdlingResourcesContainer
{
    /**
     * Each key is also the name given to the resource's constructor.
     */
    public static String REQUEST_LOCK = "REQUEST_LOCK";
    public static String FRAGMENT_ENTRY_LOCK = "FRAGMENT_ENTRY_LOCK";
    public static String SPLASHSCREEN_LOCK = "SPLASHSCREEN_LOCK";
    public static String LOGIN_LOAD_LOCK = "LOGIN_LOAD_LOCK";
    public static String LOGIN_QUERY_LOCK = "LOGIN_QUERY_LOCK";
    public static String MAIN_SCREEN_LOAD_LOCK = "MAIN_SCREEN_LOAD_LOCK";
    public static String CHANNEL_SWITCH_LOCK = "CHANNEL_SWITCH_LOCK";

    /**
     * Holds one resource per key. Its concrete type comes from whichever getter created it, and
     * the casts below rely on each key being used with only one resource kind.
     */
    HashMap<String, IdlingResource > mIdlingResourcesMap = new HashMap<>();

    public IdlingResourcesContainer()
    {}

    public SafeCountingIdlingResource getRequestLock()
    {
        return getOrCreateCountingResource(REQUEST_LOCK );
    }

    public SwitchIdlingResource getFragmentEntryLock()
    {
        return getOrCreateSwitchResource(FRAGMENT_ENTRY_LOCK );
    }

    public SafeCountingIdlingResource getSplashscreenLock()
    {
        return getOrCreateCountingResource(SPLASHSCREEN_LOCK );
    }

    public SwitchIdlingResource getLoginLoadLock()
    {
        return getOrCreateSwitchResource(LOGIN_LOAD_LOCK );
    }

	public SafeCountingIdlingResource getLoginQueryLock()
	{
        return getOrCreateCountingResource(LOGIN_QUERY_LOCK );
	}

    public SafeCountingIdlingResource getMainScreenLoadLock()
    {
        return getOrCreateCountingResource(MAIN_SCREEN_LOAD_LOCK );
    }

    public SwitchIdlingResource getChannelSwitchLock()
    {
        return getOrCreateSwitchResource(CHANNEL_SWITCH_LOCK );
    }

    /**
     * For example, the first getRequestLock() call stores a new SafeCountingIdlingResource named
     * "REQUEST_LOCK". Every later call returns that same instance.
     */
    private SafeCountingIdlingResource getOrCreateCountingResource( String lockKeyId )
    {
        if( mIdlingResourcesMap.containsKey(lockKeyId) )
        {
            return (SafeCountingIdlingResource) mIdlingResourcesMap.get( lockKeyId );
        }
        else
        {
            SafeCountingIdlingResource resource = new SafeCountingIdlingResource( lockKeyId );
            mIdlingResourcesMap.put(lockKeyId, resource);
            return resource;
        }
    }

    /**
     * Works like the counting variant, but creates and caches a SwitchIdlingResource under the
     * given key.
     */
    private SwitchIdlingResource getOrCreateSwitchResource( String resourceKeyId )
    {
        if( mIdlingResourcesMap.containsKey(resourceKeyId) )
        {
            return (SwitchIdlingResource) mIdlingResourcesMap.get( resourceKeyId );
        }
        else
        {
            SwitchIdlingResource resource = new SwitchIdlingResource( resourceKeyId );
            mIdlingResourcesMap.put( resourceKeyId, resource);
            return resource;
        }
    }
}
