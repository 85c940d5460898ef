/*
 * Declares one callback that receives a media item with its image URL.
 */
package com.sytafen.go.ui.mvp.views;

import com.sytafen.go.data.model.Media;

public interface ItemMyContentView {
    void onMediaSet(Media media, String mediaImageUrl);
}
