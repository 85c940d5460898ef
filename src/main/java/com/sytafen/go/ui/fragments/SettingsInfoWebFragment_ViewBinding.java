/*
 * Binds the four views of the info-page layout into the fragment's fields and clears them again on
 * unbind; the fragment gets an instance from ButterKnife.bind and keeps it as its Unbinder.
 */
package com.sytafen.go.ui.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class SettingsInfoWebFragment_ViewBinding implements Unbinder {
    private SettingsInfoWebFragment target;

    public SettingsInfoWebFragment_ViewBinding(SettingsInfoWebFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so the layout must
        // contain all four views, even the link container that only the terms page shows.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.fragment_settings_info_page__webview, "field 'mWebView'", WebView.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.fragment_settings_info_page__textview, "field 'mTextView'", TextView.class);
        target.mTextViewNielsenLink = Utils.findRequiredViewAsType(source, R.id.nielsen_link, "field 'mTextViewNielsenLink'", TextView.class);
        target.mNielsenContainer = Utils.findRequiredViewAsType(source, R.id.nielsen_container, "field 'mNielsenContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SettingsInfoWebFragment target = this.target;
        // A second unbind throws, which is why the fragment nulls its Unbinder after calling it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mTextView = null;
        target.mTextViewNielsenLink = null;
        target.mNielsenContainer = null;
    }
}
