/*
 * Reports whether casting can be used: Google Play services must return SUCCESS and the shared
 * CastContext must be obtainable. Because of the short-circuit &&, the CastContext is never
 * requested when Play services are missing.
 */
package com.sytafen.go.utils;

import android.content.Context;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class GoogleCastAvailability
{
    public static boolean isAvailable( Context context )
    {
        return isGooglePlayServicesAvailable( context, GoogleApiAvailability.getInstance() ) && isCastContextAvailable( context );
    }

    private static boolean isGooglePlayServicesAvailable( Context context, final GoogleApiAvailability googleApiAvailability )
    {
       return googleApiAvailability.isGooglePlayServicesAvailable( context ) == ConnectionResult.SUCCESS;
    }

    private static boolean isCastContextAvailable( Context context )
    {
        try
        {
            // A RuntimeException thrown while getting the shared instance counts as unavailable
            // instead of reaching the caller.
            return CastContext.getSharedInstance( context ) != null;
        }
        catch ( RuntimeException e )
        {
            return false;
        }
    }
}
