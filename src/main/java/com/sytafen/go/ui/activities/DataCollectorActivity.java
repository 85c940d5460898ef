/*
 * Collects a name, email and phone number. Once they pass validation and the consent checkbox is
 * ticked, it loads the menu and the content providers together, marks the user as anonymous,
 * records a lead and opens SytaFenGoActivity. A button tap, or the Done key on the phone field,
 * runs validateData, which also stores the trimmed values in mEmail, mPhone and mName.
 * annonymousLogin reads those fields much later, in onNext, so validation must always run first.
 * onDestroy unsubscribes both held subscriptions so that no pending callback touches a destroyed
 * screen.
 */
package com.sytafen.go.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytafen.go.R;
import com.sytafen.go.bus.events.KillApplicationEvent;
import com.sytafen.go.data.common.Pair;
import com.sytafen.go.data.model.ContentProviders;
import com.sytafen.go.data.model.MenuItems;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.ui.activities.base.BaseActivity;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.utils.ErrorHandler;
import com.sytafen.go.utils.GA;
import com.sytafen.go.utils.HtmlComplat;
import com.sytafen.go.utils.ScreenHelper;
import com.sytafen.go.utils.ScreenSize;
import com.sytafen.go.utils.Utils;
import com.squareup.otto.Subscribe;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class DataCollectorActivity extends BaseActivity implements GA.GACompatible {

    /**
     * Returned by getScreenName to satisfy GA.GACompatible.
     */
    public static final String SCREEN_NAME = "DataCollectorActivity";

    @BindView(R.id.act_dat_collector__email)
    EditText mEmailView;

    @BindView(R.id.act_dat_collector__phone)
    EditText mPhoneView;

    @BindView(R.id.act_dat_collector__name)
    EditText mNameView;

    @BindView(R.id.act_data_collector__button)
    Button mButton;

    @BindView(R.id.act_data_collector__checkbox)
    CheckBox mCheckBox;

    @BindView(R.id.act_data_collector__error)
    TextView loginErrorView;

    @BindView(R.id.act_data_collector__agree_info)
    TextView agreeInfoView;

    Subscription mSubscription;
    /**
     * Holds the zipped menu and content-provider request; it is replaced on each accepted tap and
     * released in onDestroy.
     */
    private Subscription menuSubscription;
    /**
     * Set by validateData even when validation fails, but read only in onNext after a passing
     * validation.
     */
    private String mEmail;
    private String mPhone;
    private String mName;

    public void hideKeyboard() {
        Utils.hideSoftKeyboard(this);
    }

    public void onBackClick() {
        Utils.hideSoftKeyboard(this);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.act_data_collector__button)
    public void onButtonClicked() {

        // validateData runs first because it captures the trimmed inputs that onNext later passes
        // to the lead call.
        if (validateData()) {
            showError(false);
            // The dialog shown here is hidden again in both onError and onNext, so either outcome
            // removes it.
            UiHelper.showProgressDialog(getSupportFragmentManager(), true);
            annonymousLogin();
        } else {
            showError(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_collector);
        ButterKnife.bind(this);

        // Extra-large tablets get the ic_bg_tab window background; every other screen size gets
        // ic_bg.
        if (ScreenHelper.getScreenSize(this).equals(ScreenSize.TABLET_XLARGE)) {
            getWindow().setBackgroundDrawableResource(R.drawable.ic_bg_tab);
        } else {
            getWindow().setBackgroundDrawableResource(R.drawable.ic_bg);
        }

        // The consent text arrives from the translation controller as HTML. LinkMovementMethod
        // makes its links tappable, and a click on the view is forwarded to the checkbox through
        // performClick, so the checkbox toggles as if it had been tapped itself.
        agreeInfoView.setText(HtmlComplat.fromHtml(mTranslationController.getStringForKeyId(R.string.ADF_AGREE_INFO)));
        agreeInfoView.setMovementMethod(LinkMovementMethod.getInstance());
        agreeInfoView.setOnClickListener(view -> mCheckBox.performClick());

        // The Done key hides the keyboard and submits as if the button were tapped; returning true
        // consumes it. Other actions return false, so they keep their default handling.
        mPhoneView.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                Utils.hideSoftKeyboard(DataCollectorActivity.this);
                onButtonClicked();
                return true;
            }
            return false;
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing here stops onNext or onError from using the fragment manager or starting
        // an activity after the screen is gone.
        unsubscribe(menuSubscription);
        unsubscribe(mSubscription);
    }

    @Subscribe
    @Override
    public void onKillApplicationEvent(KillApplicationEvent event) {
        // Finishes this screen when a KillApplicationEvent arrives through the Otto bus.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void annonymousLogin() {
        // Dropping the earlier subscription first means a second tap during a pending request
        // cannot leave two requests that both navigate.
        unsubscribe(menuSubscription);
        // zip waits for one item from each source and emits them together as a Pair, with the menu
        // in a and the content providers in b. If either source errors, onError runs instead.
        menuSubscription = Observable
                .zip(mApiManager.getMenu(), mApiManager.getContentProviders(), Pair::new)
                .subscribe(new Observer<Pair<MenuItems, ContentProviders>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiHelper.showProgressDialog(getSupportFragmentManager(), false);
                        ErrorHandler.handleErrorShowDialog(
                                DataCollectorActivity.this,
                                e, mApplicationSharedData,
                                mTranslationController);
                    }

                    @Override
                    public void onNext(Pair<MenuItems, ContentProviders> response) {
                        final MenuItems menuResponse = response.a;
                        // Content providers and the anonymous and geoblock flags are stored before
                        // the next activity is started.
                        mApplicationSharedData.saveContentProviders(response.b);
                        UiHelper.showProgressDialog(getSupportFragmentManager(), false);
                        mApplicationSharedData.setIsAnnonymousUser(true);
                        mApplicationSharedData.setIsGeoblocked(false);
                        Intent intent = new Intent(DataCollectorActivity.this, SytaFenGoActivity.class);
                        // The menu travels as the "generic_menu" extra. Extras this activity was
                        // started with are copied afterwards, so a key of the same name among them
                        // replaces the menu.
                        intent.putExtra("generic_menu", menuResponse);
                        if ((getIntent() != null) && (getIntent().getExtras() != null)) {
                            intent.putExtras(getIntent().getExtras());
                        }
                        mApplicationSharedData.setLeadsSended();
                        // Sends the domain name and the three values captured by validateData; the
                        // lead is first marked as sent in shared data.
                        mAnalyticsAggregator.lead(mLoginController.getDomainName(), mName, mEmail, mPhone);
                        startActivity(intent);
                        // finish takes this screen off the back stack, so Back from
                        // SytaFenGoActivity does not return here.
                        finish();
                    }
                });

    }

    private boolean validateData() {
        mEmail = mEmailView.getText().toString().trim();
        mPhone = mPhoneView.getText().toString().trim();
        mName = mNameView.getText().toString().trim();
        return (mEmail.length() > 0) && (mPhone.length() > 0) && (mName.length() > 0)
                && mCheckBox.isChecked()
                && Utils.emailValidation(mEmail);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden error takes up no layout space.
     */
    private void showError(boolean show) {
        if (show) { loginErrorView.setVisibility(View.VISIBLE);
        } else { loginErrorView.setVisibility(View.GONE); }
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }

    @Override
    public void onInHomeStatusChanged(InHomeStatus inHomeStatus) {

    }
}
