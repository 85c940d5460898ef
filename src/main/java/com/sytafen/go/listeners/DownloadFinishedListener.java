/*
 * Callback for a finished media download or one failing for lack of space.
 */
package com.sytafen.go.listeners;

import com.sytafen.go.data.model.Media;

public interface DownloadFinishedListener {
    void onDownloadFinished(Media media);
    void onDownloadFinishedWithNoSpaceError(Media media);
}
