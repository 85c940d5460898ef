/*
 * Shows a modal spinner that the user cannot cancel. It can hold one attached subscription, which
 * it ends when the fragment is destroyed, so closing the spinner also stops the work it stands
 * for. A cancel posts CloseProgressDialogEvent on dataBus.
 */
package com.sytafen.go.ui.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.sytafen.go.R;
import com.sytafen.go.bus.events.CloseProgressDialogEvent;
import com.sytafen.go.ui.dialogs.base.BaseDialogFragment;

import rx.Subscription;

public class ProgressDialog extends BaseDialogFragment {

    public final static String TAG = "ProgressDialog";
    /**
     * Only one subscription is kept, so a later setAttachedSubscription call replaces the earlier
     * one without ending it.
     */
    Subscription mAttachedSubscription;

    public ProgressDialog() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_progress, null);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Because it is not cancelable, back presses and outside touches do not close the spinner,
        // and onCancel runs only on a programmatic cancel.
        this.setCancelable(false);
        return view;
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        dataBus.post(new CloseProgressDialogEvent());
        super.onCancel(dialog);
    }

    @Override
    public void onDestroy() {
        // A subscription that is null or already ended is skipped, so destroying the dialog twice
        // or with no work attached does nothing extra.
        if(mAttachedSubscription != null && !mAttachedSubscription.isUnsubscribed()) {
            mAttachedSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    public void setAttachedSubscription(final Subscription attachedSubscription) {
        mAttachedSubscription = attachedSubscription;
    }
}
