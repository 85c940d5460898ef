/*
 * Replaces the media router's standard controller dialog with the app's own ControllerDialog. Lets
 * one caller learn when the fragment is destroyed by registering a listener.
 */
package com.sytafen.go.ui.fragments;

import android.content.Context;
import android.os.Bundle;

import androidx.mediarouter.app.MediaRouteControllerDialog;
import androidx.mediarouter.app.MediaRouteControllerDialogFragment;

import com.sytafen.go.ui.dialogs.ControllerDialog;

public class ControllerDialogFragment extends MediaRouteControllerDialogFragment{

    /**
     * Only one listener is held; each setOnDestroyListener call replaces the previous one, and
     * null removes it.
     */
    private OnDestroyListener onDestroyListener = null;


    @Override
    public MediaRouteControllerDialog onCreateControllerDialog(Context context,
                                                               Bundle savedInstanceState) {
        return new ControllerDialog(context);
    }

    /**
     * The listener runs after the framework has finished its own destroy handling. It is skipped
     * when none is set.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        if (onDestroyListener != null) {
            onDestroyListener.onDestroy();
        }
    }

    public void setOnDestroyListener(OnDestroyListener listener) {
        this.onDestroyListener = listener;
    }

    public interface OnDestroyListener {
        void onDestroy();
    }
}
