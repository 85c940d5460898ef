/*
 * Connects an EpgSearchAdapter.ViewHolder to the views of one inflated search row, and later
 * releases them. The constructor looks up each required child view by its resource id in the
 * source view and assigns it to the matching holder field, so every field is set before the holder
 * is used. unbind() then clears the same fields and drops the holder, and it can succeed only
 * once.
 */
package com.sytafen.go.ui.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;

public class EpgSearchAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * The holder being bound. unbind() sets it to null, which is how a second unbind() call is
     * detected.
     */
    private EpgSearchAdapter.ViewHolder target;

    public EpgSearchAdapter$ViewHolder_ViewBinding(EpgSearchAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is missing from
        // the row or the view has another type. A layout change that drops or retypes one of these
        // views therefore fails here, at bind time, and not later in onBindViewHolder.
        target.additionalInfo = Utils.findRequiredViewAsType(source, R.id.item_epg_search_event__additional_info, "field 'additionalInfo'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.item_epg_search_event__image, "field 'image'", ImageView.class);
        target.playButton = Utils.findRequiredViewAsType(source, R.id.item_epg_search_event__play_button, "field 'playButton'", ImageView.class);
        target.progressIndicator = Utils.findRequiredViewAsType(source, R.id.item_epg_search_event__progress_indicator, "field 'progressIndicator'", ProgressBar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.item_epg_search_event__title, "field 'title'", TextView.class);
        target.eventLay = Utils.findRequiredViewAsType(source, R.id.item_epg_search_event__lay, "field 'eventLay'", FrameLayout.class);
        target.recordingIcon = Utils.findRequiredViewAsType(source, R.id.item_epg_search_event__recording_icon, "field 'recordingIcon'", ImageView.class);
        target.recordingSeriesIcon = Utils.findRequiredViewAsType(source, R.id.item_epg_search_event__recording_series_icon, "field 'recordingSeriesIcon'", ImageView.class);
        target.outsideLayerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.outsideLayerRelativeLayout, "field 'outsideLayerRelativeLayout'", RelativeLayout.class);
        target.chanelLogo = Utils.findRequiredViewAsType(source, R.id.item_epg_search_event__channel_logo, "field 'chanelLogo'", ImageView.class);
        target.additionalButton = Utils.findRequiredViewAsType(source, R.id.item_epg_search_event__additionalIcon, "field 'additionalButton'", ImageView.class);
    }

    @Override
    public void unbind() {
        EpgSearchAdapter.ViewHolder target = this.target;
        // The reference is cleared before the fields are nulled, so a repeated call throws instead
        // of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field assigned in the constructor is cleared here, so the holder keeps no view
        // after unbinding.
        target.additionalInfo = null;
        target.image = null;
        target.playButton = null;
        target.progressIndicator = null;
        target.title = null;
        target.eventLay = null;
        target.recordingIcon = null;
        target.recordingSeriesIcon = null;
        target.outsideLayerRelativeLayout = null;
        target.chanelLogo = null;
        target.additionalButton = null;


    }
}
