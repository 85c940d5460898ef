package com.sytafen.go.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.sytafen.go.utils.player.CDownloaderBase;

/**
 * Plain dialog that tells how much of the asset a downloader has fetched, as downloaded and
 * total stream duration.
 */
public class AssetDialog extends Dialog {

    private final TextView mInfoView;

    public AssetDialog(Context context, int themeResId) {
        super(context, themeResId);
        mInfoView = new TextView(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mInfoView);
    }

    /**
     * Reads the durations from the downloader once; call again to refresh.
     */
    public void updateAssetInfo(CDownloaderBase downloader) {
        mInfoView.setText(downloader.getDownloadedStreamDuration() + " / " + downloader.getTotalStreamDuration());
    }
}
