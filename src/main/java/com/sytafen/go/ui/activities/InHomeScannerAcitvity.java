/*
 * Shows a scanning screen while the app checks whether the device is at home, then switches to a
 * found or not-found panel. onCreate reads the optional "locked_media", "screen_orientation" and
 * "verify_product" extras and picks a phone or tablet message. If the current status is NotInHome
 * it starts a scan; for any other status it shows the found panel at once. A scan forces an
 * in-home check and posts a timeout; after SCAN_TIME the timeout stops the progress animation,
 * shows the not-found panel and enables scan again. onInHomeStatusChanged swaps the panels as the
 * status changes. Watch now starts playback and finishes; the other exits post a dismissal event.
 */
package com.sytafen.go.ui.activities;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytafen.go.R;
import com.sytafen.go.bus.events.InHomeDialogDismissedEvent;
import com.sytafen.go.bus.events.KillApplicationEvent;
import com.sytafen.go.bus.events.RefreshAllMedialistEvent;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.ui.activities.base.BaseActivity;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.utils.GA;
import com.sytafen.go.utils.HtmlComplat;
import com.sytafen.go.utils.ScreenHelper;
import com.sytafen.go.utils.ScreenSize;
import com.sytafen.go.utils.Utils;

public class InHomeScannerAcitvity extends BaseActivity implements GA.GACompatible {

    public static final String TAG = InHomeScannerAcitvity.class.getSimpleName();

    /**
     * Length of one scan window in milliseconds. With 10000, stopScan runs 10 seconds after
     * startScan unless the activity is destroyed first.
     */
    private static final long SCAN_TIME = 10000;

    @BindView(R.id.dialog_inhome_scanner__decoder_scan_container)
    View decoderScanContainer;

    @BindView(R.id.dialog_inhome_scanner__decoder_found_container)
    View decoderFoundContainer;

    @BindView(R.id.dialog_inhome_scanner__decoder_not_found_container)
    View decoderNotFoundContainer;

    @BindView(R.id.dialog_inhome_scanner__bubble_progress_container)
    View bubbleProgressContainer;

    @BindView(R.id.dialog_inhome_scanner__bubble_progress)
    ImageView bubbleProgress;

    @BindView(R.id.dialog_inhome_scanner__scan_again)
    Button scanAgain;

    @BindView(R.id.dialog_inhome_scanner__watch_later)
    Button watchLater;

    @BindView(R.id.dialog_inhome_scanner__scan_later)
    Button scanLater;

    @BindView(R.id.dialog_inhome_scanner__watch_now)
    Button watchNow;

    @BindView(R.id.dialog_inhome_scanner__text)
    TextView scannerText;

    /**
     * Taken from the bubble image's background in onCreate. showProgress checks it for null before
     * starting or stopping it.
     */
    private AnimationDrawable frameAnimation;

    /**
     * Created while the activity is being built, so it runs the scan timeout on that thread's
     * looper. onDestroy clears it.
     */
    private Handler handler = new Handler();

    /**
     * Orientation sent by the caller and restored in onPause on phones. It stays 0 when the
     * "screen_orientation" extra is missing.
     */
    private int mOrientation;
    private boolean mVerifyProduct;
    /**
     * Locked media from the "locked_media" extra, or null. When it is null, foundDecoder offers
     * only watch later.
     */
    private Media media;
    private boolean isShown;

    @OnClick(R.id.dialog_inhome_scanner__scan_again)
    public void onScanClicked() {
        startScan();
    }

    /**
     * Both the watch later and the scan later buttons leave through onBackPressed, so
     * InHomeDialogDismissedEvent is posted in either case.
     */
    @OnClick(R.id.dialog_inhome_scanner__watch_later)
    public void onCancelClicked() {
        onBackPressed();
    }

    @OnClick(R.id.dialog_inhome_scanner__scan_later)
    public void onScanLaterClicked() {
        onBackPressed();
    }

    @OnClick(R.id.dialog_inhome_scanner__watch_now)
    public void onWatchNow() {
        // Passes the media, the original extras and the verify flag on to playback. finish then
        // removes this screen, so back does not return to it.
        UiHelper.playFromDetailScreen(this, media, getIntent().getExtras(), mVerifyProduct, mTranslationController);
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("locked_media")) {
            // The extra is read before the layout is set, because only foundDecoder and onWatchNow
            // use media.
            media = (Media) getIntent().getSerializableExtra("locked_media");
        }
        setContentView(R.layout.activity_inhome_scanner);
        // Binding needs the inflated layout, so it must follow setContentView. Every view access
        // below depends on it.
        ButterKnife.bind(this);

        isShown = false;

        if (getIntent() != null){
            if (getIntent().hasExtra("screen_orientation")) {
                mOrientation = getIntent().getIntExtra("screen_orientation", ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
            mVerifyProduct = getIntent().getBooleanExtra("verify_product", false);
        }

        // On API 27 and above, phones are held in sensor portrait. onResume applies this again,
        // and onPause hands back mOrientation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (Utils.getScreen(this).equals(ScreenSize.SMARTPHONE)) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }

        // The bubble image's background must be an AnimationDrawable, or this cast throws.
        frameAnimation = (AnimationDrawable) bubbleProgress.getBackground();

        // Links in the HTML message become clickable, and the next line colours them white.
        scannerText.setMovementMethod(LinkMovementMethod.getInstance());
        scannerText.setLinkTextColor(Color.WHITE);

        scanAgain.setEnabled(false);

        // Both branches hide watch now. They differ only in the device word passed into the
        // translated IHA_TXT01 template.
        if (ScreenHelper.getScreenSize(this) == ScreenSize.SMARTPHONE) {
            watchNow.setVisibility(View.GONE);
            this.scannerText.setText(HtmlComplat.fromHtml(mTranslationController.getStringForKeyIdWithParams(R.string.IHA_TXT01, new String[]{mTranslationController.getStringForKeyId(R.string.DEVICE_PHONE)})));
        } else {
            watchNow.setVisibility(View.GONE);
            this.scannerText.setText(HtmlComplat.fromHtml(mTranslationController.getStringForKeyIdWithParams(R.string.IHA_TXT01, new String[]{mTranslationController.getStringForKeyId(R.string.DEVICE_TABLET)})));
        }

        // Only NotInHome starts a scan. Every other status goes straight to the found panel and
        // posts the media list refresh.
        InHomeStatus checkStatus = getCurrentInHomeStatus();
        if (checkStatus == InHomeStatus.NotInHome) {
            watchNow.setEnabled(false);
            showProgress(true);
            startScan();
        } else {
            foundDecoder();
        }
    }

    /**
     * Puts the screen back into the scanning state and asks the in-home manager to check now. Each
     * call posts its own timeout, and pending timeouts are removed only in onDestroy.
     */
    private void startScan() {
        scanAgain.setEnabled(false);
        showProgress(true);
        isShown = false;
        showDecoderNotFound(false);
        mInHomeManager.forceTriggerInHomeCheck();
        handler.postDelayed(() -> stopScan(), SCAN_TIME);

    }


    /**
     * Ends a scan window by stopping the animation, showing the not-found panel and enabling scan
     * again.
     */
    private void stopScan() {
        showProgress(false);
        showDecoderNotFound(true);
        scanAgain.setEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // The event is posted before super.onBackPressed finishes the activity.
        dataBus.post(new InHomeDialogDismissedEvent());
        super.onBackPressed();
    }

    /**
     * With true, starts the animation, hides not-found and shows the bubble. With false, it only
     * stops and hides the bubble and leaves not-found as it is.
     */
    private void showProgress(boolean showProgress) {
        if (showProgress) {
            if (frameAnimation != null) {
                frameAnimation.start();
            }
            decoderNotFoundContainer.setVisibility(View.INVISIBLE);
            bubbleProgressContainer.setVisibility(View.VISIBLE);
        } else {
            if (frameAnimation != null) {
                frameAnimation.stop();
            }
            bubbleProgressContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void showDecoderNotFound(boolean show) {
        decoderNotFoundContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Swaps the scan panel for the found panel. Without media only watch later shows; with media,
     * watch now is enabled and shown as well. Scan again and scan later are hidden in both cases.
     */
    private void foundDecoder() {
        decoderScanContainer.setVisibility(View.GONE);
        decoderFoundContainer.setVisibility(View.VISIBLE);

        if (media == null) {
            watchLater.setVisibility(View.VISIBLE);
            scanAgain.setVisibility(View.GONE);
            scanLater.setVisibility(View.GONE);
            watchNow.setVisibility(View.GONE);
        } else {
            watchNow.setEnabled(true);
            scanAgain.setVisibility(View.GONE);
            scanLater.setVisibility(View.GONE);
            watchNow.setVisibility(View.VISIBLE);
            watchLater.setVisibility(View.VISIBLE);
        }
        // Posted even when media is null.
        dataBus.post(new RefreshAllMedialistEvent(media));
    }

    /**
     * Goes back to the scan panel and hides both watch buttons. It neither starts a scan nor
     * changes the progress state.
     */
    private void onHomeless() {
        watchLater.setVisibility(View.GONE);
        watchNow.setVisibility(View.GONE);
        decoderScanContainer.setVisibility(View.VISIBLE);
        decoderFoundContainer.setVisibility(View.GONE);
    }

    @Override
    public void onInHomeStatusChanged(InHomeStatus inHomeStatus) {
        // Statuses other than InHome and NotInHome leave the screen unchanged.
        if (inHomeStatus == InHomeStatus.InHome) {
            isShown = true;
            foundDecoder();
        }
        if (inHomeStatus == InHomeStatus.NotInHome) {
            onHomeless();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending stopScan so it does not touch views after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onKillApplicationEvent(KillApplicationEvent killApplicationEvent) {
        finish();
    }

    @Override
    public void onPause() {
        // The caller's orientation is handed back before super.onPause runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (Utils.getScreen(this).equals(ScreenSize.SMARTPHONE)) {
                this.setRequestedOrientation(mOrientation);
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (Utils.getScreen(this).equals(ScreenSize.SMARTPHONE)) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }
        super.onResume();
    }

    @Override
    public String getScreenName() {
        return "";
    }
}
