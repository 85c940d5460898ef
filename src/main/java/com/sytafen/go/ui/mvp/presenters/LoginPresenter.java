/*
 * Runs the login flow. A password or single-sign-on request yields a user, who is checked against
 * the previously stored user for offline data and then marked as no longer anonymous. Requests for
 * the channel list, the gateway user and upgrade offers are then started one after another. The
 * gateway-user reply either opens the consent screen or calls finishLogin, which writes the
 * account to the system account manager from the intent built earlier. finishLogin then loads
 * settings, the menu and analytics setup, reporting back through the login view. State passes
 * between these steps through mCurrentLoginIntent and mSetKidsModeExplicitly, and each request's
 * subscription is kept so that a repeat request or disposePresenter can cancel it.
 */
package com.sytafen.go.ui.mvp.presenters;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.bus.events.HideDeepLinkCoverViewEvent;
import com.sytafen.go.controllers.OfflineDataController;
import com.sytafen.go.controllers.OfflineResumePositionController;
import com.sytafen.go.controllers.UserTypeController;
import com.sytafen.go.controllers.deeplink.DeepLinkController;
import com.sytafen.go.data.custom.SplashZippedResponse;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.data.model.Domain;
import com.sytafen.go.data.model.GatewayUser;
import com.sytafen.go.data.model.TvChannelContainer;
import com.sytafen.go.data.model.User;
import com.sytafen.go.data.model.VodLibListDTO;
import com.sytafen.go.data.model.base.EmptyResponse;
import com.sytafen.go.data.rest.ApiGsonHelper;
import com.sytafen.go.ui.activities.PrivacyCheckActivity;
import com.sytafen.go.ui.activities.SupportAccountAuthenticatorActivity;
import com.sytafen.go.ui.activities.base.BaseActivity;
import com.sytafen.go.ui.custom.CategoryParser;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.ui.mvp.presenters.base.BasePresenter;
import com.sytafen.go.ui.mvp.views.LoginActivityView;
import com.sytafen.go.utils.AdultMode;
import com.sytafen.go.utils.IdlingResourcesContainer;
import com.sytafen.go.utils.WebSsoHelper;
import com.crashlytics.android.Crashlytics;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class LoginPresenter extends BasePresenter {
    /**
     * Keys of the result intent that getAccountIntent builds and finishLogin reads back.
     */
    public static final String ARG_IS_ADDING_NEW_ACCOUNT = "IS_ADDING_ACCOUNT";
    public static final String ARG_ACCOUNT_TYPE = "ACCOUNT_TYPE";
    public static final String ARG_AUTH_TYPE = "AUTH_TYPE";
    public static final String ARG_ACCOUNT_NAME = "ACCOUNT_NAME";
    public static final String PARAM_USER_ID = "USER_ID";
    public static final String PARAM_USER_PASS = "USER_PASS";
    public static final String PARAM_DOMAIN_NAME = "DOMAIN_NAME";

    public static final String SCREEN_NAME = "Log In Screen";
    /**
     * Request code passed with the consent screen started from handleSgwUser.
     */
    public static final int CONSENT_ACTIVITY_REQUEST_CODE = 332;

    @Inject
    AccountManager mAccountManager;
    private Subscription mLoginSubscription;
    private Subscription mSettingsSubscription;
    private Subscription mSgwUserSubscription;
    private Subscription mSgwChannelSubscription;
    private Subscription mAvailableToUpgradeSubscription;
    private LoginActivityView mLoginActivityView;
    private BroadcastReceiver mLangaugeChangedReceiver;
    @Inject
    protected DeepLinkController mDeepLinkController;
    /**
     * Account intent of the latest successful login, consumed by finishLogin.
     */
    public Intent mCurrentLoginIntent;
    /**
     * True when a login happens while an anonymous user was in kids mode; getSettingsData then
     * reapplies kids mode.
     */
    public boolean mSetKidsModeExplicitly;
    private BaseActivity mActivity;

    @Inject
    OfflineDataController mOfflineDataController;
    @Inject
    ApiGsonHelper gsonHelper;

    @Inject
    OfflineResumePositionController mOfflineResumePositionController;

    @Inject
    IdlingResourcesContainer mIdlingResourcesContainer;

    @Inject
    UserTypeController mUserTypeController;

    public LoginPresenter(BaseActivity activity, LoginActivityView loginActivityView) {
        super(activity);
        mActivity = activity;
        mLoginActivityView = loginActivityView;
        // Injection fills the @Inject fields here, so none of them may be used before this line.
        SytaFenGoApplication.getComponent().inject(this);
    }

    /**
     * Must be paired with disposePresenter, which unbinds the download service and unregisters
     * this receiver.
     */
    public void init(BroadcastReceiver langaugeChangedReceiver) {
        mLangaugeChangedReceiver = langaugeChangedReceiver;
        mMediaDownloadServiceController.startDownloadService(mContext);
        mContext.registerReceiver(mLangaugeChangedReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
    }

    @Override
    public void disposePresenter(){
        super.disposePresenter();
        mMediaDownloadServiceController.unbindService(mContext);
        unsubscribe(mLoginSubscription);
        unsubscribe(mSettingsSubscription);
        unsubscribe(mSgwUserSubscription);
        unsubscribe(mSgwChannelSubscription);
        unsubscribe(mAvailableToUpgradeSubscription);
        // unregisterReceiver throws if the receiver is not registered, so that failure is only
        // logged. Clearing the field afterwards lets a second dispose skip the call.
        if (mLangaugeChangedReceiver != null) {
            try {
                mContext.unregisterReceiver(mLangaugeChangedReceiver);
                mLangaugeChangedReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * User storage is initialised from the login controller before anything else is written to
     * shared data.
     */
    public void getSettingsData() {
        mApplicationSharedData.initUserStorage(mLoginController);
        if (mSetKidsModeExplicitly) {
            mApplicationSharedData.setAdultMode(AdultMode.KIDS);
        }
        //store old epg products data
        mApplicationSharedData.saveInfoAboutEpgUser(mLoginController.getProducts("user_products"));
        // The gateway user known to the login controller is saved now and is replaced later if the
        // settings response carries one.
        mApplicationSharedData.saveGatewayUser(mLoginController.getGatewayUser());
        // The settings call is zipped with a one-value observable whose 0L the zip function drops.
        // The subscriber therefore receives only the settings response, once both sources have
        // emitted.
        mSettingsSubscription = SplashZippedResponse.createCallingForMenuAfterOttStatus(mApplicationSharedData, mOfflineDataController, mUserTypeController, mAppConfigController).zipWith(
                Observable.create(subscriber -> subscriber.onNext(0l)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                (settings, somethingImportant) -> settings).subscribe(response -> {
            mApplicationSharedData.saveOrderList(response.getOrderList());

            // An invalid menu stops the flow with an error. The internal titles of the root
            // categories are joined for analytics, so roots titled a and b are reported as a,b.
            if (!CategoryParser.validateGenericMenuResponse(response.getMenu(), mApplicationSharedData, mTranslationController)) {
                mLoginActivityView.showUnknownError();
                String wrongCategoryMenu = Stream.of(response.getMenu().getRoot()).map(Category::getInternalTitle).collect(
                        Collectors.joining(","));
                mAnalyticsAggregator.wrongMenuEvent(wrongCategoryMenu);
            } else {
                // Without a gateway user, analytics and the monitoring controller are switched
                // off. With one, monitoring is set up from settings looked up by system name, and
                // analytics is told about the new login with the user's settings and consents.
                if (response.getGatewayUser() == null) {
                    mAnalyticsAggregator.disableAnalytics();
                    mConvivaController.disableConviva();
                } else {
                    mApplicationSharedData.saveGatewayUser(response.getGatewayUser());
                    mConvivaController.initConviva(response.getGatewayUser().getSettings().getMonitoringBySystemName("CONVIVA"));
                    mConvivaController.setmDomain(mLoginController.getDomain());
                    mConvivaController.sendLoginEvent(mLoginController.getProducts("user_products"));
                    mAnalyticsAggregator.identifyNewLogin(response.getGatewayUser().getSettings(), response.getGatewayUser().getConsents());
                }
                // Success is signalled to the view only after device settings and content
                // providers are saved and the in-home check is triggered.
                mApplicationSharedData.saveDeviceSettings(response.getDeviceSettings());
                mApplicationSharedData.saveContentProviders(response.getContentProviders());
                mInHomeManager.triggerInHomeCheckIfNecessary();
                mLoginActivityView.onSettingsDownloadSuccess(response);
            }
        }, e -> {
            // Any failure of the settings stream is logged to Crashlytics and passed to the view's
            // settings error callback.
            Crashlytics.logException(e);
            mLoginActivityView.onSettingsDownloadError(e);

        });
    }

    /**
     * Single-sign-on variant. It cancels any earlier login request and takes the client id from
     * the current domain name. The user is then finished with the domain parsed from that same
     * name and a null password.
     */
    public void attemptSsoLogin(String token, FragmentManager fragmentManager){
        unsubscribe(mLoginSubscription);

        String clientId = WebSsoHelper.getCliendId(mActivity, mApplicationSharedData.getDomainName());
        String domainName = mApplicationSharedData.getDomainName();

        UiHelper.showProgressDialog(fragmentManager, true);

        // Incremented before the request so that UI tests wait for it. onCompleted or onError
        // decrements it unless it is already idle.
        mIdlingResourcesContainer.getLoginQueryLock().increment();
        mLoginSubscription = mApiManager.authenticateSsoUser(token, clientId, domainName).subscribe(new Observer<User>() {
            @Override
            public void onCompleted() {
                Timber.d("Authentication completed.");
                if (!mIdlingResourcesContainer.getLoginQueryLock().isIdleNow()) {
                    mIdlingResourcesContainer.getLoginQueryLock().decrement();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!mIdlingResourcesContainer.getLoginQueryLock().isIdleNow()) {
                    mIdlingResourcesContainer.getLoginQueryLock().decrement();
                }
                loginOnError(e);
            }

            @Override
            public void onNext(User user) {
                Log.e("ESREQ", "getLoginQueryLock dec");

                loginOnNext(user, Domain.getDomainFromName(domainName), null);
            }
        });
    }

    /**
     * Password login. Unlike the single-sign-on path it does not touch the idling resource, and it
     * keeps the password so that finishLogin can store it with the account.
     */
    public void attemptLogin(String email, String password, Domain domain) {
        unsubscribe(mLoginSubscription);

        mLoginSubscription = mApiManager.authenticateUser(email, password, domain).subscribe(new Observer<User>() {
            @Override
            public void onCompleted() {
                Timber.d("Authentication completed.");
            }

            @Override
            public void onError(Throwable e) {
                loginOnError(e);
            }

            @Override
            public void onNext(User user) {
                loginOnNext(user, domain, password);
            }
        });
    }

    public void finishLogin(Intent intent) {
        // Reads back the extras written by getAccountIntent. mActivity must be a
        // SupportAccountAuthenticatorActivity for the cast further down.
        String accountName = intent.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        String accountPassword = intent.getStringExtra(PARAM_USER_PASS);
        Account account = new Account(accountName, intent.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE));
        // A new account is added with its password and user id. If the account manager refuses it,
        // one retry is made with a newline appended to the name. All the data below is then
        // written to whichever Account object was tried last.
        if (!mLoginController.accountExists(account)) {
            String authToken = intent.getStringExtra(AccountManager.KEY_AUTHTOKEN);
            Bundle userData = new Bundle();
            userData.putString("user_id", intent.getStringExtra(PARAM_USER_ID));
            if (!mAccountManager.addAccountExplicitly(account, accountPassword, userData)) {
                account = new Account(accountName + "\n", intent.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE));
                mAccountManager.addAccountExplicitly(account, accountPassword,
                                                     userData);
            }
            // setting all data for later usage
            mAccountManager
                    .setUserData(account, "user_id", intent.getStringExtra(PARAM_USER_ID));
            mAccountManager
                    .setUserData(account, "domain_name", intent.getStringExtra(PARAM_DOMAIN_NAME));
            mAccountManager.setUserData(account, "email", intent.getStringExtra("email"));
            mAccountManager.setUserData(account, "fullName", intent.getStringExtra("fullName"));
            mAccountManager.setUserData(account, "householdId", intent.getStringExtra("householdId"));
            mAccountManager.setUserData(account, "username", intent.getStringExtra("username"));
            mAccountManager.setUserData(account, "refresh_token", intent.getStringExtra("refresh_token"));
            mAccountManager.setUserData(account, "user_products", intent.getStringExtra("user_products"));
            mAccountManager.setUserData(account, "est_products", intent.getStringExtra("est_products"));
            mAccountManager.setUserData(account, "purchasable_products", intent.getStringExtra("purchasable_products"));
            mAccountManager.setAuthToken(account, "Full access", authToken);
        } else {
            // An existing account only gets its password updated; its stored user data and auth
            // token stay as they were.
            mAccountManager.setPassword(account, accountPassword);
        }
        ((SupportAccountAuthenticatorActivity) mActivity).setAccountAuthenticatorResult(intent.getExtras());

        // In this class, login moves on to the settings download only from here.
        getSettingsData();
    }

    /**
     * Besides reporting the error to the view, posts an event that hides the deep-link cover view.
     */
    private void loginOnError(Throwable throwable){
        mLoginActivityView.onLoginError(throwable);
        dataBus.post(new HideDeepLinkCoverViewEvent());
    }

    private void loginOnNext(User user, Domain domain, String password){
        if (user != null) {
            // Order matters: offline sync compares against the previously stored user name, which
            // finishLoginAttempt overwrites; onLoginSuccess stores the chosen domain that
            // finishLoginAttempt puts into the account.
            mLoginController.deleteAccounts(null);
            handleOfflineSynhronization(user);
            mLoginActivityView.onLoginSuccess();
            finishLoginAttempt(user, domain, password);
        } else {
            // A null user counts as a failed login, reported with an empty Throwable and without
            // the deep-link event that loginOnError posts.
            mLoginActivityView.onLoginError(new Throwable());
        }
    }

    private void finishLoginAttempt(User user, Domain domain, String password) {
        mApplicationSharedData.setUserName(user.getUsername());
        // Must be set before handleSgwUser runs, because both gateway-user callbacks pass this
        // field to finishLogin.
        mCurrentLoginIntent = getAccountIntent(user, password);
        // Must be read before the anonymous flag is cleared on the next lines. For example, an
        // anonymous user in kids mode who logs in gives true, while an already logged-in user in
        // kids mode gives false.
        mSetKidsModeExplicitly = mApplicationSharedData.getAdultMode() == AdultMode.KIDS
                && mApplicationSharedData.isAnnonymousUser();
        mApplicationSharedData.setIsAnnonymousUser(false);
        mApplicationSharedData.setIsGeoblocked(!user.isNativeCountry());
        handleSgwChannelList(domain);
        handleSgwUser(user, domain);
        handleAvailableToUpgradeOffer(user.getToken());
    }

    private void handleSgwChannelList(Domain domain) {
        // Each handler cancels its previous request first, so a repeated login does not let an
        // older response overwrite newer data. A failed channel list is only logged.
        unsubscribe(mSgwChannelSubscription);
        mSgwChannelSubscription = mApiManager.getChannelList(domain).subscribe(new Subscriber<TvChannelContainer>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(TvChannelContainer tvChannelContainer) {
                mApplicationSharedData.saveSgwChannelList(tvChannelContainer);
            }
        });
    }

    private void handleSgwUser(User user, Domain domain) {
        unsubscribe(mSgwUserSubscription);
        mSgwUserSubscription = mApiManager.getGatewayUser(user.getToken()).subscribe(new Subscriber<GatewayUser>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed gateway-user request does not block login. Analytics and monitoring are
                // disabled, and the account is still stored.
                mAnalyticsAggregator.disableAnalytics();
                mConvivaController.disableConviva();
                finishLogin(mCurrentLoginIntent);
            }

            @Override
            public void onNext(GatewayUser gatewayUser) {
                mApplicationSharedData.saveGatewayUser(gatewayUser);
                mLoginController.setGatewayUser(gatewayUser);
                // When consent is needed, the account is not stored yet. The consent screen
                // receives the gateway user and the token, and finishLogin is not called from
                // here.
                if (gatewayUser.needConsent()) {
                    Intent intent = new Intent(mActivity, PrivacyCheckActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("gateway_user", gatewayUser);
                    bundle.putSerializable("token", user.getToken());
                    intent.putExtras(bundle);
                    mActivity.startActivityForResult(intent, CONSENT_ACTIVITY_REQUEST_CODE);
                } else {
                    finishLogin(mCurrentLoginIntent);
                }
            }
        });
    }

    private void handleAvailableToUpgradeOffer(String token) {
        unsubscribe(mAvailableToUpgradeSubscription);
        // Upgradable libraries are saved as the upsale list. Errors are only logged and do not
        // affect the login.
        mAvailableToUpgradeSubscription = mApiManager.getUpgradableVodLibs(token).subscribe(new Subscriber<VodLibListDTO>() {
            @Override
            public void onCompleted() {
                //nothing
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(VodLibListDTO vodLibListDTO) {
                mApplicationSharedData.saveUpsaleList(vodLibListDTO);
            }
        });
    }

    private Intent getAccountIntent(User user, String password) {
        final Intent res = new Intent();
        // True when no account of this type exists yet under the user name. The same type string
        // is used for the account itself.
        res.putExtra(ARG_IS_ADDING_NEW_ACCOUNT, !mLoginController.accountExists(new Account(user.getUsername(), "com.sytafen.account")));
        res.putExtra(AccountManager.KEY_ACCOUNT_NAME, user.getUsername());
        res.putExtra(AccountManager.KEY_ACCOUNT_TYPE, "com.sytafen.account");
        res.putExtra(AccountManager.KEY_AUTHTOKEN, user.getToken());
        res.putExtra(PARAM_USER_PASS, password);
        res.putExtra(PARAM_USER_ID, user.getId());
        // The domain is taken from shared data, where onLoginSuccess stored the chosen country.
        res.putExtra(PARAM_DOMAIN_NAME, mApplicationSharedData.getDomain().toString());
        res.putExtra("email", user.getEmail());
        res.putExtra("fullName", user.getFullname());
        res.putExtra("householdId", user.getHouseholdId());
        res.putExtra("refresh_token", user.getRefreshToken());
        // Product lists are stored as JSON text because account user data holds only strings.
        res.putExtra("user_products",
                     gsonHelper.getGson().toJson(user.getUserProducts()));
        res.putExtra("est_products",
                     gsonHelper.getGson().toJson(user.getEstProducts()));
        res.putExtra("purchasable_products",
                     gsonHelper.getGson().toJson(user.getPurchasableProducts()));
        return res;
    }

    private void handleOfflineSynhronization(User user) {
        //check if it was the same account as previously logged in
        if (mApplicationSharedData.getUserName() != null && !user.getUsername().equals(mApplicationSharedData.getUserName())) {
            // A different user from the stored one: cached asset statuses, downloads and offline
            // resume positions are wiped, and the device is unregistered. For example, stored user
            // A followed by new user B takes this branch.
            mApplicationSharedData.clearCachedStatusesForAssets();
            mMediaDownloadServiceController.removeAllDownloadsInBackground();
            mOfflineResumePositionController.clearOfflinePositionMap();
            mApiManager.unregisterMyDevice().subscribe(new Subscriber<EmptyResponse>() {
                @Override
                public void onCompleted() {
                    //nothing
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(EmptyResponse emptyResponse) {
                    Log.e("CD", "noice");
                }
            });
        } else {
            // Reached when no name is stored yet or the same user logs in again; only unconfirmed
            // and unreported assets are processed.
            mApiManager.handleUnconfirmedAndUnreportedAssets().subscribe(() -> {});
        }
    }
}
