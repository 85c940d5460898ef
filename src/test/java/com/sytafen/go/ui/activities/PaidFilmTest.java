package com.sytafen.go.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sytafen.go.CoreTestSupport;
import com.sytafen.go.R;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.controllers.deeplink.actions.LogoutDeepLinkAction;
import com.sytafen.go.data.custom.GenericPopup;
import com.sytafen.go.data.model.Media;
import com.sytafen.go.data.model.ProductListElement;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.services.MediaDownloadService;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import rx.Observable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A logged-in user opens a film to rent or buy: the selection screen shows both prices, renting
 * asks for the password, and the stand-in's billing answers unpaid, so the app shows its own error,
 * starts no player and still offers rent and buy.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidFilmTest {

    @Rule
    public final TestRule bus = CoreTestSupport.emptiesTheBus();

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = BackendServer.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Before
    public void logIn() {
        // a device has an ANDROID_ID; the SSO pages carry it as their state
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), MediaDownloadService.class));
        // the app starts on its splash screen, which loads the translations
        nextStartedActivity(Robolectric.buildActivity(SplashScreenActivity.class).setup().get(), SytaFenGoActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("anna");
        ((EditText) login.findViewById(R.id.password)).setText("nordlys-42");
        CoreTestSupport.tap(login.findViewById(R.id.email_sign_in_button));
        nextStartedActivity(login, SytaFenGoActivity.class);
        assertTrue(app().getLoginController().isLoggedIn());
    }

    private static SytaFenGoApplication app() {
        return (SytaFenGoApplication) RuntimeEnvironment.getApplication();
    }

    private static Intent nextStartedActivity(Activity activity, Class<?> expected) {
        assertTrue(CoreTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** ApiManager answers on the main thread, so the looper runs while the answer is awaited. */
    static <T> T await(Observable<T> call) {
        List<T> out = new ArrayList<>();
        call.subscribe(out::add, Throwable::printStackTrace);
        assertTrue(CoreTestSupport.waitFor(() -> !out.isEmpty()));
        return out.get(0);
    }

    /** The form of the stand-in's SSO page, as the web view would post it; answers the redirect. */
    private static String submitPurchasePage(String redirectUri, String state) throws Exception {
        HttpURLConnection form = (HttpURLConnection) new URL(server.url() + "/sso/rest/v1/oauth/authorize").openConnection();
        form.setInstanceFollowRedirects(false);
        form.setDoOutput(true);
        form.getOutputStream().write(("username=anna&password=nordlys-42&redirect_uri=" + URLEncoder.encode(redirectUri, "UTF-8")
                + "&state=" + URLEncoder.encode(state, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        assertEquals(302, form.getResponseCode());
        return form.getHeaderField("Location");
    }

    @Test(timeout = 60000)
    public void rentingEndsUnpaidWithTheAppsErrorAndNoOrder() throws Exception {
        ApiManager api = app().mApiManager;
        Media film = await(api.getMediaForId("205"));
        // anna's held rent and buy products offer the film (not locked), the premium one stays locked
        assertFalse(film.isLocked());
        assertTrue(await(api.getMediaForId("204")).isLocked());
        ProductListElement products = await(api.getProductList("205")).getProductListElements().get(0);

        Intent select = new Intent(RuntimeEnvironment.getApplication(), PurchaseRentSelectionActivity.class)
                .putExtra("media", film).putExtra("product_list_element", products);
        PurchaseRentSelectionActivity selection = Robolectric.buildActivity(PurchaseRentSelectionActivity.class, select).setup().get();
        assertEquals("Deep Water", ((TextView) selection.findViewById(R.id.activity_purchase_rent_selection__title)).getText().toString());
        assertTrue(((Button) selection.findViewById(R.id.activity_purchase_rent_selection__rent_button)).getText().toString().endsWith("49 NOK"));
        assertTrue(((Button) selection.findViewById(R.id.activity_purchase_rent_selection__purchase_button)).getText().toString().endsWith("149 NOK"));
        assertEquals("48 hours", ((TextView) selection.findViewById(R.id.activity_purchase_rent_selection__rent_duration)).getText().toString());

        CoreTestSupport.tap(selection.findViewById(R.id.activity_purchase_rent_selection__rent_button));
        BuyMovieActivity buy = Robolectric.buildActivity(BuyMovieActivity.class, nextStartedActivity(selection, BuyMovieActivity.class)).setup().get();
        // as the splash screen does: the app's translation controller takes the back end's texts
        new LogoutDeepLinkAction(Uri.EMPTY).getMTranslationController().saveTranslation(await(api.getTranslations("en", "android", 0)));
        assertEquals("48 hours", buy.durationPeriod());
        // SSO is on: the purchase page opens in the web view; the user confirms there with the
        // password and the page sends the app back to its redirect with a code; the app's own form is hidden
        WebView page = buy.mSsoWebView;
        assertFalse(buy.findViewById(R.id.dialog_buy_movie_negative_button).isShown());
        assertTrue(CoreTestSupport.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null));
        Uri loaded = Uri.parse(shadowOf(page).getLastLoadedUrl());
        String asset = new String(Base64.decode(Uri.decode(loaded.getQueryParameter("asset")), Base64.URL_SAFE), StandardCharsets.UTF_8);
        assertTrue(asset, asset.contains("Deep Water") && asset.contains("49 NOK"));
        String redirect = submitPurchasePage(loaded.getQueryParameter("redirect_uri"), loaded.getQueryParameter("state"));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirect);

        GenericPopup error = (GenericPopup) nextStartedActivity(buy, GenericPopupActivity.class).getSerializableExtra("generic_popup");
        assertEquals("Something went wrong. Please try again.", error.getDescription());
        // the app keeps the film unpaid: the buy screen stays with its error, no player starts, and
        // the selection still offers rent and buy
        assertFalse(buy.isFinishing() || selection.isFinishing());
        assertNull(shadowOf(app()).peekNextStartedActivity());
        assertTrue(selection.findViewById(R.id.activity_purchase_rent_selection__rent_button).isShown()
                && selection.findViewById(R.id.activity_purchase_rent_selection__purchase_button).isShown());
    }
}
