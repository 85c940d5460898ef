/*
 * Binds the consent container field and routes clicks on the privacy notice view to
 * onPrivacyNoticeClicked, undoing both on unbind.
 */
package com.sytafen.go.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class SettingsPrivacyFragment_ViewBinding implements Unbinder {
    private SettingsPrivacyFragment target;

    private View privacyNoticeView;

    public SettingsPrivacyFragment_ViewBinding(final SettingsPrivacyFragment target, View source) {
        this.target = target;

        target.mConsentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_settings_privacy__consent_container, "field 'mConsentContainer'", LinearLayout.class);
        privacyNoticeView = Utils.findRequiredView(source, R.id.fragment_settings_privacy__privacy_notice, "method 'onPrivacyNoticeClicked'");
        // DebouncingOnClickListener ignores repeated clicks until the main thread re-enables it,
        // so a quick double tap loads the notice fragment only once.
        privacyNoticeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPrivacyNoticeClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingsPrivacyFragment target = this.target;
        // Unbinding twice throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mConsentContainer = null;

        // The click listener is removed so that the view no longer calls back into the fragment.
        privacyNoticeView.setOnClickListener(null);
        privacyNoticeView = null;
    }
}
