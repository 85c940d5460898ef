/*
 * Turns a failed operation into an error dialog for the user. The short overloads all end in the
 * seven-argument method, with no-connection errors ignored. The title-and-message overload instead
 * shows the caller's own text. The main method checks offline errors first, then Retrofit
 * responses with status 417 or 500, and shows the unknown-error dialog for anything else. Nothing
 * is shown when the context or the GACompatible is null.
 */
package com.sytafen.go.utils;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.sytafen.go.R;
import com.sytafen.go.controllers.OfflineDataController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.custom.UiHelper;

import retrofit.RetrofitError;

public class ErrorHandler
{
    /**
     * Uses no Media and passes true, so offline errors are dropped without a dialog.
     */
    public static void handleErrorShowDialog( final android.content.Context context, final GA.GACompatible gaCompatible, final Throwable error, final ApplicationSharedData applicationSharedData, final TranslationController translationController )
    {
        handleErrorShowDialog( context, gaCompatible, error, null, applicationSharedData, translationController, true );
    }

    /**
     * C must be both a Context and a GACompatible, so the one argument fills both roles in the
     * full method.
     */
    public static <C extends Context & GA.GACompatible> void handleErrorShowDialog(  final C context, final Throwable error, final ApplicationSharedData applicationSharedData, final TranslationController translationController )
    {
        handleErrorShowDialog( context, (GA.GACompatible) context, error, null, applicationSharedData, translationController, true );
    }

    public static <C extends Context & GA.GACompatible> void handleErrorShowDialog(  final C context, final Throwable error, final Media media, final ApplicationSharedData applicationSharedData, final TranslationController translationController )
    {
        handleErrorShowDialog( context, (GA.GACompatible) context, error, media, applicationSharedData, translationController, true );
    }

    /**
     * Shows the caller's title, message and button text as given, without looking at the error. It
     * only checks that context and gaCompatible are non-null.
     */
    public static void handleErrorShowDialog( final android.content.Context context, final GA.GACompatible gaCompatible, final Throwable error, final Media media, String title, String message, String buttonText )
    {
        if( context != null && gaCompatible != null )
        {
            UiHelper.showErrorDialog( context, title, message, buttonText, true );
        }
    }

    /**
     * Every branch except the offline one casts context to FragmentActivity, so callers must pass
     * an activity of that kind.
     */
    public static void handleErrorShowDialog(final android.content.Context context, final GA.GACompatible gaCompatible, final Throwable error, final Media media, final ApplicationSharedData applicationSharedData, final TranslationController translationController, boolean ignoreNoConnectionErrors )
    {
        if( context == null || gaCompatible == null )
        {
            return;
        }

        // The offline check comes first, so an offline Retrofit error never reaches the status
        // checks below.
        if( error != null && OfflineDataController.isOfflineException(error) )
        {
            if( !ignoreNoConnectionErrors )
            {
                // Show no internet error dialog
                UiHelper.showNoInternetDialog(context, translationController );
            }
        }
        else if ( error != null && error instanceof RetrofitError
                && ((RetrofitError) error).getResponse() != null && ( (RetrofitError) error ).getResponse().getStatus() == 417 ) {
            // Status 417 uses GEN_ERR04 as the title and GEN_ERR10 as the message.
            UiHelper.showErrorDialog((FragmentActivity)context, translationController.getStringForKeyId(R.string.GEN_ERR04),translationController.getStringForKeyId(R.string.GEN_ERR10),translationController.getStringForKeyId(R.string.GEN_CLOSE), true);
        }
        else if ( error != null && error instanceof RetrofitError
                && ((RetrofitError) error).getResponse() != null && ( (RetrofitError) error ).getResponse().getStatus() == 500 ) {
            // Status 500 uses the same title with GEN_ERR03 as the message.
            UiHelper.showErrorDialog((FragmentActivity)context, translationController.getStringForKeyId(R.string.GEN_ERR04),translationController.getStringForKeyId(R.string.GEN_ERR03),translationController.getStringForKeyId(R.string.GEN_CLOSE), true);
        }
        else
        {
            // Reached for a null error, a non-Retrofit error, a Retrofit error with no response,
            // and any other status such as 404.
            UiHelper.showUnknownErrorDialog((FragmentActivity)context, translationController);
        }
    }
}
