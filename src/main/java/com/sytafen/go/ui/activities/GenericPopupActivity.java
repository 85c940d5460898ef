/*
 * Shows a dialog-style screen built from a GenericPopup passed in the launching intent, and turns
 * each button press into an action chosen by a ButtonConfig value. onCreate fills in the title,
 * description, logo and optional provider image, wires the negative and then the positive button
 * through handleButton, starts the download service controller and sets the activity result up
 * front. Click handlers read more extras from the same intent, such as media, episode or bundle,
 * then post events on the data bus or launch media, and then finish. The overridden finish posts a
 * dismissal event unless the stored config is PLAY_MEDIA, and onDestroy releases the controller.
 * Static factories build the popup for each situation, mostly with texts resolved through the
 * translation controller.
 */
package com.sytafen.go.ui.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.sytafen.go.R;
import com.sytafen.go.bus.events.DismissErrorDialogEvent;
import com.sytafen.go.bus.events.KillApplicationEvent;
import com.sytafen.go.bus.events.LoadFragmentEvent;
import com.sytafen.go.bus.events.OnRecordingCancelDialogEvent;
import com.sytafen.go.bus.events.OpenFragmentByTagEvent;
import com.sytafen.go.controllers.MediaDownloadServiceController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.custom.GenericPopup;
import com.sytafen.go.data.custom.GenericPopupBuilder;
import com.sytafen.go.data.model.Episode;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.activities.base.BaseActivity;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.fragments.MyDevicesSettingsFragment;
import com.sytafen.go.utils.DataHelper;

import java.io.Serializable;

/**
 * Activity that can be used for showing generic popups to the user
 * all params like text, title, button text etc. are provided by the calling activity
 * this activity only handles what to do when the button is clicked
 * the result is then handled to the calling activity
 */
public class GenericPopupActivity extends BaseActivity {
    public static final String TAG = GenericPopupActivity.class.getSimpleName();

    /**
     * Value put into the expiry message of get48hoursPopup, which is its only use in this class.
     */
    private static int HOURS_48_EXPIRATION_TIME = 48;

    /**
     * These six view fields are filled by ButterKnife.bind in onCreate and set back to null by the
     * binding's unbind, so they can't be used before onCreate binds them.
     */
    Button mPositiveButton;

    Button mNegativeButton;

    TextView mDescriptionTextView;

    TextView mTitle;

    ImageView mImageView;

    ImageView mProviderImageView;

    /**
     * Holds the config of the last button passed to handleButton. Because onCreate handles the
     * negative button first, it ends up as the positive button's config, or null when the popup
     * has no positive button. finish reads it.
     */
    private ButtonConfig mButtonConfig = null;

    /**
     * Started in onCreate, used by the DELETE action and released in onDestroy.
     */
    protected MediaDownloadServiceController mMediaDownloadServiceController = new MediaDownloadServiceController();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_popup);
        ButterKnife.bind(this);
        // The generic_popup extra is required: without it params is null and the next line throws
        // a NullPointerException.
        final GenericPopup params = (GenericPopup) getIntent().getSerializableExtra("generic_popup");
        mDescriptionTextView.setText(params.getDescription());
        mTitle.setText(params.getTitle());

        // Order matters here: handleButton overwrites mButtonConfig, so the positive call must
        // come last for finish to see the positive config.
        handleButton(mNegativeButton, params.getNegativeButtonConfig(), params.getNegativeButtonText());
        handleButton(mPositiveButton, params.getPositiveButtonConfig(), params.getPositiveButtonText());

        // A provider image URL, such as the channel logo from getProviderLimitPopup, is loaded
        // with a zoom-in animation. Without one the view is removed from the layout.
        if (params.getAdditionalImageUrl() != null) {
            Glide.with(this)
                    .load(params.getAdditionalImageUrl())
                    .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                    .into(mProviderImageView);
        } else {
            mProviderImageView.setVisibility(View.GONE);
        }
        // The logo is a boxed drawable resource id, so null means no logo and hides the view.
        // Otherwise it is unboxed into setImageResource.
        if (params.getLogoDrawable() == null) {
            mImageView.setVisibility(View.GONE);
        } else {
            mImageView.setImageResource(params.getLogoDrawable());
        }

        // Released in onDestroy through unbindService on this same controller instance.
        mMediaDownloadServiceController.startDownloadService(this);

        // Set before any button is pressed, so the caller gets the same result whichever action
        // closes the popup: RESULT_OK when finishOnPopupClosed is true, RESULT_CANCELED otherwise.
        setResult(params.finishOnPopupClosed() ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
    }

    /**
     * Hides the button when its config is null. Otherwise it sets the text and attaches a listener
     * whose switch runs the action for that config. The lambda captures the buttonConfig
     * parameter, so each button keeps its own action even though mButtonConfig is overwritten by
     * the second call.
     */
    private void handleButton(Button button, final ButtonConfig buttonConfig, String text) {
        mButtonConfig = buttonConfig;
        if (buttonConfig == null) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(text);
            button.setOnClickListener(v -> {
                switch (buttonConfig) {
                    case INSTALL_NRK:
                        try {
                            // Tries the market scheme first. If no activity can handle it, the
                            // ActivityNotFoundException is caught and the same store listing is
                            // opened as an https web page.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=no.nrk.tv")));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=no.nrk.tv")));
                        }
                        // finish is guarded by isFinishing because the override posts
                        // DismissErrorDialogEvent on each call. A second call on an activity that
                        // is already closing would post it again.
                        if (!isFinishing()) {
                            finish();
                        }
                        break;
                    case PLAY_MEDIA: {
                        // If the intent carries no media extra, null is handed to the launcher.
                        final Media media = (Media) getIntent().getSerializableExtra("media");
                        // Here finish runs before the launch and without the isFinishing check.
                        // When PLAY_MEDIA is the positive config, finish skips the dismissal event
                        // because mButtonConfig equals PLAY_MEDIA.
                        finish();
                        new UiHelper.MediaLauncher((BaseActivity) GenericPopupActivity.this, media, false).launchMedia();
                        break;
                    }
                    case RECORD_CANCEL: {
                        // RECORD_CANCEL posts the event with false and RECORD_CONFIRM with true,
                        // so listeners can tell which answer was chosen.
                        dataBus.post(new OnRecordingCancelDialogEvent(false));
                        if (!isFinishing()) {
                            finish();
                        }
                        break;
                    }
                    case CHROMECAST_UNAVAILABLE_PLAY_LOCALLY: {
                        final Media media = (Media) getIntent().getSerializableExtra("media");
                        final Episode episode = (Episode) getIntent().getSerializableExtra("episode");
                        final Bundle bundle = getIntent().getBundleExtra("bundle");
                        // An episode extra wins over a bundle extra: with both present only
                        // setEpisode is used. With neither present, the media is launched with no
                        // extra setting.
                        if (episode != null || bundle != null) {
                            if (episode != null) {
                                new UiHelper.MediaLauncher((BaseActivity) GenericPopupActivity.this, media, false).setEpisode(episode).launchMedia();
                            } else {
                                new UiHelper.MediaLauncher((BaseActivity) GenericPopupActivity.this, media, false).setBundle(bundle).launchMedia();
                            }
                        } else {
                            new UiHelper.MediaLauncher((BaseActivity) GenericPopupActivity.this, media, false).launchMedia();
                        }
                        if (!isFinishing()) {
                            finish();
                        }
                        break;
                    }
                    case RECORD_CONFIRM: {
                        dataBus.post(new OnRecordingCancelDialogEvent(true));
                        if (!isFinishing()) {
                            finish();
                        }
                        break;
                    }
                    case DISMISS:
                        if (!isFinishing()) {
                            finish();
                        }
                        break;
                    case DELETE: {
                        final Media media = (Media) getIntent().getSerializableExtra("media");
                        mMediaDownloadServiceController.queryMediaDelete(media, false);
                        if (!isFinishing()) {
                            finish();
                        }
                        break;
                    }
                    case MY_DOWNLOAD:
                        // The media extra is forwarded under the same key, so whoever handles
                        // OpenFragmentByTagEvent gets null there when the popup was started
                        // without media.
                        final Bundle args = new Bundle();
                        args.putSerializable("media", getIntent().getSerializableExtra("media"));
                        dataBus.post(new OpenFragmentByTagEvent("my-downloads", args));
                        if (!isFinishing()) {
                            finish();
                        }
                        break;
                    case DEVICE_MANAGER:
                        // MyDevicesSettingsFragment is loaded into SytaFenGoActivity through
                        // the bus, not started from here.
                        dataBus.post(new LoadFragmentEvent(MyDevicesSettingsFragment.newInstance(), MyDevicesSettingsFragment.TAG, SytaFenGoActivity.class));
                        if (!isFinishing()) {
                            finish();
                        }
                        break;
                }
            });
        }
    }

    /**
     * finish activity when kill application event is fired
     */
    @Override
    public void onKillApplicationEvent(KillApplicationEvent event) {
        // Goes through the overridden finish, so the dismissal event is posted here too unless the
        // positive config is PLAY_MEDIA. There is no isFinishing guard on this path.
        finish();
    }

    /**
     * Static method to get the generic popup for the no wifi tooltip
     */
    public static GenericPopup getWifiBrokenPopup(Context context, TranslationController translationController) {

        // Each text is found by passing the value of a local string resource to the translation
        // controller. This popup has only a dismiss button.
        return new GenericPopupBuilder().setTitle(
                translationController.getString(
                        context.getString(R.string.DOWNLOAD_TOOLTIP_NO_WIFI_TITLE)))
                .setDescription(
                        translationController.getString(
                                context.getString(
                                        R.string.DOWNLOAD_TOOLTIP_NO_WIFI_MESSAGE)))
                .setLogoDrawable(
                        R.drawable.ic_generic_warning_icon)
                .setPositiveButtonConfig(
                        ButtonConfig.DISMISS)
                .setPositiveButtonText(
                        translationController.getString(context.getString(R.string.GEN_OK)))
                .createGenericPopup();
    }

    /**
     * Static method to get the generic popup for the downloaded content info tooltip
     */
    public static GenericPopup getDownloadedContentPopup(Context context, TranslationController translationController, int hoursAfterPlay, int hoursAfterDownload) {

        // hoursAfterDownload is turned into whole days by integer division, so 72 gives 3 and 47
        // gives 1. hoursAfterPlay is passed on in hours.
        return new GenericPopupBuilder().setTitle(
                translationController.getString(
                        context.getString(R.string.DOWNLOAD_TOOLTIP_INFO_TITLE)))
                .setDescription(
                        translationController.getStringForKeyIdWithParams(
                                R.string.DOWNLOAD_TOOLTIP_INFO_MESSAGE, new Integer[]{hoursAfterPlay, hoursAfterDownload / 24}))
                .setLogoDrawable(
                        R.drawable.ic_generic_download)
                .setPositiveButtonConfig(
                        ButtonConfig.DISMISS)
                .setPositiveButtonText(
                        translationController.getString(context.getString(R.string.GEN_OK)))
                .createGenericPopup();
    }

    /**
     * Static method to get the generic popup for the 48h remaining tooltip
     */
    public static GenericPopup get48hoursPopup(Context context, TranslationController translationController) {

        // The positive button plays the media from the launching intent's media extra and skips
        // the dismissal event. The negative button only closes the popup.
        return new GenericPopupBuilder().setTitle(
                translationController.getString(
                        context.getString(R.string.DOWNLOAD_TOOLTIP_EXPIRE_TIME_TITLE)))
                .setDescription(
                        translationController.getStringForKeyIdWithParams(
                                R.string.DOWNLOAD_TOOLTIP_EXPIRE_TIME_MESSAGE, new Integer[]{HOURS_48_EXPIRATION_TIME}))
                .setLogoDrawable(
                        R.drawable.ic_generic_download)
                .setPositiveButtonConfig(
                        ButtonConfig.PLAY_MEDIA)
                .setPositiveButtonText(
                        translationController.getString(
                                context.getString(R.string.GEN_WATCH_NOW)))
                .setNegativeButtonConfig(ButtonConfig.DISMISS)
                .setNegativeButtonText(
                        translationController.getString(context.getString(
                                R.string.DOWNLOAD_TOOLTIP_BUTTON_LATER)))
                .createGenericPopup();
    }

    /**
     * Static method to get the generic popup
     * for confirmation of recording cancelation
     */
    public static GenericPopup getConfirmRecordingCancelpopup(Context context, TranslationController translationController) {

        // Both answers post OnRecordingCancelDialogEvent: yes with true through RECORD_CONFIRM, no
        // with false through RECORD_CANCEL.
        return new GenericPopupBuilder().setTitle(
                translationController.getString(
                        context.getString(R.string.REC_CANCEL_CONFIRM_HEADER)))
                .setDescription(
                        translationController.getString(
                                context.getString(R.string.REC_CANCEL_CONFIRM_MSG)))
                .setLogoDrawable(
                        R.drawable.ic_generic_warning_icon)
                .setPositiveButtonConfig(
                        ButtonConfig.RECORD_CONFIRM)
                .setPositiveButtonText(
                        translationController.getString(
                                context.getString(R.string.GEN_BUTTON_YES)))
                .setNegativeButtonConfig(ButtonConfig.RECORD_CANCEL)
                .setNegativeButtonText(translationController.getString(
                        context.getString(R.string.GEN_BUTTON_NO)))
                .createGenericPopup();
    }

    /**
     * Static method to get the generic error popup
     *
     * @param title       title
     * @param description description
     */
    public static GenericPopup getErrorPopup(Context context, String title, String description, String buttonText, boolean finishOnPopupClosed) {

        // Title, description and button text are used as given, without translation. The caller's
        // finishOnPopupClosed becomes RESULT_OK or RESULT_CANCELED in onCreate.
        return new GenericPopupBuilder().setTitle(title)
                .setDescription(description)
                .setLogoDrawable(R.drawable.ic_generic_warning_icon)
                .setPositiveButtonConfig(ButtonConfig.DISMISS)
                .setFinishOnPopupClosed(finishOnPopupClosed)
                .setPositiveButtonText(buttonText)
                .createGenericPopup();
    }

    /**
     * Static method to get the generic error popup
     * for a wrong download path
     *
     * @param title       title
     * @param description description
     */
    public static GenericPopup getErrorWrongPathDownloadPopup(Context context, String title, String description, String buttonText, boolean finishOnPopupClosed) {

        // Builds the same popup as getErrorPopup from the same arguments.
        return new GenericPopupBuilder().setTitle(title)
                .setDescription(description)
                .setLogoDrawable(R.drawable.ic_generic_warning_icon)
                .setPositiveButtonConfig(ButtonConfig.DISMISS)
                .setFinishOnPopupClosed(finishOnPopupClosed)
                .setPositiveButtonText(buttonText)
                .createGenericPopup();
    }

    /**
     * Static method to get the generic popup for the general problem tooltip
     */
    public static GenericPopup getGeneralIssuePopup(Context context, TranslationController translationController) {

        // The positive button cancels. The negative button opens the downloads screen through
        // OpenFragmentByTagEvent with the tag my-downloads and the intent's media extra.
        return new GenericPopupBuilder().setTitle(
                translationController.getString(
                        context.getString(R.string.DOWNLOAD_POPUP_GENERAL_ISSUE_TITLE)))
                .setDescription(
                        translationController.getString(
                                context.getString(
                                        R.string.DOWNLOAD_POPUP_GENERAL_ISSUE_MESSAGE)))
                .setLogoDrawable(
                        R.drawable.ic_generic_warning_icon)
                .setPositiveButtonConfig(
                        ButtonConfig.DISMISS)
                .setNegativeButtonConfig(
                        ButtonConfig.MY_DOWNLOAD)
                .setPositiveButtonText(
                        translationController.getString(context.getString(R.string.GEN_CANCEL)))
                .setNegativeButtonText(
                        translationController.getString(context.getString(R.string.DOWNLOAD_PAGE_TITLE)))
                .createGenericPopup();
    }

    /**
     * Static method to get the generic popup for the full storage tooltip
     */
    public static GenericPopup getStorageFullPopup(Context context, TranslationController translationController) {

        // Same buttons as getGeneralIssuePopup, differing only in title and message keys.
        return new GenericPopupBuilder().setTitle(
                translationController.getString(
                        context.getString(R.string.DOWNLOAD_POPUP_FULL_DISC_TITLE)))
                .setDescription(
                        translationController.getString(
                                context.getString(
                                        R.string.DOWNLOAD_POPUP_FULL_DISC_MESSAGE)))
                .setLogoDrawable(
                        R.drawable.ic_generic_warning_icon)
                .setPositiveButtonConfig(
                        ButtonConfig.DISMISS)
                .setNegativeButtonConfig(
                        ButtonConfig.MY_DOWNLOAD)
                .setPositiveButtonText(
                        translationController.getString(context.getString(R.string.GEN_CANCEL)))
                .setNegativeButtonText(
                        translationController.getString(context.getString(R.string.DOWNLOAD_PAGE_TITLE)))
                .createGenericPopup();
    }

    /**
     * Static method to get the generic popup for the device limit tooltip
     */
    public static GenericPopup getDeviceLimitPopup(Context context, TranslationController translationController, Media media) {

        // media must be non-null and have a download status, because its device limit is put into
        // the message (a limit of 5 shows 5). The negative button loads the devices settings
        // screen.
        return new GenericPopupBuilder().setTitle(
                translationController.getString(
                        context.getString(R.string.DM_TITLE_DEVICE_LIMIT)))
                .setDescription(
                        translationController.getStringForKeyIdWithParams(
                                R.string.DM_MSG_DEVICE_LIMIT, new Integer[]{media.getDownloadStatus().getDeviceLimit()}))
                .setLogoDrawable(
                        R.drawable.ic_generic_warning_icon)
                .setPositiveButtonConfig(
                        ButtonConfig.DISMISS)
                .setNegativeButtonConfig(
                        ButtonConfig.DEVICE_MANAGER)
                .setPositiveButtonText(
                        translationController.getString(context.getString(R.string.GEN_CANCEL)))
                .setNegativeButtonText(
                        translationController.getString(context.getString(R.string.MY_DEVICES_PAGE_TITLE)))
                .createGenericPopup();
    }

    /**
     * Static method to get the generic popup for the asset limit tooltip
     */
    public static GenericPopup getAssetLimitPopup(Context context, TranslationController translationController) {

        // Only one cancel button, so the popup offers no place to go next.
        return new GenericPopupBuilder().setTitle(
                translationController.getString(
                        context.getString(R.string.DM_TITLE_ASSET_LIMIT)))
                .setDescription(
                        translationController.getString(
                                context.getString(
                                        R.string.DM_MSG_ASSET_LIMIT)))
                .setLogoDrawable(
                        R.drawable.ic_generic_warning_icon)
                .setPositiveButtonConfig(
                        ButtonConfig.DISMISS)
                .setPositiveButtonText(
                        translationController.getString(context.getString(R.string.GEN_CANCEL)))
                .createGenericPopup();
    }

    /**
     * Static method to get the generic popup for the asset device limit tooltip
     */
    public static GenericPopup getAssetDeviceLimitPopup(Context context, TranslationController translationController) {

        // Like getStorageFullPopup, it offers the downloads screen as the negative action.
        return new GenericPopupBuilder().setTitle(
                translationController.getString(
                        context.getString(R.string.DM_TITLE_ASSET_DEVICE_LIMIT)))
                .setDescription(
                        translationController.getString(
                                context.getString(
                                        R.string.DM_MSG_ASSET_DEVICE_LIMIT)))
                .setLogoDrawable(
                        R.drawable.ic_generic_warning_icon)
                .setPositiveButtonConfig(
                        ButtonConfig.DISMISS)
                .setNegativeButtonConfig(
                        ButtonConfig.MY_DOWNLOAD)
                .setPositiveButtonText(
                        translationController.getString(context.getString(R.string.GEN_CANCEL)))
                .setNegativeButtonText(
                        translationController.getString(context.getString(R.string.DOWNLOAD_PAGE_TITLE)))
                .createGenericPopup();
    }

    /**
     * Static method to get the generic popup for the provider limit tooltip,
     * showing the channel logo of the media when one is given
     */
    public static GenericPopup getProviderLimitPopup(Context context, TranslationController translationController, ApplicationSharedData mApplicationSharedData, Media media) {
        // Stays null when no media is given, which makes onCreate hide the provider image view.
        // Otherwise it holds whatever findChannelLogoUri returns for the media and the content
        // providers loaded from shared data.
        String imageUrl = null;

        if (media != null) {
            imageUrl = DataHelper.findChannelLogoUri(media, mApplicationSharedData.loadContentProviders().getContentProviders());
        }

        return new GenericPopupBuilder().setTitle(
                translationController.getString(
                        context.getString(R.string.DM_TITLE_PROVIDER_LIMIT)))
                .setDescription(
                        translationController.getString(
                                context.getString(
                                        R.string.DM_MSG_PROVIDER_LIMIT)))
                .setLogoDrawable(
                        R.drawable.ic_generic_warning_icon)
                .setPositiveButtonConfig(
                        ButtonConfig.DISMISS)
                .setNegativeButtonConfig(
                        ButtonConfig.MY_DOWNLOAD)
                .setPositiveButtonText(
                        translationController.getString(context.getString(R.string.GEN_CANCEL)))
                .setNegativeButtonText(
                        translationController.getString(context.getString(R.string.DOWNLOAD_PAGE_TITLE)))
                .setAdditionalImageUrl(imageUrl)
                .createGenericPopup();
    }

    /**
     * Static method to get the generic popup for the content not available tooltip
     */
    public static GenericPopup getContentNotAvailable(Context context, TranslationController translationController) {

        // The negative button deletes the media passed as the intent's media extra, so the caller
        // has to add that extra.
        return new GenericPopupBuilder().setTitle(
                translationController.getString(
                        context.getString(R.string.DOWNLOAD_CONTENT_NOT_AVAILABLE_TITLE)))
                .setDescription(
                        translationController.getString(
                                context.getString(
                                        R.string.DOWNLOAD_CONTENT_NOT_AVAILABLE_MESSAGE)))
                .setLogoDrawable(
                        R.drawable.ic_generic_warning_icon)
                .setPositiveButtonConfig(
                        ButtonConfig.DISMISS)
                .setNegativeButtonConfig(
                        ButtonConfig.DELETE)
                .setPositiveButtonText(
                        translationController.getString(context.getString(R.string.GEN_CANCEL)))
                .setNegativeButtonText(
                        translationController.getString(context.getString(R.string.DOWNLOAD_BUTTON_DELETE)))
                .createGenericPopup();
    }

    /**
     * Each value selects one branch of the click switch in handleButton, while a null config hides
     * the button. A value with no case there leaves its button doing nothing when clicked.
     */
    public enum ButtonConfig implements Serializable {
        DISMISS,
        PLAY_MEDIA,
        RECORD_CANCEL,
        RECORD_CONFIRM,
        INSTALL_NRK,
        CHROMECAST_UNAVAILABLE_PLAY_LOCALLY,
        DELETE,
        MY_DOWNLOAD,
        DEVICE_MANAGER
    }

    public static GenericPopup getInstallNrkPopup(Context context) {
        // Uses fixed English texts rather than translations. The cancel button reuses
        // RECORD_CANCEL, so pressing it also posts OnRecordingCancelDialogEvent with false.
        return new GenericPopupBuilder().setTitle("Please install NRK application")
                .setDescription("Please install NRK application")
                .setPositiveButtonConfig(ButtonConfig.INSTALL_NRK)
                .setPositiveButtonText("Go Play Store")
                .setNegativeButtonConfig(ButtonConfig.RECORD_CANCEL)
                .setNegativeButtonText("Cancel")
                .createGenericPopup();
    }

    public static GenericPopup getChromecastUnavailablePopup(Context context, TranslationController translationController) {
        // The positive button launches the media locally from the intent's media extra, plus an
        // optional episode or bundle extra. setLogoDrawable is not called here.
        return new GenericPopupBuilder().setTitle(
                translationController.getString(
                        context.getString(R.string.CAST_02)))
                .setDescription(
                        translationController.getString(
                                context.getString(R.string.CAST_03)))
                .setPositiveButtonConfig(ButtonConfig.CHROMECAST_UNAVAILABLE_PLAY_LOCALLY)
                .setPositiveButtonText(
                        translationController.getString(context.getString(R.string.CAST_06)))
                .setNegativeButtonConfig(ButtonConfig.DISMISS)
                .setNegativeButtonText(
                        translationController.getString(context.getString(R.string.GEN_CLOSE)))
                .createGenericPopup();
    }

    /**
     * Static method to get the generic popup for the content only on STB tooltip
     */
    public static GenericPopup getSTbContentOnluPopup(Context context, TranslationController translationController) {
        // Only informs: a warning logo and an OK button that dismisses.
        return new GenericPopupBuilder().setTitle(
                translationController.getString(
                        context.getString(R.string.STB_CONTENT_ONLY_TITLE)))
                .setDescription(
                        translationController.getString(
                                context.getString(R.string.STB_CONTENT_ONLY_MESSAGE)))
                .setLogoDrawable(
                        R.drawable.ic_generic_warning_icon)
                .setPositiveButtonConfig(
                        ButtonConfig.DISMISS)
                .setPositiveButtonText(
                        translationController.getString(context.getString(R.string.GEN_OK)))
                .createGenericPopup();
    }

    /**
     * Every close path from this class ends here, and the event below is posted once per call.
     * That is why the button handlers check isFinishing first.
     */
    @Override
    public void finish() {
        // A popup without a positive config also posts the dismissal.
        if (mButtonConfig != ButtonConfig.PLAY_MEDIA) {
            dataBus.post(new DismissErrorDialogEvent());
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the controller started in onCreate before the base class runs its own teardown.
        mMediaDownloadServiceController.unbindService(this);
        super.onDestroy();
    }
}
