/*
 * Declares one operation that takes an Android View to insert as a page.
 */
package com.sytafen.go.ui.mvp.views;

import android.view.View;

public interface CMSRootView {
    void insertPageView(View v);
}
