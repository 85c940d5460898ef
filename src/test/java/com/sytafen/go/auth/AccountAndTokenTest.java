/*
 * Robolectric tests of how SytaFenGoAuthenticator and the application's LoginController share one
 * device account in AccountManager. Each test builds a new authenticator on the application
 * context and looks at the Bundle it returns. That Bundle holds either a token under KEY_AUTHTOKEN
 * or an Intent under KEY_INTENT that opens LoginActivity. JUnit makes a new instance for each test
 * method, so the fields below are built again for every test.
 */
package com.sytafen.go.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.ui.activities.LoginActivity;
import com.sytafen.go.ui.mvp.presenters.LoginPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The device account: the authenticator hands out the stored token or sends the user to the login
 * screen, and LoginController reads the same account.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountAndTokenTest {

    private final SytaFenGoApplication app = (SytaFenGoApplication) RuntimeEnvironment.getApplication();
    private final AccountManager accountManager = AccountManager.get(app);
    /**
     * The name "anna" is the username and the intent extra that the assertions below expect.
     */
    private final Account account = new Account("anna", AccountGeneral.ACCOUNT_TYPE);

    @Test
    public void storedTokenIsGivenOutAndSeenByTheLoginController() {
        LoginController loginController = app.getLoginController();
        // This checks that nobody is logged in yet, so the later isLoggedIn result can only come
        // from the account added below.
        assertFalse(loginController.isLoggedIn());

        // The shadow registers the account straight in AccountManager and skips the
        // authenticator's addAccount flow.
        shadowOf(accountManager).addAccount(account);
        // The token is stored under the same token type that getAuthToken asks for, so the call
        // below should return it unchanged.
        accountManager.setAuthToken(account, AccountGeneral.AUTHTOKEN_TYPE_FULL_ACCESS, "token-1");

        Bundle result = new SytaFenGoAuthenticator(app)
                .getAuthToken(null, account, AccountGeneral.AUTHTOKEN_TYPE_FULL_ACCESS, null);
        assertEquals("token-1", result.getString(AccountManager.KEY_AUTHTOKEN));
        // No login call is made on the controller, so it must read the account and token from
        // AccountManager itself.
        assertTrue(loginController.isLoggedIn());
        assertEquals("anna", loginController.getUsername());
        assertEquals("token-1", loginController.getToken());
    }

    @Test
    public void withoutTokenOrRefreshTokenTheLoginScreenIsAsked() {
        // The account is registered without setting any token, so the authenticator has nothing
        // stored to return.
        shadowOf(accountManager).addAccount(account);

        Bundle result = new SytaFenGoAuthenticator(app)
                .getAuthToken(null, account, AccountGeneral.AUTHTOKEN_TYPE_FULL_ACCESS, null);

        // No token key is in the bundle, and getString returns null when a key is missing.
        assertNull(result.getString(AccountManager.KEY_AUTHTOKEN));
        Intent login = result.getParcelable(AccountManager.KEY_INTENT);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("anna", login.getStringExtra(LoginPresenter.ARG_ACCOUNT_NAME));
    }

    @Test
    public void addingAnAccountOpensTheLoginScreenInAddMode() {
        // The response, required features and options are all null, and no account exists
        // beforehand.
        Bundle result = new SytaFenGoAuthenticator(app).addAccount(null, AccountGeneral.ACCOUNT_TYPE,
                AccountGeneral.AUTHTOKEN_TYPE_FULL_ACCESS, null, null);

        Intent login = result.getParcelable(AccountManager.KEY_INTENT);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The default is false, so this assertion also fails if the extra is missing.
        assertTrue(login.getBooleanExtra(LoginPresenter.ARG_IS_ADDING_NEW_ACCOUNT, false));
        assertEquals(AccountGeneral.ACCOUNT_TYPE, login.getStringExtra(LoginPresenter.ARG_ACCOUNT_TYPE));
    }
}
