/*
 * Runs the app's start-up screen: it checks that the activity is the task root, that the device is
 * not rooted and that Play Services are available, then waits for analytics resources, plays the
 * splash video and loads translations before choosing a path. A guest fetches the menu and content
 * providers; a logged-in user refreshes the token and loads the splash data alongside DRM set-up.
 * The flow ends in the main activity or the welcome screen. animationStartTime is shared so that
 * animationTimeLeft can hold navigation, and error dialogs, until six seconds of animation have
 * passed. onDestroy releases every subscription and lock taken on the way.
 */
package com.sytafen.go.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.bus.events.DismissErrorDialogEvent;
import com.sytafen.go.bus.events.KillApplicationEvent;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.controllers.OfflineDataController;
import com.sytafen.go.controllers.ServerTimeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.controllers.UserTypeController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.controllers.deeplink.BaseDeepLinkAction;
import com.sytafen.go.data.common.Pair;
import com.sytafen.go.data.custom.DomainDictionary;
import com.sytafen.go.data.custom.SplashZippedResponse;
import com.sytafen.go.data.model.ContentProviders;
import com.sytafen.go.data.model.DeviceSettings;
import com.sytafen.go.data.model.MenuItems;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.data.rest.exceptions.NoNetworkException;
import com.sytafen.go.data.rest.exceptions.NotSplashscreenLoggedException;
import com.sytafen.go.data.rest.exceptions.base.BaseResponseException;
import com.sytafen.go.player.analytics.PlaybackAnalyticsContainer;
import com.sytafen.go.player.drm.DRMHelper;
import com.sytafen.go.services.ProgramsDownloadManager;
import com.sytafen.go.ui.SplashLock;
import com.sytafen.go.ui.activities.base.BaseActivity;
import com.sytafen.go.ui.custom.CategoryParser;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.utils.IdlingResourcesContainer;
import com.sytafen.go.utils.RootDetector;
import com.sytafen.go.utils.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.squareup.otto.Subscribe;

import java.net.UnknownHostException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashScreenActivity extends BaseActivity {
    private static final long AUTO_HIDE_DELAY_MILLIS = 1500;
    /**
     * When true, onCreate finishes any instance that is not its task's root. onCreate sets it back
     * to true once that check passes, so a false value set through setCheckForRootTask skips the
     * check for one creation only.
     */
    public static boolean CHECK_FOR_ROOT_TASK = true;
    /**
     * Minimum time in milliseconds from the start of the splash video to any navigation or error
     * handling. animationTimeLeft subtracts the elapsed time from it.
     */
    private static final long ANIMATION_TIME = 6000;
    @Inject
    protected ConvivaController mConvivaController;
    @Inject
    ServerTimeController mServerTimeController;
    @Inject
    OfflineDataController mOfflineDataController;
    @Inject
    UserTypeController mUserTypeController;
    @Inject
    IdlingResourcesContainer mIdlingResourcesContainer;
    @Inject
    SplashLock mSplashLock;
    @Inject
    ProgramsDownloadManager mProgramsDownloadManager;

    @Inject
    PlaybackAnalyticsContainer mPlaybackAnalyticsContainer;
    @Inject
    ApiManager mApiManager;
    @Inject
    TranslationController mTranslationController;
    private VideoView videoView;
    private ProgressBar progress;
    private ImageView staticLogo;
    /**
     * Each of these subscriptions is unsubscribed in onDestroy, so their callbacks do not act on a
     * destroyed activity.
     */
    private Subscription mSubscription;
    private Subscription mFinishAnimationSubscription;
    private Subscription mTranslationSubscription;
    private Subscription mMenuSubscription;
    private Subscription mResourceSubscription;
    private View placeholder;
    /**
     * onDismissDialog reads this and translationDownloaded to decide whether closing an error
     * dialog also opens the welcome screen.
     */
    private boolean deviceRooted = false;
    private boolean translationDownloaded = false;
    /**
     * Stays 0 until startAnimation runs. In that case the elapsed time is the whole epoch time, so
     * animationTimeLeft returns 0 and nothing is delayed.
     */
    private long animationStartTime = 0;
    @Inject
    AnalyticsAggregator mAnalyticsAggregator;

    public static void setCheckForRootTask(boolean checkForRootTask) {
        CHECK_FOR_ROOT_TASK = checkForRootTask;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the first use of any @Inject field, such as
        // mAnalyticsAggregator just below.
        SytaFenGoApplication.getComponent().inject(this);

        // The is_from_login_user extra marks a launch after a logout. It shows a progress dialog
        // here, and the splash video is skipped later on.
        if (getLogoutExtras()) {
            UiHelper.showProgressDialog(getSupportFragmentManager(), true);
        }

        mAnalyticsAggregator.initialize();


        if (CHECK_FOR_ROOT_TASK && !isTaskRoot()) {
            // The splash screen only runs as the root of its task
            finish();
            return;
        }

        Log.e("BESCD", "onCreate getSplashscreenLock increment ");
        // Counts the splash screen as busy for the idling resource until onDestroy decrements it.
        mIdlingResourcesContainer.getSplashscreenLock().increment();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        setCheckForRootTask(true);
        setContentView(R.layout.activity_splash_screen);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A rooted device still runs the start-up flow after the dialog. deviceRooted makes
        // onDismissDialog finish without opening the welcome screen.
        if (RootDetector.isDeviceRooted(SplashScreenActivity.this)) {
            deviceRooted = true;
            UiHelper.showRootDetectedDialog(this, mTranslationController);
            initiateActivity();
            return;
        }

        // Without Play Services, the resource wait and the animation are skipped, and the flow
        // goes straight to initiateActivity.
        if (checkPlayServices()) {
            // Only the first emitted value counts, because the subscriber unsubscribes on it. A
            // value of 1 stops the flow here. Any other value, or an error, starts the animation
            // (unless this launch follows a logout) and continues to initiateActivity.
            mResourceSubscription = mAnalyticsAggregator.getResourceInitializeObservable(this, mProgramsDownloadManager)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    unsubscribe();
                    startAnimation();
                    initiateActivity();
                }

                @Override
                public void onNext(Integer integer) {
                    unsubscribe();
                    if (integer != 1) {
                        if (!getLogoutExtras()) {
                            startAnimation();
                        }
                        initiateActivity();
                    }
                }
            });

        } else {
            initiateActivity();
        }
    }

    /**
     * Resumes server time and locks the splash lock; onDestroy undoes both. When a gateway user is
     * already stored, it primes Conviva and analytics with that user's settings and consents
     * before the translation download.
     */
    private void initiateActivity() {
        mServerTimeController.onResume();
        mSplashLock.setIsLocked(true);
        if (mApplicationSharedData.loadGatewayUser() != null) {
            mConvivaController.initConviva(mApplicationSharedData.loadGatewayUser().getSettings().getMonitoringBySystemName("CONVIVA"));
            mConvivaController.setmDomain(mLoginController.getDomain());
            mAnalyticsAggregator.setGatewaySettings(mApplicationSharedData.loadGatewayUser().getSettings());
            mAnalyticsAggregator.setConsents(mApplicationSharedData.loadGatewayUser().getConsents());
        }
        downloadTranslation();
    }

    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        // Any result other than SUCCESS returns false, whether or not the user can resolve it. The
        // resolvable case only adds the platform's error dialog, which uses 9000 as its request
        // code.
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result, 9000).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Builds the dictionary from the device locale and sends the stored timestamp for it. On
     * success the translations are saved and data download starts. On failure the flow still
     * continues if a translation map for this dictionary is already cached. Otherwise a
     * no-internet or unknown-error dialog is shown, and the flow waits for onDismissDialog.
     * translationDownloaded then stays false, so dismissing only finishes.
     */
    private void downloadTranslation() {
        final DomainDictionary dictionary = DomainDictionary.createFromLocale(Locale.getDefault());
        mTranslationController.setmDomain(dictionary);
        mTranslationSubscription = mOfflineDataController.getTranslations(dictionary.getLanguage(),
                "android",
                mApplicationSharedData.getTranslationTimestamp(dictionary))
                .subscribe(container -> {
                    translationDownloaded = true;
                    mTranslationController.saveTranslation(container);
                    startDataDownload();
                }, e -> {
                    if (mTranslationController.doesTranslationMapExist(dictionary)) {
                        translationDownloaded = true;
                        startDataDownload();
                    } else if (e instanceof NoNetworkException) {
                        UiHelper.showNoInternetDialog(SplashScreenActivity.this, mTranslationController);
                    } else {
                        UiHelper.showUnknownErrorDialog(SplashScreenActivity.this, mTranslationController);
                    }
                });
    }

    /**
     * Order of checks: a deep link whose execution point is LOGIN goes straight to the welcome
     * screen. A user who is not logged in takes the guest path. Only a logged-in user loads the
     * zipped splash data.
     */
    private void startDataDownload() {
        if (getIntent() != null) {
            BaseDeepLinkAction actionFromBundle = mDeepLinkController.getFromBundle(getIntent().getExtras());
            if (actionFromBundle != null && actionFromBundle.getExePoint() == BaseDeepLinkAction.ExecutionPoint.LOGIN) {
                startWelcomeActivity();
                return;
            }
        }
        System.currentTimeMillis();
        if (!mLoginController.isLoggedIn()) {
            guestLogin();
            return;
        }
        // The delay selector computes animationTimeLeft when the response arrives. For example, a
        // response 2000 ms after the video started is held another 4000 ms, while one arriving
        // after 6000 ms passes at once.
        mSubscription = getZippedResponse()
                .delay(response -> Observable.timer(animationTimeLeft(), TimeUnit.MILLISECONDS))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(splashZippedResponse -> {
                    mApplicationSharedData.saveOrderList(splashZippedResponse.getOrderList());
                    // An anonymous user goes to the welcome screen. Otherwise a missing gateway
                    // user turns analytics and Conviva off. A present one is saved and used to set
                    // up both before the main activity opens.
                    if (!mApplicationSharedData.isAnnonymousUser()) {
                        if (splashZippedResponse.getGatewayUser() == null) {
                            mAnalyticsAggregator.disableAnalytics();
                            mConvivaController.disableConviva();
                        } else {
                            mApplicationSharedData.saveGatewayUser(splashZippedResponse.getGatewayUser());
                            mConvivaController.initConviva(splashZippedResponse.getGatewayUser().getSettings().getMonitoringBySystemName("CONVIVA"));
                            mConvivaController.setmDomain(mLoginController.getDomain());
                            mConvivaController.sendLoginEvent(mLoginController.getProducts("user_products"));
                            mAnalyticsAggregator.identifyNewLogin(splashZippedResponse.getGatewayUser().getSettings(), splashZippedResponse.getGatewayUser().getConsents());

                        }
                        startCDGOActivity(splashZippedResponse.getDeviceSettings(),
                                splashZippedResponse.getContentProviders(), splashZippedResponse.getMenu());
                    } else {
                        startWelcomeActivity();
                    }


                }, e -> {
                    onRequestsError(e);
                });
    }

    /**
     * Refreshes the token first. If the user is still logged in, it sets up user storage and EPG
     * products and then builds the splash data. If not, it throws NotSplashscreenLoggedException,
     * which handleError treats as its own case. The zip emits only once both the data and the DRM
     * signal have arrived, and it keeps just the data.
     */
    public Observable<SplashZippedResponse> getZippedResponse() {

        Observable<SplashZippedResponse> onLoginObservable = getLoginController().getNewTokenObservable().flatMap((s -> {
            if (getLoginController().isLoggedIn()) {
                mApplicationSharedData.initUserStorage(mLoginController);
                mApplicationSharedData.saveInfoAboutEpgUser(mLoginController.getProducts("user_products"));
                return SplashZippedResponse.createCallingForMenuAfterOttStatus(mApplicationSharedData, mOfflineDataController, mUserTypeController, mAppConfigController).doOnNext(splashZippedResponse -> {
                });
            }
            throw new NotSplashscreenLoggedException(new com.sytafen.go.data.model.Error());
        }));

        // Runs DRM initialisation on the io scheduler and emits 0 only as a completion signal for
        // the zip.
        Observable<Long> drmObservable = Observable.<Long>create(subscriber -> {
            DRMHelper.initializeDRMIfRequired(SplashScreenActivity.this);
            subscriber.onNext(0L);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        return onLoginObservable.zipWith(drmObservable, (response, orderListResponse) -> {
            return response;
        });
    }

    /**
     * Holds the error until the animation's remaining time has run out, so the video is not cut
     * short by a dialog. If the timer itself fails, its own throwable is handled instead.
     */
    private void onRequestsError(final Throwable e) {
        mFinishAnimationSubscription = Observable.timer(animationTimeLeft(), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    handleError(e);
                }, throwable -> {
                    handleError(throwable);
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the menu key so it does nothing on the splash screen.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The branch order decides the outcome. A not-logged result with internet and offline mode on
     * finishes and shows no-internet. A cause of UnknownHostException shows no-internet without
     * finishing. A not-logged BaseResponseException goes to welcome, as does any error once the
     * user is logged out. A RetrofitError also goes to welcome. Anything else shows the
     * unknown-error dialog.
     */
    private void handleError(final Throwable throwable) {
        runOnUiThread(() -> {
            boolean isNotSplashscreenLogged = throwable instanceof NotSplashscreenLoggedException;
            if (isNotSplashscreenLogged && Utils.hasInternetConnection(this) && mOfflineDataController.offlineMode()) {
                finish();
                UiHelper.showNoInternetDialog(this, mTranslationController);
                return;
            } else {
                if (throwable != null && throwable.getCause() != null && (throwable.getCause() instanceof UnknownHostException)) {
                    UiHelper.showNoInternetDialog(this, mTranslationController);
                    return;
                } else if (throwable instanceof BaseResponseException && isNotSplashscreenLogged) {
                    finish();
                    startWelcomeActivity();
                    return;
                } else {
                    if (!getLoginController().isLoggedIn()) {
                        finish();
                        startWelcomeActivity();
                        return;
                    }
                    if (throwable instanceof RetrofitError) {
                        startWelcomeActivity();
                        return;
                    }
                    UiHelper.showUnknownErrorDialog(this, mTranslationController);
                }
            }
        });
    }

    /**
     * The current domain, the guest domain and the anonymous login domain are all set from the
     * same domain code. Any earlier menu request is cancelled before a new one starts. The zip
     * pairs the menu as a with the content providers as b.
     */
    private void guestLogin() {
        mApplicationSharedData.setDomain(Utils.getDomainCode());
        mApplicationSharedData.setGuestDomain(Utils.getDomainCode());
        mLoginController.setAnnonymousUserDomain(mApplicationSharedData.getDomain());
        unsubscribe(mMenuSubscription);
        mMenuSubscription = Observable.zip(mApiManager.getMenu(),
                mApiManager.getContentProviders(),
                Pair::new).subscribe(new Observer<Pair<MenuItems, ContentProviders>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                onRequestsError(e);
            }

            @Override
            public void onNext(Pair<MenuItems, ContentProviders> pair) {
                // After a logout no animation was started, so the guest screen opens without the
                // animation delay.
                if (getLogoutExtras()) {
                    openGuestMode(pair);
                } else {
                    startSytaFenActivityAfterDelay(pair);
                }
            }
        });
    }

    /**
     * When the clear_cookies extra is true, the WebView cookies are cleared first, and the main
     * activity starts only in the removal callback.
     */
    private void openGuestMode(Pair<MenuItems, ContentProviders> pair) {
        if (getLogoutExtras()) {
            if (getIntent() != null && getIntent().getExtras() != null
                    && getIntent().getExtras().
                    getBoolean("clear_cookies", false)) {
                CookieManager.getInstance().removeAllCookies(aBoolean -> startSytaFenActivity(pair));
            } else {
                startSytaFenActivity(pair);
            }
        }
    }

    /**
     * Returns false when there is no intent or no extras, so a plain launch counts as not coming
     * from a logout.
     */
    private boolean getLogoutExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            return getIntent().getExtras().getBoolean("is_from_login_user");
        }
        return false;
    }

    private void startSytaFenActivityAfterDelay(final Pair<MenuItems, ContentProviders> pair) {
        mFinishAnimationSubscription = Observable.timer(animationTimeLeft(), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> startSytaFenActivity(pair));
    }

    /**
     * Remaining animation time, floored at zero. For example, a video started 2500 ms ago gives
     * 6000 − 2500 = 3500, and one started 7000 ms ago gives 0.
     */
    private long animationTimeLeft() {
        long calculatedTime = ANIMATION_TIME - (System.currentTimeMillis() - animationStartTime);
        if (calculatedTime > 0) {
            return calculatedTime;
        }
        return 0;
    }

    /**
     * Stores the providers and marks the session as anonymous and not geoblocked. It passes the
     * menu under generic_menu along with all of this activity's own extras, then finishes so the
     * splash is not left in the back stack.
     */
    private void startSytaFenActivity(Pair<MenuItems, ContentProviders> pair) {
        mApplicationSharedData.saveContentProviders(pair.b);
        mApplicationSharedData.setIsAnnonymousUser(true);
        mApplicationSharedData.setIsGeoblocked(false);
        Intent intent = new Intent(this, SytaFenGoActivity.class);
        intent.putExtra("generic_menu", pair.a);
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }

    /**
     * Unsubscribes everything and reverses initiateActivity's lock and server-time resume.
     */
    @Override
    protected void onDestroy() {
        unsubscribe(mSubscription);
        unsubscribe(mTranslationSubscription);
        unsubscribe(mFinishAnimationSubscription);
        unsubscribe(mMenuSubscription);
        unsubscribe(mResourceSubscription);
        mSplashLock.setIsLocked(false);
        mServerTimeController.onPause();


        Log.e("BESCD", "onDestroy getSplashscreenLock decrement ");
        // Decrements only when the counter is not idle. A destroy after the early finish in
        // onCreate, which never incremented, therefore does not push it below zero.
        if (!mIdlingResourcesContainer.getSplashscreenLock().isIdleNow()) {
            mIdlingResourcesContainer.getSplashscreenLock().decrement();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The views are looked up only in startAnimation, so both are null when no animation ran.
        if (placeholder != null && progress != null) {
            placeholder.setVisibility(View.VISIBLE);
            progress.setVisibility(View.VISIBLE);
        }
        super.onPause();
    }

    /**
     * Records the start time used by animationTimeLeft, then plays the bundled splashscreen raw
     * video. The placeholder hides when the first video frame renders. When the video ends, the
     * placeholder and spinner show again while loading goes on. A playback error falls back to the
     * static logo.
     */
    private void startAnimation() {
        animationStartTime = System.currentTimeMillis();
        videoView = (VideoView) findViewById(R.id.videoView);
        progress = (ProgressBar) findViewById(R.id.progressBar);
        staticLogo = (ImageView) findViewById(R.id.static_logo);
        placeholder = findViewById(R.id.placeholder);

        Uri video = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splashscreen);
        videoView.setVideoURI(video);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // Checked on each info event, so the current ringer mode decides whether
                        // the video plays silently.
                        if (shouldMute()) {
                            mp.setVolume(0, 0);
                        }
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            placeholder.setVisibility(View.GONE);
                            return true;
                        }
                        return false;
                    }
                });
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                handleVideoError();
                return true;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                placeholder.setVisibility(View.VISIBLE);
                progress.setVisibility(View.VISIBLE);
            }
        });

        videoView.start();
    }

    /**
     * True for silent or vibrate ringer mode, and false for normal mode.
     */
    private boolean shouldMute() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();
        return ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE;
    }

    /**
     * Stops playback and hides the video, placeholder and spinner, leaving only the static logo
     * visible.
     */
    private void handleVideoError() {
        videoView.stopPlayback();
        videoView.setVisibility(View.GONE);
        placeholder.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        staticLogo.setVisibility(View.VISIBLE);
    }

    /**
     * Passes this activity's extras (null without an intent) on to the welcome screen and finishes
     * the splash.
     */
    private void startWelcomeActivity() {
        Bundle bundle = getIntent() != null ? getIntent().getExtras() : null;
        mNavigationFragmentManager.startWelcomeActivity(this, bundle);
        finish();
    }

    protected void startCDGOActivity(DeviceSettings deviceSettings, ContentProviders contentProviders,
                                     MenuItems cdGoMenuItems) {
        // An invalid menu shows the unknown-error dialog and keeps the splash open, without saving
        // the settings or providers.
        if (!CategoryParser.validateGenericMenuResponse(cdGoMenuItems, mApplicationSharedData, mTranslationController)) {
            UiHelper.showUnknownErrorDialog(this, mTranslationController);
            return;
        }
        mApplicationSharedData.saveDeviceSettings(deviceSettings);
        mApplicationSharedData.saveContentProviders(contentProviders);
        // The in-home check runs only after the device settings and providers are saved.
        mInHomeManager.triggerInHomeCheckIfNecessary();
        Intent intent = new Intent(this, SytaFenGoActivity.class);
        intent.putExtra("generic_menu", cdGoMenuItems);
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }

        startActivity(intent);
        finish();
    }

    /**
     * Bus handler for a dismissed error dialog. The welcome screen opens only when the device is
     * not rooted and translations were obtained. The splash finishes in every case.
     */
    @Subscribe
    public void onDismissDialog(DismissErrorDialogEvent dismissErrorDialogEvent) {
        if (!deviceRooted && translationDownloaded) {
            startWelcomeActivity();
        }
        finish();
    }

    public TranslationController getTranslationController() {
        return mTranslationController;
    }

    /**
     * Left empty, so this activity takes no action on the kill event.
     */
    @Override
    public void onKillApplicationEvent(KillApplicationEvent killApplicationEvent) {
    }
}
