/*
 * Sets up an account with a user id and a preferences file named after the account, then
 * constructs ApplicationSharedData. Its constructor alone must carry out the move, leaving the
 * setting in the id-named file, the old file empty and the user logged out.
 */
package com.sytafen.go.sharedpreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.auth.AccountGeneral;
import com.sytafen.go.auth.LoginController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Per-user settings stored under the user name move to the file named by the user id.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedDataMigrationTest {

    @Test
    public void settingsUnderTheUserNameMoveToTheUserIdFile() {
        SytaFenGoApplication app = (SytaFenGoApplication) RuntimeEnvironment.getApplication();
        AccountManager accountManager = AccountManager.get(app);
        Account account = new Account("anna", AccountGeneral.ACCOUNT_TYPE);
        shadowOf(accountManager).addAccount(account);
        // The user id is kept in the account's user data under user_id; its value 42 becomes the
        // suffix of the new file name.
        accountManager.setUserData(account, "user_id", "42");
        // commit() writes synchronously, so the value is stored before the constructor below looks
        // for it.
        app.getSharedPreferences("com.canalidigital.go_anna", Context.MODE_PRIVATE)
                .edit().putString("some_setting", "kept").commit();

        LoginController loginController = app.getLoginController();
        // The instance is not kept; only the side effects of the constructor are checked.
        new ApplicationSharedData(app, loginController);

        assertEquals("kept", app.getSharedPreferences("com.canalidigital.go_42", Context.MODE_PRIVATE)
                .getString("some_setting", null));
        assertTrue(app.getSharedPreferences("com.canalidigital.go_anna", Context.MODE_PRIVATE).getAll().isEmpty());
        // The old account goes too, so the user logs in again under the new storage.
        assertFalse(loginController.isLoggedIn());
    }
}
