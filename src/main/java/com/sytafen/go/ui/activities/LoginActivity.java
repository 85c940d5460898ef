/*
 * Runs the sign-in screen. It binds the layout, picks the background and orientation by screen
 * size, and fills a country spinner; then it hands the username, password and chosen Domain to a
 * LoginPresenter, which answers through the LoginActivityView callbacks. The spinner position
 * serves as the domain: Domain.fromPosition turns it into the Domain sent with the login and given
 * to the core Endpoint, and onLoginSuccess stores the position in shared data. Presenter errors
 * become translated messages in loginErrorView. A successful settings download opens
 * SytaFenGoActivity with this intent's extras and finishes this screen.
 */
package com.sytafen.go.ui.activities;

import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.R;
import com.sytafen.go.bus.events.CloseProgressDialogEvent;
import com.sytafen.go.bus.events.FinishWelcomeActivityEvent;
import com.sytafen.go.bus.events.KillApplicationEvent;
import com.sytafen.go.controllers.OfflineDataController;
import com.sytafen.go.data.custom.SplashZippedResponse;
import com.sytafen.go.data.model.Domain;
import com.sytafen.go.data.rest.ApiGsonHelper;
import com.sytafen.go.data.rest.ApiNewEndpoint;
import com.sytafen.go.ui.adapters.CountySpinnerAdapter;
import com.sytafen.go.ui.dialogs.ProgressDialog;
import com.sytafen.go.ui.mvp.presenters.LoginPresenter;
import com.sytafen.go.ui.mvp.views.LoginActivityView;
import com.sytafen.go.utils.EndpointChangeHelper;
import com.sytafen.go.utils.GA;
import com.sytafen.go.utils.HtmlComplat;
import com.sytafen.go.utils.ScreenHelper;
import com.sytafen.go.utils.ScreenSize;
import com.sytafen.go.utils.Utils;
import com.squareup.otto.Subscribe;

import java.net.UnknownHostException;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit.Endpoint;
import retrofit.RetrofitError;

import rx.Subscription;

/**
 * Implements LoginActivityView so that LoginPresenter can report login and settings-download
 * results back to this screen, and GA.GACompatible so that it can supply a screen name.
 */
public class LoginActivity extends SupportAccountAuthenticatorActivity implements GA.GACompatible, LoginActivityView {

    /**
     * Returned by getScreenName.
     */
    public static final String SCREEN_NAME = "Log In Screen";

    @BindView(R.id.email)
    EditText mEmailView;
    @BindView(R.id.password)
    EditText mPasswordView;
    @BindView(R.id.email_sign_in_button)
    Button emailSignInButton;

    @BindView(R.id.login_info)
    TextView loginInfo;

    @BindView(R.id.countrySpinner)
    Spinner countrySpinner;
    @BindView(R.id.countrySpinnerLayout)
    LinearLayout countrySpinnerLayout;

    @BindView(R.id.login_error_text_view)
    TextView loginErrorView;

    @Inject
    AccountManager mAccountManager;
    /**
     * Created in onCreate and disposed in onDestroy; onActivityResult also reads its
     * mCurrentLoginIntent.
     */
    private LoginPresenter mLoginPresenter;

    private List<String> countries;
    /**
     * Holds the dialog most recently shown by showProgress(true), which showProgress(false)
     * dismisses.
     */
    ProgressDialog progressDialog;
    @Inject
    ApiGsonHelper gsonHelper;
    @Inject
    OfflineDataController mOfflineDataController;
    @Inject
    @Named("core")
    Endpoint mEndpoint;
    Subscription mSubscription;
    /**
     * Set when a result with request code 332 comes back OK. onPause dismisses the progress
     * dialog, so onResume uses this flag to show it again once the screen is back in front.
     */
    private boolean mShowProgressOnResume = false;

    private EndpointChangeHelper mEndpointChangeHelper;

    public void hideKeyobardInner() {
        Utils.hideSoftKeyboard(this);
    }

    public void hideKeyobard() {
        Utils.hideSoftKeyboard(this);
    }

    /**
     * Hides the keyboard first so it does not stay open after the screen goes back.
     */
    public void onBackClick() {
        Utils.hideSoftKeyboard(this);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onSignInClicked() {
        attemptLogin();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set and bound before any @BindView field is used. setupViews() below
        // depends on this.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);


        // Only TABLET_XLARGE gets the tablet background and sensor landscape; every other size
        // gets the default background and sensor portrait.
        if (ScreenHelper.getScreenSize(this).equals(ScreenSize.TABLET_XLARGE)) {
            getWindow().setBackgroundDrawableResource(R.drawable.ic_bg_tab);
        } else {
            getWindow().setBackgroundDrawableResource(R.drawable.ic_bg);
        }

        if (ScreenHelper.getScreenSize(this).equals(ScreenSize.TABLET_XLARGE)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        // Must run before the extras check and setupViews, which read injected fields such as
        // mLoginController, mTranslationController and mApplicationSharedData.
        SytaFenGoApplication.getComponent().inject(this);
        Intent i = getIntent();

        Bundle b = i.getExtras();
        // Stored accounts are deleted unless the caller asks otherwise. With no extras they are
        // deleted, and with extras but no "logout_user" key the default true also deletes them.
        // Only an explicit false keeps them.
        if (b == null || b.getBoolean("logout_user", true)) {
            mLoginController.deleteAccounts(null);
        }

        // Posts KillApplicationEvent, which reaches onKillApplicationEvent and finishes this
        // screen, then rebuilds the application's component.
        BroadcastReceiver mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                dataBus.post(new KillApplicationEvent());
                SytaFenGoApplication.get(context).buildComponentInjectAndInitialize();
            }
        };

        // Created before setupViews so that the listeners it installs, which call attemptLogin,
        // find a presenter.
        mLoginPresenter = new LoginPresenter(this, this);
        mLoginPresenter.init(mReceiver);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        mLoginPresenter.disposePresenter();
        super.onDestroy();
    }

    @Override
    @Subscribe
    public void onKillApplicationEvent(KillApplicationEvent event) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before showing so the deferred dialog appears only once.
        if (mShowProgressOnResume) {
            mShowProgressOnResume = false;
            showProgress(true);
        }
        // Refreshed on every resume from the stored domain's customer phone. The link movement
        // method makes links in the HTML text respond to taps.
        if (loginInfo != null) {
            loginInfo.setText(HtmlComplat.fromHtml(
                            mTranslationController.getStringForKeyIdWithParams(
                                    R.string.LOG_TXT05,
                                    new String[]{Utils.getCustomerPhoneForDomain(this, mApplicationSharedData.getDomain(), mTranslationController)}
                            )
                    )
            );
            loginInfo.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops any subscription and the dialog, so neither survives while the screen is paused.
        unsubscribe();
        showProgress(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void setupViews() {
        // The keyboard's Done action submits the form; returning true consumes the action.
        mPasswordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_DONE) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });

        this.countries = mTranslationController.getLoginCountryList();

        CountySpinnerAdapter adapter = new CountySpinnerAdapter(this, countries);
        // Hides the keyboard when the finger lifts, and returns false so the spinner still handles
        // the touch and opens.
        countrySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Utils.hideSoftKeyboard(LoginActivity.this);
                }
                return false;
            }
        });

        countrySpinner.setAdapter(adapter);
        countrySpinner.setDropDownVerticalOffset(0);
        // A stored domain with a non-negative id becomes the anonymous user domain, and its id is
        // used directly as the spinner position. Otherwise the login controller's domain id is
        // selected.
        if (mApplicationSharedData.getDomain() != null && mApplicationSharedData.getDomain().getId() >= 0) {
            mLoginController.setAnnonymousUserDomain(mApplicationSharedData.getDomain());
            countrySpinner.setSelection(mApplicationSharedData.getDomain().getId());
        } else {
            countrySpinner.setSelection(mLoginController.getDomain().getId());
        }

        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Shows the customer phone for the domain at the newly selected position.
                loginInfo.setText(
                        HtmlComplat.fromHtml(
                                mTranslationController.getStringForKeyIdWithParams(
                                        R.string.LOG_TXT05,
                                        new String[]{Utils.getCustomerPhoneForDomain(LoginActivity.this, Domain.fromPosition(position), mTranslationController)}
                                )
                        )
                );

                // The domain is pushed to the endpoint only when the core Endpoint is an
                // ApiNewEndpoint; any other Endpoint keeps its own domain.
                if (mEndpoint instanceof ApiNewEndpoint) {
                    ((ApiNewEndpoint) mEndpoint).setDomain(Domain.fromPosition(countrySpinner.getSelectedItemPosition()));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // A hardware Enter on key-down also submits, so both the Done action and the Enter key
        // reach attemptLogin.
        mPasswordView.setOnKeyListener((view, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                attemptLogin();
                return true;
            }
            return false;
        });

        // Runs last, so a stored domain code can override the selection made above.
        loadFromShared();
    }

    private void loadFromShared() {
        String username = mApplicationSharedData.getUserName();
        if (username != null) {
            mEmailView.setText(username);
        }
        loadDomain(mApplicationSharedData.getDomainCode());
    }

    /**
     * A negative code means none is stored, and Utils.getDomainCode supplies the position instead.
     */
    private void loadDomain(int domain) {
        if (domain >= 0) {
            countrySpinner.setSelection(domain);
        } else {
            countrySpinner.setSelection(Utils.getDomainCode());
        }
    }

    private void attemptLogin() {
        // Only the username is trimmed. For example, " ann " is sent as "ann", while a password of
        // " pw " is sent unchanged.
        String username = mEmailView.getText().toString().trim();
        String password = mPasswordView.getText().toString();
        // An empty username or password shows the login error and returns without a request or a
        // progress dialog; a username of only spaces counts as empty after trimming.
        if (username.length() == 0 || password.length() == 0) {
            loginErrorView.setVisibility(View.VISIBLE);
            showErrorIncorrectLogin();
            return;
        }
        // The dialog is closed again by onLoginError or by either settings-download callback.
        showProgress(true);
        mLoginPresenter.attemptLogin(username, password, Domain.fromPosition(countrySpinner.getSelectedItemPosition()));
    }

    private void showErrorIncorrectLogin() {
        loginErrorView.setText(mTranslationController.getStringForKeyId(R.string.LOG_ERR01));
    }

    private void showErrorIncorrectDomain() {
        // The message is filled in with the stored domain, not with the spinner selection.
        loginErrorView.setText(mTranslationController.getStringForKeyIdWithParams(R.string.LOG_ERR02
                , new Domain[]{mApplicationSharedData.getDomain()}));
    }

    private void showErrorNoInternet() {
        loginErrorView.setText(mTranslationController.getStringForKeyId(R.string.GEN_ERR09));
    }

    private void showErrorUnknown() {
        loginErrorView.setText(mTranslationController.getStringForKeyId(R.string.GEN_ERR05));
    }

    private void hideError() {
        loginErrorView.setVisibility(View.GONE);
    }


    /**
     * Shows or dismisses the progress dialog.
     */
    public void showProgress(final boolean show) {
        // Each call with true creates and shows a new dialog and replaces the held reference.
        if (show) {
            progressDialog = new ProgressDialog();
            progressDialog.show(getSupportFragmentManager(), "progressDialog");
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    protected void unsubscribe() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            // Set to null so that later calls do nothing.
            mSubscription = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        // Only request code 332 is handled here. With RESULT_OK the presenter finishes the login
        // with its saved intent, and any other result for 332 is ignored. Other request codes go
        // to the superclass.
        if (requestCode == 332) {
            if (resultCode == RESULT_OK) {
                mShowProgressOnResume = true;
                mLoginPresenter.finishLogin(mLoginPresenter.mCurrentLoginIntent);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, returnedIntent);
        }
    }

    @Subscribe
    public void onCloseProgressDialogEvent(CloseProgressDialogEvent event) {
        // A bus request to close progress only drops the current subscription.
        unsubscribe();
    }


    @Override
    public void showUnknownError() {
        showErrorUnknown();
    }

    @Override
    public void onSettingsDownloadError(Throwable e) {
        loginErrorView.setVisibility(View.VISIBLE);
        showProgress(false);
        // An UnknownHostException as the cause gives the no-internet message; any other failure
        // gives the unknown-error message.
        if (e.getCause() != null && e.getCause() instanceof UnknownHostException) {
            showErrorNoInternet();
        } else {
            showErrorUnknown();
        }
    }

    @Override
    public void onSettingsDownloadSuccess(SplashZippedResponse splashZippedResponse) {
        // Copies this screen's extras into the intent for the next screen and posts
        // FinishWelcomeActivityEvent before starting it. FLAG_ACTIVITY_CLEAR_TOP and finish leave
        // the login screen off the back stack.
        showProgress(false);
        Intent intent = new Intent(LoginActivity.this, SytaFenGoActivity.class);
        intent.putExtra("generic_menu", splashZippedResponse.getMenu());
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        dataBus.post(new FinishWelcomeActivityEvent());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onLoginError(Throwable throwable) {
        // The cause is checked first. After that, a RetrofitError without a response gives the
        // unknown error, HTTP 405 gives the domain error, 401 gives the login error, and any other
        // status gives the unknown error. Each response that arrives is also passed to
        // sendLoginError.
        if (throwable.getCause() != null && throwable.getCause() instanceof UnknownHostException) {
            showErrorNoInternet();
        } else if (throwable instanceof RetrofitError) {
            RetrofitError retrofitError = (RetrofitError) throwable;
            if (retrofitError.getResponse() == null) {
                showErrorUnknown();
            } else {
                if (retrofitError.getResponse().getStatus() == 405) {
                    showErrorIncorrectDomain();
                } else if (retrofitError.getResponse().getStatus() == 401) {
                    showErrorIncorrectLogin();
                } else {
                    showErrorUnknown();
                }
                mConvivaController.sendLoginError(retrofitError.getResponse());
            }
        } else {
            showErrorUnknown();
        }
        // Runs for every branch, so the error text is always visible and the dialog is closed.
        loginErrorView.setVisibility(View.VISIBLE);
        showProgress(false);
    }

    @Override
    public void onLoginSuccess() {
        // Stores the spinner position as the domain, which matches what attemptLogin sent through
        // Domain.fromPosition.
        mApplicationSharedData.setDomain(countrySpinner.getSelectedItemPosition());
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }
}
