/*
 * Runs the app's screens under Robolectric against a local BackendServer that the class starts
 * once and stops after all its tests, so server-side state carries from one test to the next. Each
 * test builds its activities itself, and nextStartedActivity waits for the start request an
 * activity makes, checks its target and returns the intent the next screen is built from, so a
 * flow is followed screen by screen. Before each test, binding the download service is wired to a
 * real service instance. The login tests fill the form through logIn, and the SSO test posts the
 * web page's form itself through submitSsoPage.
 */
package com.sytafen.go.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.sytafen.go.CoreTestSupport;
import com.sytafen.go.R;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.auth.AccountGeneral;
import com.sytafen.go.data.model.Domain;
import com.sytafen.go.data.model.MenuItems;
import com.sytafen.go.services.MediaDownloadService;
import com.sytafen.go.ui.dialogs.LogoutDialog;
import com.sytafen.go.ui.fragments.ConsentFragment;
import com.sytafen.go.ui.fragments.base.CommonFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The screen flow against the back-end stand-in: a new user goes from the splash screen to the
 * main screen as a guest and opens a category there; a login with the right password opens the
 * main screen and logging out starts the splash screen again as a guest; a wrong password stays on
 * the login screen with its error; a first login is asked for consent and goes on once it is answered.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenFlowTest {

    @Rule
    public final TestRule bus = CoreTestSupport.emptiesTheBus();

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        // Port 0 lets the server take any free port, so tests reach it only through server.url().
        server = BackendServer.start(0);
    }

    /** Binding reaches the real download service, as on a device. */
    @Before
    public void downloadService() {
        // A real MediaDownloadService is created and its binder registered with the shadow
        // application, so any bindService call the app makes for that component is handed this
        // binder.
        MediaDownloadService service = Robolectric.buildService(MediaDownloadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MediaDownloadService.class), service.onBind(null));
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /**
     * Waits until the activity has queued a start request, then takes it off the queue
     * (getNextStartedActivity removes it, while peek leaves it) and checks the target class by
     * name. If the wait gives up, the assertTrue fails the test.
     */
    private static Intent nextStartedActivity(Activity activity, Class<?> expected) {
        assertTrue(CoreTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static SytaFenGoApplication app() {
        return (SytaFenGoApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Fills in and submits the form but returns without waiting, so callers then wait for the next
     * started activity or for the error text. The country is chosen by spinner position, taking
     * Domain.getId() as that position; the first test reads the order Norway, Denmark, Sweden,
     * Finland.
     */
    private static LoginActivity logIn(String user, String password, Domain country) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((Spinner) login.findViewById(R.id.countrySpinner)).setSelection(country.getId());
        ((EditText) login.findViewById(R.id.email)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        CoreTestSupport.tap(login.findViewById(R.id.email_sign_in_button));
        return login;
    }

    @Test
    public void newUserGoesFromSplashToTheGuestMainScreenAndOpensACategory() {
        // With no account stored, the splash screen goes straight to the main screen with the menu
        // as its generic_menu extra, and the shared data marks the user as anonymous.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent main = nextStartedActivity(splash, SytaFenGoActivity.class);
        assertTrue(main.getSerializableExtra("generic_menu") instanceof MenuItems);
        assertTrue(app().getApplicationSharedData().isAnnonymousUser());

        SytaFenGoActivity activity = Robolectric.buildActivity(SytaFenGoActivity.class, main).setup().get();
        // Child 2 of the bottom bar is the third tab. Idling the main looper afterwards lets the
        // fragment switch complete before the shown fragment is looked up by the activity's
        // current tag.
        View filmsTab = activity.mBottomBarView.getChildAt(2);
        CoreTestSupport.tap(filmsTab);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        CommonFragment shown = (CommonFragment) activity.getSupportFragmentManager().findFragmentByTag(activity.getCurrentFragmentTag());
        assertEquals("films", shown.getSelectedCategory().getInternalTitle());

        // A separate login screen is built only to read its spinner's adapter. The first four
        // items are joined into one string, so a wrong order shows whole in the failure message.
        android.widget.SpinnerAdapter countries = ((Spinner) Robolectric.buildActivity(LoginActivity.class).setup().get()
                .findViewById(R.id.countrySpinner)).getAdapter();
        assertEquals("Norway Denmark Sweden Finland", countries.getItem(0) + " " + countries.getItem(1) + " " + countries.getItem(2) + " " + countries.getItem(3));
    }

    @Test
    public void wrongPasswordStaysOnTheLoginScreenWithItsError() {
        // A known account with a wrong password: the login screen has to stay, show its error,
        // start nothing and leave the controller logged out.
        LoginActivity login = logIn("anna", "wrong", Domain.NO);
        TextView error = login.findViewById(R.id.login_error_text_view);

        // No translations are loaded on this path, so the message shows as its key.
        assertTrue(CoreTestSupport.waitFor(() -> error.getText().length() > 0));
        // The wait above only proves that some text arrived; visibility and the exact key are
        // checked separately.
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("LOG_ERR01", error.getText().toString());
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(app().getLoginController().isLoggedIn());
    }

    /** olle's first login on this class's stand-in (no other test here answers his consent) asks for it. */
    @Test(timeout = 60000)
    public void olleIsAskedForConsentAtHisFirstLoginWithSwedenAnswersItAndARestartLandsLoggedInAsSe() {
        // the start loads the words, as for a user who goes on to the login screen
        nextStartedActivity(Robolectric.buildActivity(SplashScreenActivity.class).setup().get(), SytaFenGoActivity.class);
        // Sweden is picked on the spinner, and the domain check after the consent round trip shows
        // that this choice was kept.
        LoginActivity login = logIn("olle", "fjell-7", Domain.SE);
        // The login asks for consent before the main screen; the consent screen is built from that
        // very intent.
        Intent asked = nextStartedActivity(login, PrivacyCheckActivity.class);
        PrivacyCheckActivity screen = Robolectric.buildActivity(PrivacyCheckActivity.class, asked).setup().get();
        // The continue button belongs to a fragment that arrives after setup, so the test waits
        // for it to exist before tapping it.
        assertTrue(CoreTestSupport.waitFor(() -> screen.findViewById(R.id.fragment_privacy_check__continue_button) != null));
        // the welcome shows first, with its Next; the consents follow it
        ViewPager pages = screen.findViewById(R.id.viewpager);
        // While the welcome page shows, the consent pager is hidden; tapping Next hides the
        // welcome button and brings up the pages.
        assertFalse(pages.isShown());
        CoreTestSupport.tap(screen.findViewById(R.id.fragment_privacy_check__continue_button));
        assertFalse(screen.findViewById(R.id.fragment_privacy_check__continue_button).isShown());
        // The pages are fragments in the child manager of the fragment in fragment_container. A
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", and the
        // loop finds the current page's fragment by that tag.
        FragmentManager pageFragments = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getChildFragmentManager();
        // Two pages are walked: the first one's button reads Next, the last one's Save. The button
        // is fetched again on each round from whichever page is current.
        for (String word : new String[] {"Next", "Save"}) {
            TextView button = ((ConsentFragment) pageFragments.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + pages.getCurrentItem())).mConsentNextButton;
            assertTrue(CoreTestSupport.waitFor(() -> button.isShown() && button.getHeight() > 0));
            assertEquals(word, button.getText().toString());
            CoreTestSupport.tap(button);
            for (int frame = 0; frame < 30; frame++) { // the next page slides in over the frames the screen draws
                // Each frame draws the whole window into a 320x470 bitmap and then advances the
                // looper by 20 ms, so 30 frames give the pager 600 ms of simulated time to finish
                // its slide.
                pages.getRootView().draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
        }
        // Saving on the last page finishes the consent screen with RESULT_OK. The login activity
        // is not handed that result by itself here, so receiveResult passes it on, and the login
        // then starts the main screen.
        assertTrue(CoreTestSupport.waitFor(screen::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(login).receiveResult(asked, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        nextStartedActivity(login, SytaFenGoActivity.class);
        // The chosen domain is read back from the login controller, not from the spinner.
        assertEquals(Domain.SE, app().getLoginController().getDomain());

        // the next start refreshes the token in the account's domain and lands on the main screen
        nextStartedActivity(Robolectric.buildActivity(SplashScreenActivity.class).setup().get(), SytaFenGoActivity.class);
        // Built without a login, a new splash screen has to end with the user still logged in,
        // which shows the stored account was used again.
        assertTrue(app().getLoginController().isLoggedIn());
    }

    @Test
    public void rightPasswordOpensTheMainScreenAndLogoutStartsAgainAsGuest() {
        // The right password: exactly one account of the app's account type ends up in
        // AccountManager.
        LoginActivity login = logIn("anna", "nordlys-42", Domain.NO);
        Intent main = nextStartedActivity(login, SytaFenGoActivity.class);
        assertTrue(app().getLoginController().isLoggedIn());
        assertEquals(1, AccountManager.get(RuntimeEnvironment.getApplication()).getAccountsByType(AccountGeneral.ACCOUNT_TYPE).length);
        // the user's analytics sinks are on, as the back end's monitoring settings say
        assertTrue(app().getApplicationSharedData().loadGatewayUser().getSettings().getMonitoringBySystemName("MIXPANEL").isEnabled());

        SytaFenGoActivity activity = Robolectric.buildActivity(SytaFenGoActivity.class, main).setup().get();
        // No button on the dialog is tapped: merely showing it is expected to log out and start
        // the splash screen with is_from_login_user set.
        LogoutDialog.newInstance().show(activity.getSupportFragmentManager(), "LogoutDialog");

        Intent splash = nextStartedActivity(activity, SplashScreenActivity.class);
        assertTrue(splash.getBooleanExtra("is_from_login_user", false));
        assertFalse(app().getLoginController().isLoggedIn());
    }

    /** Each layout, then its buttons, labels and fields, each with the word it shows (a field: its hint) from the translation key in the layout. */
    private static final Object[][] WORDS = {
            {R.layout.activity_welcome, R.id.activity_pre_login__login, "Log in", R.id.activity_pre_login__anonymous_login, "Continue as guest"},
            {R.layout.activity_login, R.id.email_sign_in_button, "Log in", R.id.login_back, "Back", R.id.email, "Username", R.id.password, "Password"},
            {R.layout.activity_data_collector, R.id.act_data_collector__button, "Continue", R.id.login_back, "Back",
                    R.id.act_dat_collector__email, "E-mail", R.id.act_dat_collector__name, "Name", R.id.act_dat_collector__phone, "Phone number",
                    R.id.act_data_collector__error, "Fill in your e-mail, name and phone number and tick the box."},
            {R.layout.fragment_privacy_check, R.id.fragment_privacy_check__continue_button, "Next"},
            {R.layout.fragment_consent, R.id.fragment_consent__back_button, "Back"},
            {R.layout.fragment_settings, R.id.fragment_settings__logout_button, "Log out", R.id.fragment_settings__privacy_policty, "Privacy settings",
                    R.id.fragment_settings__help_container, "Help", R.id.fragment_settings__about_container, "About this app",
                    R.id.fragment_settings__my_devices_container, "My devices"},
            {R.layout.fragment_settings_stream_quality, R.id.fragment_stream_quality__automatic, "Automatic", R.id.fragment_stream_quality__high, "High"},
            {R.layout.fragment_settings_download_quality, R.id.fragment_offline_stream_quality__standard, "Standard"},
            {R.layout.dialog_sort, R.id.dialog_sort_checkbox__newest_added, "Newest added", R.id.dialog_sort_checkbox__za, "Z to A"},
            {R.layout.dialog_epg_filter, R.id.dialog_epg_filter_checkbox__all, "All channels", R.id.dialog_epg_filter_checkbox__favourites, "Favourite channels"},
            {R.layout.fragment_media_list_page, R.id.no_results_textview, "No results"},
            {R.layout.fragment_channel_list, R.id.no_results_textview, "No results"},
            {R.layout.item_search_state, R.id.no_results, "No results", R.id.search_hint, "Search"},
            {R.layout.popup_search_suggestions, R.id.moreResults, "More results"},
            {R.layout.fragment_my_downloads, R.id.fragment_my_downloads__find_more, "Find more to download"},
            {R.layout.fragment_my_tvods, R.id.fragment_my_tvods__purchase_enabled, "You have no rentals yet. Rent a film to watch it here.",
                    R.id.fragment_my_tvods__purchase_disabled, "You have no rentals."},
            {R.layout.activity_inhome_scanner, R.id.dialog_inhome_scanner__scan_again, "Scan again", R.id.dialog_inhome_scanner__scan_later, "Scan later",
                    R.id.dialog_inhome_scanner__watch_now, "Watch now", R.id.dialog_inhome_scanner__watch_later, "Watch later"},
            {R.layout.item_series_detail_rv_header, R.id.item_series_detail_rv_header__category_title, "Genre"},
            {R.layout.dialog_kids_mode, R.id.okButton, "OK", R.id.closeButton, "Close"},
            {R.layout.activity_locked_media, R.id.activity_locked_media__close, "Close"},
            {R.layout.dialog_asset_info, R.id.dialog_close_button, "Close"},
            {R.layout.fragment_offline_mode, R.id.fragment_offline_mode__message, "No internet connection. Check your network and try again."},
            {R.layout.sport_list, R.id.sport_list__show_more_button, "Show more"},
            {R.layout.item_channel_list, R.id.comingNext, "Coming next"},
            {R.layout.fragment_main_epg, R.id.fragment_main_epg__no_favourites_data_info, "You have no favourite channels yet."},
    };

    @Test
    public void buttonsAndLabelsReadWordsFromTheBackEndsTranslations() {
        // The splash screen loads the back end's translations before it starts the main screen,
        // and every layout inflated afterwards has to show words taken from them.
        Intent main = nextStartedActivity(Robolectric.buildActivity(SplashScreenActivity.class).setup().get(), SytaFenGoActivity.class);
        ActivityController<SytaFenGoActivity> controller = Robolectric.buildActivity(SytaFenGoActivity.class, main).setup();
        SytaFenGoActivity activity = controller.get();
        List<String> wrong = new ArrayList<>();
        for (Object[] screen : WORDS) {
            // Each row of WORDS is a layout id followed by pairs of view id and expected word;
            // each layout is inflated in the main activity's context with no parent.
            View root = LayoutInflater.from(activity).inflate((int) screen[0], null);
            // i steps by 2 over the pairs, and screen[i + 1] is the word expected for the view
            // screen[i].
            for (int i = 1; i < screen.length; i += 2) {
                // If the id names a container, the loop below follows first children down until it
                // reaches a view that is not a group; that view must be a TextView or the cast
                // fails.
                View view = root.findViewById((int) screen[i]);
                while (view instanceof ViewGroup) view = ((ViewGroup) view).getChildAt(0);
                // Empty text falls back to the hint, so fields are compared on their hint. A null
                // hint becomes the string "null" and never matches.
                String text = ((TextView) view).getText().length() > 0 ? ((TextView) view).getText().toString() : String.valueOf(((TextView) view).getHint());
                // A mismatch is recorded as "entry name=actual text", and all of them are asserted
                // together at the end, so one run reports every wrong word, not only the first.
                if (!text.equals(screen[i + 1])) wrong.add(activity.getResources().getResourceEntryName((int) screen[i]) + "=" + text);
            }
        }
        // the toolbar's items, shown as tooltips and read aloud
        activity.invalidateOptionsMenu();
        // The toolbar menu is rebuilt, then its titles are read in item order and compared in the
        // List.toString form.
        android.view.Menu menu = shadowOf(activity).getOptionsMenu();
        List<CharSequence> items = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) items.add(menu.getItem(i).getTitle());
        // The activity is destroyed before the asserts, so it is torn down whether they pass or
        // fail.
        controller.destroy();
        assertTrue(wrong.toString(), wrong.isEmpty());
        assertEquals("[Search, Voice search, Add to favourites, Filter, Sort, Filter, Edit, Apply, TV guide, Cast]", items.toString());
    }

    /** Posts the SSO page's form as the web view would: its hidden fields, a user and a password. */
    private static HttpURLConnection submitSsoPage(String pageUrl, String user, String password) throws Exception {
        // Fetches the page's HTML first, because its hidden fields are part of the form.
        String page;
        try (InputStream in = new URL(pageUrl).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The user and password go in unencoded, so they must not contain form delimiters such as
        // '&' or '='.
        StringBuilder form = new StringBuilder("username=" + user + "&password=" + password);
        // Hidden inputs are found by the single-quoted name/value pattern; each value is
        // URL-encoded, and each field is appended in the order it appears on the page.
        Matcher hidden = Pattern.compile("name='(\\w+)' value='([^']*)'").matcher(page);
        while (hidden.find()) form.append('&').append(hidden.group(1)).append('=').append(URLEncoder.encode(hidden.group(2), "UTF-8"));
        Uri action = Uri.parse(pageUrl);
        // The form posts back to the page's own URL with its query dropped (only scheme, authority
        // and path).
        HttpURLConnection post = (HttpURLConnection) new URL(action.getScheme() + "://" + action.getAuthority() + action.getPath()).openConnection();
        // Redirects are not followed, so the caller can read the 302 and its Location, as the web
        // view client would see it. The request goes out when the caller asks for the response
        // code.
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        post.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        return post;
    }

    @Test
    public void olleLogsInOnTheStandInsSsoPageAsSweden() throws Exception {
        // The SSO pages carry the device's ANDROID_ID as their state, so it is set before the
        // activity builds its page URL.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        LoginSsoActivity sso = Robolectric.buildActivity(LoginSsoActivity.class).setup().get();
        WebView page = sso.mWebView;
        assertTrue(CoreTestSupport.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null));
        String pageUrl = shadowOf(page).getLastLoadedUrl();
        // The login page has to come from this class's server, under its /sso/ path.
        assertTrue(pageUrl, pageUrl.startsWith(server.url() + "/sso/"));

        HttpURLConnection right = submitSsoPage(pageUrl, "olle", "fjell-7");
        assertEquals(302, right.getResponseCode());
        // shouldOverrideUrlLoading returning true means the app handles the redirect with its code
        // itself instead of letting the web view load it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, right.getHeaderField("Location")));
        // on to the consent screen, or the main screen once olle has answered (the stand-in keeps it per class)
        assertTrue(CoreTestSupport.waitFor(() -> shadowOf(sso).peekNextStartedActivity() != null));
        // Whatever screen comes next, the domain stored from this login is Sweden.
        assertEquals(Domain.SE, app().getApplicationSharedData().getDomain());
    }
}
