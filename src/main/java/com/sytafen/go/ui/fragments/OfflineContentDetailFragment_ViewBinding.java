/*
 * Looks up the views of an offline content detail layout, stores each in a field of the given
 * fragment after checking its type, and attaches one click listener that forwards taps to the
 * fragment's onPlayClicked. All lookups happen in the constructor, so every listed id must already
 * exist under the source view; a missing id or wrong type makes the lookup throw instead of
 * leaving a field null. unbind reverses the work by clearing each field and the listener, and it
 * may run only once per binding.
 */
package com.sytafen.go.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytafen.go.R;
import com.sytafen.go.ui.views.DownloadStateButton;
import com.google.android.material.appbar.AppBarLayout;

/**
 * The direct assignments below require the fragment's bound fields to be non-private and visible
 * from this package.
 */
public class OfflineContentDetailFragment_ViewBinding implements Unbinder {
    private OfflineContentDetailFragment target;

    /**
     * Keeps the play view after binding because unbind must remove its listener after the
     * fragment's own field has already been cleared.
     */
    private View view7f0a029d;

    public OfflineContentDetailFragment_ViewBinding(final OfflineContentDetailFragment target,
                                                    View source) {
        this.target = target;

        View view;
        // Each required lookup finds the id under source and casts the view to the given class;
        // the quoted text names the field in the exception thrown when the view is missing or has
        // another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.fragment_offline_content__toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAssetImage = Utils.findRequiredViewAsType(source, R.id.fragment_offline_content__image, "field 'mAssetImage'", ImageView.class);
        target.mAssetTitle = Utils.findRequiredViewAsType(source, R.id.fragment_offline_content_title, "field 'mAssetTitle'", TextView.class);
        target.mMediaInfo = Utils.findRequiredViewAsType(source, R.id.fragment_offline_content__mediainfo, "field 'mMediaInfo'", TextView.class);
        target.mStatusInfo = Utils.findRequiredViewAsType(source, R.id.fragment_offline_content__status, "field 'mStatusInfo'", TextView.class);
        // These fields take a plain View, so any view type found under the id is accepted.
        target.mSpace = Utils.findRequiredView(source, R.id.fragment_offline_content__space, "field 'mSpace'");
        target.mDescription = Utils.findRequiredViewAsType(source, R.id.fragment_offline_content_description, "field 'mDescription'", TextView.class);
        target.mDescriptionContainer = Utils.findRequiredView(source, R.id.fragment_offline_content_description_container, "field 'mDescriptionContainer'");
        target.mDetailsContainer = Utils.findRequiredView(source, R.id.fragment_offline_content_details_container, "field 'mDetailsContainer'");
        target.mAssetDirectors = Utils.findRequiredViewAsType(source, R.id.fragment_offline_content_director, "field 'mAssetDirectors'", TextView.class);
        target.mAgeLimit = Utils.findRequiredViewAsType(source, R.id.fragment_offline_content_age_limit, "field 'mAgeLimit'", TextView.class);
        target.mAssetCast = Utils.findRequiredViewAsType(source, R.id.fragment_offline_content_cast, "field 'mAssetCast'", TextView.class);
        target.mAssetDirectorsTitle = Utils.findRequiredViewAsType(source, R.id.fragment_offline_content_director_title, "field 'mAssetDirectorsTitle'", TextView.class);
        target.mAssetCastTitle = Utils.findRequiredViewAsType(source, R.id.fragment_offline_content_cast_title, "field 'mAssetCastTitle'", TextView.class);
        target.mChannelLogo = Utils.findRequiredViewAsType(source, R.id.fragment_offline_content_channel_logo, "field 'mChannelLogo'", ImageView.class);
        target.mChannelContainer = Utils.findRequiredViewAsType(source, R.id.fragment_offline_content_channel_container, "field 'mChannelContainer'", LinearLayout.class);
        target.mAppbarlayout = Utils.findRequiredViewAsType(source, R.id.fragment_offline_content_appbar, "field 'mAppbarlayout'", AppBarLayout.class);
        // One lookup serves both the field and the click handler, which is why the description
        // names both.
        view = Utils.findRequiredView(source, R.id.fragment_offline_content_media_icons, "field 'mPlayButton' and method 'onPlayClicked'");
        target.mPlayButton = Utils.castView(view, R.id.fragment_offline_content_media_icons, "field 'mPlayButton'", ImageView.class);
        view7f0a029d = view;
        // The debouncing listener ignores further clicks until a re-enable posted to the main
        // thread runs, so a fast double tap calls onPlayClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener captures the final target parameter, not the field, so it keeps
                // reaching this fragment after this.target is cleared; only removing it in unbind
                // stops that.
                target.onPlayClicked();
            }
        });
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mPositionProgressBar = Utils.findRequiredViewAsType(source, R.id.fragment_offline_content_position_progressbar, "field 'mPositionProgressBar'", ProgressBar.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.fragment_offline_content_scroll_view, "field 'mScrollView'", NestedScrollView.class);
        target.mDetailContainer = Utils.findRequiredViewAsType(source, R.id.fragment_offline_content, "field 'mDetailContainer'", LinearLayout.class);
        target.mTooltipContainer = Utils.findRequiredViewAsType(source, R.id.fragment_offline_content__status_container, "field 'mTooltipContainer'", LinearLayout.class);
        target.mTooltipImage = Utils.findRequiredViewAsType(source, R.id.fragment_offline_content__status_image, "field 'mTooltipImage'", ImageView.class);
        target.mTooltipText = Utils.findRequiredViewAsType(source, R.id.fragment_offline_content__status_info, "field 'mTooltipText'", TextView.class);
        target.mMediaAssetButton = Utils.findRequiredViewAsType(source, R.id.fragment_offline_content_download_button, "field 'mMediaAssetButton'", DownloadStateButton.class);
    }

    @Override
    public void unbind() {
        OfflineContentDetailFragment target = this.target;
        // A null target means unbind already ran, because the next line clears it; each binding
        // can therefore unbind only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mAssetImage = null;
        target.mAssetTitle = null;
        target.mMediaInfo = null;
        target.mStatusInfo = null;
        target.mSpace = null;
        target.mDescription = null;
        target.mDescriptionContainer = null;
        target.mDetailsContainer = null;
        target.mAssetDirectors = null;
        target.mAgeLimit = null;
        target.mAssetCast = null;
        target.mAssetDirectorsTitle = null;
        target.mAssetCastTitle = null;
        target.mChannelLogo = null;
        target.mChannelContainer = null;
        target.mAppbarlayout = null;
        target.mPlayButton = null;
        target.mToolbarTitle = null;
        target.mPositionProgressBar = null;
        target.mScrollView = null;
        target.mDetailContainer = null;
        target.mTooltipContainer = null;
        target.mTooltipImage = null;
        target.mTooltipText = null;
        target.mMediaAssetButton = null;

        // Removing the listener drops the view's reference to the fragment captured by it.
        view7f0a029d.setOnClickListener(null);
        view7f0a029d = null;
    }

}
