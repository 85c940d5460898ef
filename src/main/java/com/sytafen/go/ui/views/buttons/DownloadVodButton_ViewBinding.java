/*
 * Binds three child views of a DownloadVodButton to its fields by resource id, and clears them
 * again on unbind. The two-argument constructor looks up each view under the given source view.
 * ButterKnife's required lookup throws if a view is missing or has the wrong type. unbind nulls
 * the fields and may run only once.
 */
package com.sytafen.go.ui.views.buttons;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;
import com.sytafen.go.ui.views.ProgressWheel;

public class DownloadVodButton_ViewBinding implements Unbinder {
    private DownloadVodButton target;

    /**
     * Searches the button's own view tree for its children.
     */
    public DownloadVodButton_ViewBinding(DownloadVodButton target) {
        this(target, target);
    }

    public DownloadVodButton_ViewBinding(DownloadVodButton target, View source) {
        this.target = target;

        target.mButtonImageView = Utils.findRequiredViewAsType(source, R.id.est_detail_download_button___button, "field 'mButtonImageView'", ImageView.class);
        target.mProgressWheel = Utils.findRequiredViewAsType(source, R.id.est_detail_download_button___progress_wheel, "field 'mProgressWheel'", ProgressWheel.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.est_detail_download_button___text, "field 'mTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        DownloadVodButton target = this.target;
        // A second unbind call throws here, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mButtonImageView = null;
        target.mProgressWheel = null;
        target.mTitle = null;
    }
}
