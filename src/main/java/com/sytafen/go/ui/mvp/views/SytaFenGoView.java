/*
 * Declares one callback that shows a notification for an asset's download status.
 */
package com.sytafen.go.ui.mvp.views;

import com.sytafen.go.data.custom.DownloadStatusEnums;
import com.sytafen.go.data.model.Media;

public interface SytaFenGoView {
    void showDownloadNotification(DownloadStatusEnums downloadStatus, Media asset);
}
