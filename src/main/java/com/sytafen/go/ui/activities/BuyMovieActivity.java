/*
 * Shows a confirmation screen for renting or buying one media item, described by the media,
 * product list element and product details passed as intent extras. When SSO is disabled, onCreate
 * shows a native password form: handleRentals leads to validateCredentials, then
 * sendPurchaseProduct, then getOrderList. When SSO is enabled, it first fetches the voucher count
 * and then loads a login page in a WebView; a successful redirect goes through attemptLogin to the
 * same sendPurchaseProduct and getOrderList steps. Each request is kept in its own Subscription
 * field, which is replaced before the next request and released in onDestroy. The progress dialog
 * stays open across these steps and closes on a failure or when the order list arrives.
 */
package com.sytafen.go.ui.activities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.sytafen.go.R;
import com.sytafen.go.bus.events.KillApplicationEvent;
import com.sytafen.go.bus.events.RefreshAllMedialistEvent;
import com.sytafen.go.bus.events.UpdateAfterChangeProductEvent;
import com.sytafen.go.data.model.CredentialsValidationResponse;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.OrderList;
import com.sytafen.go.data.model.ProductDetails;
import com.sytafen.go.data.model.ProductListElement;
import com.sytafen.go.data.model.User;
import com.sytafen.go.data.model.Vouchers;
import com.sytafen.go.data.model.base.EmptyResponse;
import com.sytafen.go.data.model.request.PurchaseRequest;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.ui.activities.base.BaseActivity;
import com.sytafen.go.ui.custom.UiHelper;
import com.sytafen.go.utils.ErrorHandler;
import com.sytafen.go.utils.GA;
import com.sytafen.go.utils.HtmlComplat;
import com.sytafen.go.utils.Utils;
import com.sytafen.go.utils.WebSsoHelper;

import retrofit.RetrofitError;

import rx.Observer;
import rx.Subscription;

import timber.log.Timber;

/**
 * UI and logic related to manage purchases and rentals
 **/
public class BuyMovieActivity extends BaseActivity implements GA.GACompatible {


  public static final String TAG = BuyMovieActivity.class.getSimpleName();
  /**
   * 60 * 60 = 3600 seconds.
   */
  public static final int HOURS_IN_SECONDS = 60 * 60;
  /**
   * 24 * 3600 = 86400 seconds.
   */
  public static final long DAY_IN_SECONDS = 24 * HOURS_IN_SECONDS;

  /**
   * View fields are filled by BuyMovieActivity_ViewBinding through ButterKnife.bind in onCreate,
   * so they are null before that call.
   */
  FrameLayout mNoSssoContainer;
  WebView mSsoWebView;
  TextView movieTitle;
  TextView headerRental;
  EditText passwordView;
  Button confirmOrder;
  Button cancel;
  TextView pinInformation;
  TextView rentPeriod;
  private Subscription mAuthorizeSubscription;
  private Subscription mPurchaseSubscription;
  private Subscription mOrderSubscription;
  private Subscription mLoginSub;
  private Media media;
  private ProductListElement mProductListElement;
  private ProductDetails mProductDetails;
  /**
   * Time, from SystemClock.elapsedRealtime, of the last confirm tap that was accepted; starting at
   * 0 lets the first tap through.
   */
  private long mLastClickTime = 0;
  private Subscription mVoucherRefresh;
  /**
   * True for a purchase (amIEst) rather than a rental; it picks the header text and the duration
   * text.
   */
  private boolean mIsBuying;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_buy_movie);
    ButterKnife.bind(this);
    if (getIntent() != null) {
      media = (Media) getIntent().getSerializableExtra("media");
      mProductListElement = (ProductListElement) getIntent().getSerializableExtra("product_list_element");
      mProductDetails = (ProductDetails) getIntent().getSerializableExtra("product_details");
      // mIsBuying is fixed here, from the deserialised product details, and is not changed
      // afterwards.
      mIsBuying = mProductDetails.amIEst();
    }

    // The two checks are independent, so a product that reports both types logs both analytics
    // events.
    if (mProductDetails.amIRental()) {
      mAnalyticsAggregator.rentNowSelected(media);
    }

    if (mProductDetails.amIEst()) {
      mAnalyticsAggregator.purchaseNowSelected(media);
    }

    // With SSO the page is built only after the voucher request answers, on success or on error,
    // so it can show the latest voucher count.
    if (mAppConfigController.isSSOEnabled()) {
      getVoucherInfo();
    } else {
      setView();
    }
  }

  /**
   * Hides the WebView and shows the native form; the confirm button and the Enter key both lead to
   * handleRentals.
   */
  private void setView() {
    mSsoWebView.setVisibility(View.GONE);
    mNoSssoContainer.setVisibility(View.VISIBLE);
    mSsoWebView.setBackgroundColor(Color.TRANSPARENT);
    rentPeriod.setText(durationPeriod());
    // The title is formatted from the HTML-decoded media title and "price currency", for example
    // "3.99 EUR".
    movieTitle.setText(
        getString(R.string.BUY_TITLE_AND_PRICE, (HtmlComplat.fromHtml(media.getTitle()))
            , String.valueOf((mProductDetails.getPrice() + " " + mProductDetails.getCurrency()))));
    headerRental.setText(mTranslationController.getStringForKeyId(
        mIsBuying ? R.string.BUY_CONFIRM_HEADER : R.string.RENTAL_CONFIRM_HEADER));
    confirmOrder.setOnClickListener(view -> handleRentals());
    passwordView.setOnKeyListener((view, keyCode, event) -> {
      // Only the ACTION_DOWN of Enter triggers a request, so the matching key-up does not send a
      // second one; returning true consumes the event.
      if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
        handleRentals();
        return true;
      }
      return false;
    });
    // Cancel closes the screen without sending any request.
    cancel.setOnClickListener(view -> BuyMovieActivity.this.finish());
  }

  /**
   * Sets up the WebView with JavaScript and DOM storage enabled, then passes every display string
   * into the purchase URL.
   */
  private void setViewForSsso() {
    mNoSssoContainer.setVisibility(View.GONE);
    mSsoWebView.setWebViewClient(new CustomWebViewClient());
    WebSettings ssoWebSettings = mSsoWebView.getSettings();
    ssoWebSettings.setAllowContentAccess(true);
    ssoWebSettings.setSupportZoom(false);
    ssoWebSettings.setDomStorageEnabled(true);
    ssoWebSettings.setJavaScriptEnabled(true);
    WebSsoHelper.clearCookies(this);
    String distinctMixpanelId = mApplicationSharedData.getMixpanelUserId();

    // If the stored analytics id is null or blank, the tracker's own distinct id is used instead.
    if (distinctMixpanelId == null || distinctMixpanelId.trim().isEmpty()) {
      distinctMixpanelId = mMixpanelAPI.getDistinctId();
    }

    String assetTitle = media.getTitle();
    String viewableOn = durationPeriod();
    String voucherInfoText = null;
    String voucherInfoTextLeft = null;
    String purchaseOrEstButton = null;
    String price = null;
    int vCount = mApplicationSharedData.getVouchersCount();
    // Voucher texts are set only when the count is positive; otherwise both stay null. For
    // example, a count of 3 uses VOUCHERS_LEFT_INFO with 3 as its parameter, and a count of 1 uses
    // the singular string.
    if (vCount > 0) {
      voucherInfoText = mTranslationController.getStringForKeyId(R.string.VOUCHERS_INFO);
      voucherInfoTextLeft = vCount >
          1 ? mTranslationController.getStringForKeyIdWithParams(R.string.VOUCHERS_LEFT_INFO,
          new Integer[]{vCount})
          : mTranslationController.getStringForKeyId(R.string.VOUCHERS_ONE_LEFT_INFO);
    }

    String buyCanViewOn = mTranslationController.getStringForKeyId(R.string.BUY_CAN_VIEW_ON);

    // A price is shown only when it parses to more than zero. An empty or "0" price leaves price
    // null and labels the button FREE.
    if (mProductDetails.getPrice() != null && !mProductDetails.getPrice().isEmpty()
        && Double.parseDouble(mProductDetails.getPrice()) > 0) {
      price = String.valueOf((mProductDetails.getPrice()
          + " " + mProductDetails.getCurrency()));

      purchaseOrEstButton = mTranslationController.getStringForKeyId(
          mProductDetails.amIEst() ? R.string.BUY_BTN : R.string.RENTAL_BTN).toUpperCase();

    } else {
      purchaseOrEstButton = mTranslationController.getStringForKeyId(R.string.FREE).toUpperCase();
    }


    // All display strings are packed into one value, which goes into the URL together with the
    // endpoint, domain, analytics id, ANDROID_ID and user name.
    String assetBase64 = WebSsoHelper.getAssetBase64(

        assetTitle, viewableOn, buyCanViewOn, price, voucherInfoText, voucherInfoTextLeft,
        purchaseOrEstButton);

    String url = WebSsoHelper.getUrlToLoadForPurchase(
        this, mApplicationSharedData.getEndpoint(), mApplicationSharedData.getDomainName(),
        distinctMixpanelId, Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID),
        assetBase64, mApplicationSharedData.getUserName());

    mSsoWebView.loadUrl(url);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Unlocks the shared fragment entry lock each time the screen resumes.
    mIdlingResourcesContainer.getFragmentEntryLock().unlock();
  }

  @Override
  public void onDestroy() {
    // Cancels all five subscriptions so that no callback touches views after the activity is
    // destroyed.
    super.onDestroy();
    unsubscribe(mAuthorizeSubscription);
    unsubscribe(mPurchaseSubscription);
    unsubscribe(mOrderSubscription);
    unsubscribe(mLoginSub);
    unsubscribe(mVoucherRefresh);
  }

  /**
   * Debounces the confirm action: a tap is accepted only if at least 1000 ms have passed since the
   * last accepted tap. For example, after a tap at 5000 ms, a tap at 5600 is ignored and a tap at
   * 6000 runs. The timestamp is updated before the connectivity check, so a tap while offline also
   * starts the window.
   */
  private void handleRentals() {
    // Avoid double click on positive button
    if ((SystemClock.elapsedRealtime() - mLastClickTime) >= 1000) {
      mLastClickTime = SystemClock.elapsedRealtime();
    } else {
      return;
    }
    if (!Utils.hasInternetConnection(BuyMovieActivity.this)) {
      UiHelper.showNoInternetDialog(BuyMovieActivity.this, mTranslationController);
    } else {
      validateCredentials(passwordView.getText().toString());
    }
  }

  /**
   * Opens the progress dialog and checks the entered password for the current domain. A valid
   * password goes straight to the purchase with the dialog still open; an invalid one closes the
   * dialog and shows the wrong-password message.
   */
  private void validateCredentials(final String password) {
    UiHelper.showProgressDialog(getSupportFragmentManager(), true);
    unsubscribe(mAuthorizeSubscription);
    mAuthorizeSubscription = mApiManager.validateCredentials(password,
        mApplicationSharedData.getDomain()).subscribe(new Observer<CredentialsValidationResponse>() {
      @Override
      public void onCompleted() {
        //no op
      }

      @Override
      public void onError(Throwable e) {
        UiHelper.showProgressDialog(getSupportFragmentManager(), false);
        // Request errors go through showError, which still treats HTTP 400 and 401 as a wrong
        // password.
        showError(e);
      }

      @Override
      public void onNext(CredentialsValidationResponse validation) {
        if (validation.isValid()) {
          // The request pairs the product list element id with the product details id.
          sendPurchaseProduct(new PurchaseRequest(mProductListElement.getId(),
              mProductDetails.getId()));
        } else {
          UiHelper.showProgressDialog(getSupportFragmentManager(), false);
          showIncrrectPassword();
        }
      }
    });
  }

  /**
   * On failure, closes the dialog, shows the generic error dialog and records a failure for the
   * product type. On success, starts the order list refresh, which later closes the dialog and the
   * screen, then records the success and posts UpdateAfterChangeProductEvent.
   */
  private void sendPurchaseProduct(PurchaseRequest purchaseRequest) {
    unsubscribe(mPurchaseSubscription);
    mPurchaseSubscription = mApiManager.purchaseProduct(purchaseRequest)
        .subscribe(new Observer<EmptyResponse>() {

          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            UiHelper.showProgressDialog(getSupportFragmentManager(), false);
            ErrorHandler.handleErrorShowDialog(BuyMovieActivity.this,
                BuyMovieActivity.this, e, mApplicationSharedData, mTranslationController);
            if (mProductDetails.amIEst()) {
              mAnalyticsAggregator.buyUnuccessful(media, mProductDetails.getPrice(),
                  Float.parseFloat(mProductDetails.getPrice()), e.getMessage());
            }
            if (mProductDetails.amIRental()) {
              mAnalyticsAggregator.rentUnsuccessful(media, mProductDetails.getPrice(), e.getMessage());
            }
          }

          @Override
          public void onNext(EmptyResponse orderResponse) {
            // The order list request starts before the analytics calls and the bus post, which run
            // right after it in the same callback.
            getOrderList();

            if (mProductDetails.amIRental()) {
              mAnalyticsAggregator.rentSuccessful(media, mProductDetails.getPrice(),
                  Float.parseFloat(mProductDetails.getPrice()));
            }
            if (mProductDetails.amIEst()) {
              mAnalyticsAggregator.buySuccessful(media, mProductDetails.getPrice(),
                  Float.parseFloat(mProductDetails.getPrice()));
            }
            dataBus.post(new UpdateAfterChangeProductEvent());
          }
        });
  }

  /**
   * Reloads the order list after a purchase; a successful reload is what closes the screen.
   */
  public void getOrderList() {
    unsubscribe(mOrderSubscription);
    mOrderSubscription = mApiManager.getOrderList(true, true)
        .subscribe(new Observer<OrderList>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            // Any exception raised while closing the dialog or showing the error is only printed,
            // so it does not propagate out of onError.
            try {
              UiHelper.showProgressDialog(getSupportFragmentManager(), false);
              ErrorHandler.handleErrorShowDialog(BuyMovieActivity.this,
                  BuyMovieActivity.this, e, mApplicationSharedData, mTranslationController);
            } catch (Exception ee) {
              ee.printStackTrace();
            }
          }

          @Override
          public void onNext(OrderList orderList) {
            UiHelper.showProgressDialog(getSupportFragmentManager(), false);
            // The new list is saved before RefreshAllMedialistEvent is posted for this media, and
            // then the screen finishes.
            mApplicationSharedData.saveOrderList(orderList);
            dataBus.post(new RefreshAllMedialistEvent(BuyMovieActivity.this.media));
            finish();
          }
        });
  }

  /**
   * The message line is made visible in both cases. A Retrofit error with an HTTP 400 or 401
   * response counts as a wrong password; any other error, including one without a response, shows
   * GEN_ERR05 in the error colour.
   */
  private void showError(Throwable error) {
    String msg = mTranslationController.getStringForKeyId(R.string.GEN_ERR05);
    pinInformation.setVisibility(View.VISIBLE);
    if (error instanceof RetrofitError) {
      RetrofitError e = (RetrofitError) error;
      if (e.getResponse() != null && (e.getResponse().getStatus() == 400 ||
          e.getResponse().getStatus() == 401)) {
        showIncrrectPassword();
        return;
      }
    }
    pinInformation.setTextColor(ContextCompat.getColor(this, R.color.error_color));
    pinInformation.setText(msg);
  }

  /**
   * Records the failed purchase or rental with the wrong-password message as the reason, then
   * shows that message in the error colour.
   */
  private void showIncrrectPassword() {
    String msg = mTranslationController.getStringForKeyId(R.string.BUY_WRONG_PASSWORD);
    pinInformation.setVisibility(View.VISIBLE);
    if (mProductDetails.amIEst()) {
      mAnalyticsAggregator.buyUnuccessful(media, mProductDetails.getPrice(),
          Float.parseFloat(mProductDetails.getPrice()), msg);
    }
    if (mProductDetails.amIRental()) {
      mAnalyticsAggregator.rentUnsuccessful(media, mProductDetails.getPrice(), msg);
    }
    pinInformation.setTextColor(ContextCompat.getColor(this, R.color.error_color));
    pinInformation.setText(msg);
  }

  /**
   * For a rental, the duration is divided by its unit with integer division: for example, 172800 /
   * 3600 = 48 hours, and 5400 / 3600 truncates to 1. A unit of 0 throws ArithmeticException. A
   * purchase always shows the fixed BUY_TIME_LONG text.
   */
  public String durationPeriod() {
    if (!mIsBuying) {
      int hours = mProductDetails.getRentalDuration() / mProductDetails.getRentalDurationUnit();
      return mTranslationController.getStringForKeyIdWithParams(R.string.RENTAL_HOURS,
          new Integer[]{hours});
    } else {
      return mTranslationController.getStringForKeyId(R.string.BUY_TIME_LONG);
    }
  }

  @Override
  public void onKillApplicationEvent(KillApplicationEvent event) {
    finish();
  }

  @Override
  public void onInHomeStatusChanged(InHomeStatus status) {
  }

  @Override
  public String getScreenName() {
    return "";
  }


  /**
   * Exchanges the SSO code for a user, using the client id and domain name derived from the stored
   * domain. Any earlier login request is cancelled first.
   */
  private void attemptLogin(String ssoCode) {
    if (mLoginSub != null) {
      mLoginSub.unsubscribe();
    }
    String desiredCredentialType = WebSsoHelper.getCliendId(BuyMovieActivity.this, mApplicationSharedData.getDomainName());
    String desiredDomain = mApplicationSharedData.getDomainName();
    UiHelper.showProgressDialog(getSupportFragmentManager(), true);
    mLoginSub = mApiManager.authenticateSsoUser(ssoCode, desiredCredentialType, desiredDomain)
        .subscribe(new Observer<User>() {
          @Override
          public void onCompleted() {
            Timber.d("Authentication completed.");
          }

          @Override
          public void onError(Throwable e) {
            // Clearing the field lets the next attempt skip the unsubscribe call.
            mLoginSub = null;
            UiHelper.showProgressDialog(getSupportFragmentManager(), false);
            ErrorHandler.handleErrorShowDialog(BuyMovieActivity.this,
                BuyMovieActivity.this, e, mApplicationSharedData, mTranslationController);
          }

          @Override
          public void onNext(User user) {
            if (user != null) {
              // Both tokens are stored before the purchase request, which runs as the newly
              // authenticated user.
              mLoginController.setToken(user.getToken());
              mLoginController.setRefreshToken(user.getRefreshToken());
              sendPurchaseProduct(new PurchaseRequest(mProductListElement.getId(),
                  mProductDetails.getId()));
            }
          }
        });
  }

  /**
   * Refreshes the voucher count and then builds the SSO page; on error, the page is built with the
   * count already stored.
   */
  private void getVoucherInfo() {
    unsubscribe(mVoucherRefresh);
    mVoucherRefresh = mApiManager.getVouchers().subscribe(new Observer<Vouchers>() {
      @Override
      public void onCompleted() {
        //no op
      }

      @Override
      public void onError(Throwable e) {
        setViewForSsso();
      }

      @Override
      public void onNext(Vouchers vouchers) {
        if (vouchers != null && vouchers.getVouchers() != null) {
          // The stored count is written only when the fetched count differs from it.
          if (!vouchers.getVouchers().equals(mApplicationSharedData.getVouchersCount())) {
            mApplicationSharedData.setVouchersCount(vouchers.getVouchers());
          }
        }
        setViewForSsso();
      }
    });
  }

  /**
   * Shows the progress dialog while each page loads, and makes the WebView visible once a page has
   * finished loading.
   */
  private class CustomWebViewClient extends WebViewClient {

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      UiHelper.showProgressDialog(getSupportFragmentManager(), true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      UiHelper.showProgressDialog(getSupportFragmentManager(), false);
      mSsoWebView.setVisibility(View.VISIBLE);
    }


    /**
     * The login-success check runs first. A success redirect with a non-empty code starts
     * attemptLogin and returns true, so the WebView does not load it; a success redirect without a
     * code is loaded normally. An oauth continue URL is loaded normally. A URL containing
     * "go-back" closes the screen but still returns false.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

      Uri redirectUri = Uri.parse(url);

      if (WebSsoHelper.isLoginSuccessfulRedirect(url)) {
        String ssoCode = WebSsoHelper.getCodeFromLoginRedirect(BuyMovieActivity.this, redirectUri);
        if (ssoCode != null && !ssoCode.isEmpty()) {
          attemptLogin(ssoCode);
          return true;
        }
      } else if (url.contains("sso/rest/v1/oauth/continue")) {
        return false;
      } else if (url.contains("go-back")) {
        BuyMovieActivity.this.finish();
      }
      return false;
    }
  }
}
