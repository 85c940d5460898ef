/*
 * Lets Android's AccountManager add accounts and hand out auth tokens for the app. addAccount and
 * the no-token branch of getAuthToken both answer with a KEY_INTENT bundle. That bundle makes
 * AccountManager start LoginActivity, carrying the AccountAuthenticatorResponse so the login
 * screen can report back. getAuthToken first reads the token cache, then trades the refresh token
 * stored as account user data through ApiManager, and finally falls back to the login intent.
 * Every injected field is set in the constructor, before any callback runs.
 */
package com.sytafen.go.auth;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.controllers.OfflineDataController;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.data.model.User;
import com.sytafen.go.data.rest.ApiGsonHelper;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.SplashLock;
import com.sytafen.go.ui.activities.LoginActivity;
import com.sytafen.go.ui.mvp.presenters.LoginPresenter;
import com.sytafen.go.utils.WebSsoHelper;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Authenticator of the device account type com.sytafen.account. Adding an account opens the login
 * screen. A token request is answered with the cached token, else with one got by trading the
 * stored refresh token, else with the login screen.
 */
public class SytaFenGoAuthenticator extends AbstractAccountAuthenticator {

    /**
     * Set by the component's inject call in the constructor. Of the injected fields, only
     * mApiManager and mApplicationSharedData are read in the code here.
     */
    @Inject
    ApiManager mApiManager;
    @Inject
    SplashLock mSplashLock;
    @Inject
    ApiGsonHelper gsonHelper;
    @Inject
    ConvivaController mConvivaController;
    @Inject
    AnalyticsAggregator mAnalyticsAggregator;
    @Inject
    ApplicationSharedData mApplicationSharedData;
    @Inject
    OfflineDataController mOfflineDataController;
    @Inject
    AppConfigController mAppConfigController;

    /**
     * Used to get the AccountManager and to build intents to LoginActivity.
     */
    private final Context mContext;

    public SytaFenGoAuthenticator(Context context) {
        super(context);
        mContext = context;
        // Injection runs here so that getAuthToken can use the fields. The application component
        // therefore has to exist before the system creates this authenticator.
        SytaFenGoApplication.getComponent().inject(this);
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        // No account is created here. The returned intent lets AccountManager open the login
        // screen, and ARG_IS_ADDING_NEW_ACCOUNT marks this as a new account rather than a
        // re-login.
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.putExtra(LoginPresenter.ARG_ACCOUNT_TYPE, accountType);
        intent.putExtra(LoginPresenter.ARG_AUTH_TYPE, authTokenType);
        intent.putExtra(LoginPresenter.ARG_IS_ADDING_NEW_ACCOUNT, true);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    /**
     * Runs on a binder thread, so the refresh call may block.
     */
    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                               Bundle options) {
        AccountManager accountManager = AccountManager.get(mContext);
        // peekAuthToken only reads AccountManager's cache; it returns null when no token is cached
        // or the token was invalidated.
        String authToken = accountManager.peekAuthToken(account, authTokenType);

        if (TextUtils.isEmpty(authToken)) {
            // A null refresh token skips the network call and leads straight to the login intent.
            // An empty string is not null, so it is still sent.
            String refreshToken = accountManager.getUserData(account, "refresh_token");
            if (refreshToken != null) {
                try {
                    String clientId = WebSsoHelper.getCliendId(mContext, mApplicationSharedData.getDomainName());
                    // A blocking call, allowed because getAuthToken is called off the main thread.
                    // Any exception, including a null user, is logged and leaves authToken empty,
                    // which leads to the login intent.
                    User user = mApiManager.authenticateSSOUserBlocking(refreshToken, clientId);
                    authToken = user.getToken();
                    // The stored refresh token is replaced only when the server returns a new one;
                    // otherwise the old one is kept for the next attempt.
                    if (user.getRefreshToken() != null) {
                        accountManager.setUserData(account, "refresh_token", user.getRefreshToken());
                    }
                } catch (Exception e) {
                    Timber.e(e, "Token refresh failed");
                }
            }
        }

        // Example: with no cached token and a refresh that returns user token "t", the result
        // bundle carries "t" with the account's name and type. If the refresh throws, authToken
        // stays null and the login intent is returned instead.
        if (!TextUtils.isEmpty(authToken)) {
            Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
            return result;
        }

        // No token could be had: the user has to log in again.
        Intent intent = new Intent(mContext, LoginActivity.class);
        // Unlike addAccount, the account name is passed and the new-account flag is not, so the
        // login screen can handle this as a login for the existing account.
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        intent.putExtra(LoginPresenter.ARG_ACCOUNT_TYPE, account.type);
        intent.putExtra(LoginPresenter.ARG_AUTH_TYPE, authTokenType);
        intent.putExtra(LoginPresenter.ARG_ACCOUNT_NAME, account.name);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        // Only the full-access type gets a readable label; any other type, including null, is
        // echoed back unchanged.
        if (AccountGeneral.AUTHTOKEN_TYPE_FULL_ACCESS.equals(authTokenType)) {
            return AccountGeneral.AUTHTOKEN_TYPE_FULL_ACCESS_LABEL;
        }
        return authTokenType;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        // Editing account properties is not supported, and any call throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        // A null return means no Bundle is given back for this request.
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                    Bundle options) {
        // Like confirmCredentials, this returns null and starts no screen.
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        Bundle result = new Bundle();
        // Reports false for every request, even one with an empty features array.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }
}
