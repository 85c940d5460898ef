/*
 * Wires PrivacyInfoFragment's description and title text views to views found by id, and fails at
 * bind time if either is absent or has the wrong type; unbind clears both fields.
 */
package com.sytafen.go.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class PrivacyInfoFragment_ViewBinding implements Unbinder {
    private PrivacyInfoFragment target;

    @UiThread
    public PrivacyInfoFragment_ViewBinding(PrivacyInfoFragment target, View source) {
        this.target = target;

        target.mPrivacyInfoDescription = Utils.findRequiredViewAsType(source, R.id.fragment_privacy_info__description, "field 'mPrivacyInfoDescription'", TextView.class);
        target.mPrivacyInfoTitle = Utils.findRequiredViewAsType(source, R.id.fragment_privacy_info__title, "field 'mPrivacyInfoTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        PrivacyInfoFragment target = this.target;
        // A second unbind throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPrivacyInfoDescription = null;
        target.mPrivacyInfoTitle = null;
    }
}
