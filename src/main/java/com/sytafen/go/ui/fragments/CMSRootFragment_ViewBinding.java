/*
 * Wires a CMSRootFragment's container field to its FrameLayout and releases it again, as a
 * ButterKnife Unbinder. The constructor finds the view by id and fails if it is absent or of
 * another type.
 */
package com.sytafen.go.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class CMSRootFragment_ViewBinding implements Unbinder {
    private CMSRootFragment target;

    public CMSRootFragment_ViewBinding(CMSRootFragment target, View source) {
        this.target = target;
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.fragment_cms_page__container, "field 'mContainer'", FrameLayout.class);
    }

    public void unbind() {
        // The local copy lets the field be cleared before the fragment's view reference is
        // dropped.
        CMSRootFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.mContainer = null;
            return;
        }
        // A second unbind call finds target already null and ends here.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
