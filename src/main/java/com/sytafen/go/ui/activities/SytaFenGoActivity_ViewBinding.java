/*
 * Binds views from SytaFenGoActivity's layout to its fields and clears them again. The constructor
 * looks up seven views by id under a root view and fails if any is missing or, where a class is
 * given, of the wrong type. unbind nulls the same seven fields.
 */
package com.sytafen.go.ui.activities;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;
import com.sytafen.go.ui.views.bottombar.BottomBarView;

public class SytaFenGoActivity_ViewBinding implements Unbinder {
    private SytaFenGoActivity target;

    public SytaFenGoActivity_ViewBinding(SytaFenGoActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set on the
        // activity, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public SytaFenGoActivity_ViewBinding(SytaFenGoActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mBottomBarView = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBarView'", BottomBarView.class);
        target.mMoreMenuContainer = Utils.findRequiredViewAsType(source, R.id.moreMenuContainer, "field 'mMoreMenuContainer'", FrameLayout.class);
        target.mBottomBarContainer = Utils.findRequiredViewAsType(source, R.id.bottom_bar_container, "field 'mBottomBarContainer'", FrameLayout.class);
        // These two are fetched as plain View objects, with no class check.
        target.mRootContainer = Utils.findRequiredView(source, R.id.root_container, "field 'mRootContainer'");
        target.mToastContainer = Utils.findRequiredView(source, R.id.toast_container, "field 'mToastContainer'");
        target.deepLinkCoverView = Utils.findRequiredViewAsType(source, R.id.deep_link_cover_view, "field 'deepLinkCoverView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SytaFenGoActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mBottomBarView = null;
        target.mMoreMenuContainer = null;
        target.mBottomBarContainer = null;
        target.mRootContainer = null;
        target.mToastContainer = null;
        target.deepLinkCoverView = null;
    }
}
