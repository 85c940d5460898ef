/*
 * Looks up the fourteen views of a normal media row by id, stores them in the matching fields of a
 * NormalViewHolder, and clears them all again on unbind. The constructor keeps the holder in
 * target, and unbind depends on that reference. unbind may run only once: after it, target is null
 * and a second call throws IllegalStateException.
 */
package com.sytafen.go.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytafen.go.R;
import com.sytafen.go.ui.views.AspectRatioImageView;

public class MediaListPageRecyclerViewAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private MediaListPageRecyclerViewAdapter.NormalViewHolder target;

  @UiThread
  public MediaListPageRecyclerViewAdapter$NormalViewHolder_ViewBinding(MediaListPageRecyclerViewAdapter.NormalViewHolder target,
                                                                       View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message. A layout that drops one of these views therefore fails on the first bind, not
    // later when the field is used.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
    // imageView must be the AspectRatioImageView view class; a plain ImageView in the layout would
    // fail this lookup.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", AspectRatioImageView.class);
    target.additionalIcon = Utils.findRequiredViewAsType(source, R.id.additionalIcon, "field 'additionalIcon'", ImageView.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.playButton, "field 'playButton'", ImageView.class);
    target.channelIcon = Utils.findRequiredViewAsType(source, R.id.channelIcon, "field 'channelIcon'", ImageView.class);
    target.outsideLayerRelativeLayout = Utils.findRequiredViewAsType(source, R.id.outsideLayerRelativeLayout, "field 'outsideLayerRelativeLayout'", RelativeLayout.class);
    target.channelProgressBar = Utils.findRequiredViewAsType(source, R.id.channelProgressBar, "field 'channelProgressBar'", ProgressBar.class);
    target.lastWatchedEpisodeProgressBar = Utils.findRequiredViewAsType(source, R.id.lastWatchedEpisodeProgressBar, "field 'lastWatchedEpisodeProgressBar'", ProgressBar.class);
    target.checkIcon = Utils.findRequiredViewAsType(source, R.id.checkIcon, "field 'checkIcon'", ImageView.class);
    // rowContainer accepts any ViewGroup, so the layout may change its container type freely.
    target.rowContainer = Utils.findRequiredViewAsType(source, R.id.rowContainer, "field 'rowContainer'", ViewGroup.class);
    // These two fields are looked up by ids whose names differ from the field names, so renaming
    // those layout ids means editing these lines.
    target.rentLay = Utils.findRequiredViewAsType(source, R.id.recycler_view_item__rental_lay, "field 'rentLay'", RelativeLayout.class);
    target.rentEnd = Utils.findRequiredViewAsType(source, R.id.recycler_view_item__rental_ends, "field 'rentEnd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaListPageRecyclerViewAdapter.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above trips on any later call even if
    // clearing were interrupted.
    this.target = null;

    target.title = null;
    target.type = null;
    target.timeTextView = null;
    target.imageView = null;
    target.additionalIcon = null;
    target.playButton = null;
    target.channelIcon = null;
    target.outsideLayerRelativeLayout = null;
    target.channelProgressBar = null;
    target.lastWatchedEpisodeProgressBar = null;
    target.checkIcon = null;
    target.rowContainer = null;
    target.rentLay = null;
    target.rentEnd = null;
  }
}
