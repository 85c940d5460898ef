/*
 * Logs the user out as soon as its view is created, with no confirmation step. A background thread
 * optionally calls the server logout, then deletes the local accounts and clears the OTT flag. The
 * account-removal callback waits for its future to finish, then posts LoggedOutEvent on dataBus
 * and dismisses the dialog.
 */
package com.sytafen.go.ui.dialogs;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.sytafen.go.R;
import com.sytafen.go.bus.events.LoggedOutEvent;
import com.sytafen.go.ui.dialogs.base.BaseDialogFragment;
import com.sytafen.go.utils.GA;

public class LogoutDialog extends BaseDialogFragment implements GA.GACompatible {

    private View view;
    /**
     * Polls the future every 200 ms until it reports done, so the logout event is never posted
     * before the account removal completes.
     */
    private AccountManagerCallback<Boolean> callback = new AccountManagerCallback<Boolean>() {
        @Override
        public void run(AccountManagerFuture<Boolean> future) {
            while (!future.isDone()) {
                try {
                    // wait for the account removal to finish
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            dataBus.post(new LoggedOutEvent());
            // The state-loss variant lets the dismissal go through even if the host activity has
            // already saved its state by the time removal finishes.
            dismissAllowingStateLoss();
        }
    };

    /**
     * The public no-argument constructor lets the framework recreate the fragment.
     */
    public LogoutDialog() {
    }

    public static LogoutDialog newInstance() {
        LogoutDialog dialog = new LogoutDialog();

        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_logout, null);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Log out and delete the accounts in background
        Thread deleteAccountsThread = new Thread(() -> {
            try {
                // With SSO enabled the server logout is skipped, and only local accounts are
                // removed.
                if (!mAppConfigController.isSSOEnabled()) {
                    try {
                        mApiManager.logoutUserBlocking();
                    } catch (Exception e) {
                        // The local accounts are still removed when the server logout fails.
                        e.printStackTrace();
                    }
                }

                mLoginController.deleteAccounts(callback);
                mApplicationSharedData.clearIsOtt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        deleteAccountsThread.start();

        return view;
    }

    @Override
    public String getScreenName() {
        // Reports the logout dialog under the Settings screen name for analytics.
        return "Settings Screen";
    }
}
