/*
 * Drives the settings screen end to end under Robolectric, against a backend server started once
 * for the class. Each test logs in the test account through LoginActivity, follows the activity
 * starts the app queues, and taps views while CoreTestSupport.waitFor polls for results. The
 * helpers next, row, withText, settings and tapEntry find started intents, list rows, text views
 * and the settings fragment. The shared login helper stores the main screen's controller in
 * opened, which an @After method destroys. post talks to the backend directly to prepare data
 * before the screen is opened.
 */
package com.sytafen.go.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sytafen.go.CoreTestSupport;
import com.sytafen.go.R;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.services.MediaDownloadService;
import com.sytafen.go.ui.activities.LoginActivity;
import com.sytafen.go.ui.activities.SplashScreenActivity;
import com.sytafen.go.ui.activities.SytaFenGoActivity;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The settings screen of a logged-in user: it shows the account, a switch is stored in the
 * user's settings, and its log-out button ends the session and starts the app again as a guest.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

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

    /**
     * Waits until the app has queued an activity start, then takes it off the queue with
     * getNextStartedActivity (unlike peek), so a later call sees the following start. Fails unless
     * the started class is the expected one, and returns the intent so the test can build that
     * activity from it.
     */
    private static Intent next(Class<?> expected) {
        SytaFenGoApplication app = (SytaFenGoApplication) RuntimeEnvironment.getApplication();
        assertTrue(CoreTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test(timeout = 60000)
    public void settingsStoreASwitchAndLogOut() {
        SytaFenGoApplication app = (SytaFenGoApplication) RuntimeEnvironment.getApplication();
        // Robolectric makes any binding to the download service fail, so the login does not
        // connect to that service in the test.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MediaDownloadService.class));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("anna");
        ((EditText) login.findViewById(R.id.password)).setText("nordlys-42");
        // Signing in makes the login screen start the main screen, which next picks up below.
        CoreTestSupport.tap(login.findViewById(R.id.email_sign_in_button));
        // The main screen is built from the very intent the login started, so it receives that
        // intent's extras.
        ActivityController<SytaFenGoActivity> mainScreen = Robolectric.buildActivity(SytaFenGoActivity.class, next(SytaFenGoActivity.class)).setup();
        SytaFenGoActivity main = mainScreen.get();

        // Opens settings by its menu tag; the fragment appears later, hence the wait.
        main.selectMenuItemByTag("settings", false);
        assertTrue(CoreTestSupport.waitFor(() -> settings(main) != null));
        SettingsFragment screen = settings(main);

        // The settings screen shows the email typed at login.
        assertEquals("anna", ((TextView) screen.requireView().findViewById(R.id.fragment_settings__email)).getText().toString());
        CompoundButton mobile = screen.requireView().findViewById(R.id.fragment_settings__allow_download_on_mobile_network_switch);
        // The switch starts off in the stored settings, so the tap below must be what turns it on.
        assertFalse(app.getApplicationSharedData().canDownloadOnMobileNetwork());
        // the user scrolls the page down to it
        mobile.requestRectangleOnScreen(new Rect(0, 0, mobile.getWidth(), mobile.getHeight()), true);
        CoreTestSupport.tap(mobile);
        // One tap flips the stored value, not only the switch's look.
        assertTrue(app.getApplicationSharedData().canDownloadOnMobileNetwork());

        CoreTestSupport.tap(screen.requireView().findViewById(R.id.fragment_settings__logout_button));
        Intent splash = next(SplashScreenActivity.class);
        // Logging out starts the splash screen flagged as coming from a logged-in user, and the
        // session is over.
        assertTrue(splash.getBooleanExtra("is_from_login_user", false));
        assertFalse(app.getLoginController().isLoggedIn());

        // the old main screen goes with its task; the guest's main screen opens on its home, not on the settings
        mainScreen.pause().stop().destroy();
        // The splash screen, built from the logout's intent, starts a fresh main screen for the
        // guest.
        Robolectric.buildActivity(SplashScreenActivity.class, splash).setup();
        SytaFenGoActivity guest = Robolectric.buildActivity(SytaFenGoActivity.class, next(SytaFenGoActivity.class)).setup().get();
        assertTrue(CoreTestSupport.waitFor(() -> !guest.getSupportFragmentManager().getFragments().isEmpty()));
        // Once any fragment has been added, none of the guest screen's fragments is a settings
        // fragment.
        assertNull(settings(guest));
    }

    /** The stand-in's answer to a POST of the body, in a session of the token's (none: a login). */
    private static String post(String path, String token, String body) throws Exception {
        // Goes straight to the backend at its url plus the path, without passing through the app.
        java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(server.url() + path).openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        // A null token sends no session header, as for the login call.
        if (token != null) post.setRequestProperty("X-Session-Token", token);
        // Closing the stream ends the JSON body before the response is read.
        try (java.io.OutputStream out = post.getOutputStream()) {
            out.write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        // Reads the whole response as UTF-8; HttpURLConnection throws here on an error status,
        // which fails the test.
        return new String(post.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The row of the list that shows the text. */
    private static android.view.View row(android.view.ViewGroup list, String text) {
        // Returns the direct child of the list that holds, at any depth, a TextView with exactly
        // the given text, or null if no child does.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    private static android.view.View withText(android.view.View view, String text) {
        // Searches depth-first: the view itself, then each child's subtree in order, returning the
        // first TextView with exactly this text or null.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test(timeout = 60000)
    public void aDeviceRemovedInMyDevicesLeavesTheOtherListed() throws Exception {
        // anna has downloaded a film on two devices
        String token = com.google.gson.JsonParser.parseString(post("/api/v1/customers/login", null,
                "{\"username\": \"anna\", \"password\": \"nordlys-42\"}")).getAsJsonObject().get("token").getAsString();
        // Registers the same asset as downloaded on two named devices, so My devices lists two
        // rows.
        post("/download-manager/canaldigitaldth/devices/tablet-1/downloads/assets/201", token, "{\"deviceName\": \"Anna's tablet\"}");
        post("/download-manager/canaldigitaldth/devices/phone-2/downloads/assets/201", token, "{\"deviceName\": \"Anna's phone\"}");
        SytaFenGoActivity main = annasSettings();
        // the delete icon offers to delete all downloads
        android.view.View delete = settings(main).requireView().findViewById(R.id.fragment_settings__delete_all_downloads_icon);
        delete.requestRectangleOnScreen(new android.graphics.Rect(0, 0, delete.getWidth(), delete.getHeight()), true);
        // The tap opens a popup window rather than a view inside the activity.
        CoreTestSupport.tap(delete);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the popup's first frame lays out its rows
        // The most recently added window, the last one in this list, is the popup just opened.
        java.util.List<android.view.View> popups = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        CoreTestSupport.tap(withText(popups.get(popups.size() - 1), "Delete all downloads"));
        // Idles for the pressed-state duration so the tapped row's click is delivered.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getPressedStateDuration()));
        android.view.View myDevices = settings(main).requireView().findViewById(R.id.fragment_settings__my_devices_container);
        myDevices.requestRectangleOnScreen(new android.graphics.Rect(0, 0, myDevices.getWidth(), myDevices.getHeight()), true);
        // Opens the My devices screen.
        CoreTestSupport.tap(myDevices);
        // A one-slot array lets the polling lambda keep the list it found, since a lambda cannot
        // assign to a local variable.
        androidx.recyclerview.widget.RecyclerView[] devices = new androidx.recyclerview.widget.RecyclerView[1];
        // Polls until the list exists and both devices have rows.
        assertTrue(CoreTestSupport.waitFor(() -> (devices[0] = main.findViewById(R.id.fragment_my_devices__recycler_view)) != null
                && row(devices[0], "Anna's tablet") != null && row(devices[0], "Anna's phone") != null));
        // Taps the delete button inside the tablet's row, which opens a confirmation popup.
        CoreTestSupport.tap(row(devices[0], "Anna's tablet").findViewById(R.id.item_my_device__delete));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the popup's first frame lays out its rows
        java.util.List<android.view.View> windows = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        // Confirms the removal in the newest window.
        CoreTestSupport.tap(withText(windows.get(windows.size() - 1), "Remove device"));
        // a list's row is clicked once its pressed state has shown
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getPressedStateDuration()));
        // The adapter drops to one item first, and the view's children follow on a later frame.
        assertTrue(CoreTestSupport.waitFor(() -> devices[0].getAdapter().getItemCount() == 1));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the list's next frame
        // After that frame only one row view remains, and it belongs to the phone.
        assertEquals(1, devices[0].getChildCount());
        assertTrue(row(devices[0], "Anna's phone") != null);
    }

    /** anna's main screen (the start loads the words first), on More -> Settings. */
    private SytaFenGoActivity annasSettings() {
        SytaFenGoApplication app = (SytaFenGoApplication) RuntimeEnvironment.getApplication();
        // As in the first test, binding to the download service is made to fail.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MediaDownloadService.class));
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // The splash screen queues a main-screen start; this takes it off the queue and drops it,
        // so the start picked up after signing in is the login's.
        next(SytaFenGoActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("anna");
        ((EditText) login.findViewById(R.id.password)).setText("nordlys-42");
        CoreTestSupport.tap(login.findViewById(R.id.email_sign_in_button));
        // Kept in opened so the @After method destroys it even when the test fails.
        opened = Robolectric.buildActivity(SytaFenGoActivity.class, next(SytaFenGoActivity.class)).setup();
        SytaFenGoActivity main = opened.get();
        android.view.ViewGroup bar = main.findViewById(R.id.bottom_bar);
        // Tapping the bottom bar's last child opens the More menu.
        CoreTestSupport.tap(bar.getChildAt(bar.getChildCount() - 1));
        androidx.recyclerview.widget.RecyclerView menu = main.findViewById(R.id.item_more_menu_container__recyclerview);
        // Waits for the menu to be on screen with a Settings row before tapping it.
        assertTrue(CoreTestSupport.waitFor(() -> menu.isShown() && row(menu, "Settings") != null));
        CoreTestSupport.tap(row(menu, "Settings"));
        // Waits for both the fragment and its view, since callers read views from it at once.
        assertTrue(CoreTestSupport.waitFor(() -> settings(main) != null && settings(main).getView() != null));
        return main;
    }

    /**
     * Stays null unless the shared login helper sets it; the switch-and-logout test builds its own
     * screens and never sets it.
     */
    private ActivityController<SytaFenGoActivity> opened;

    /** The main screen a test opened leaves the process-wide bus with it. */
    @org.junit.After
    public void destroyMainScreen() {
        // Destroys a screen only when a test opened one through the shared helper.
        if (opened != null) opened.destroy();
    }

    /** Taps the settings page's entry, scrolled onto the screen. */
    private static void tapEntry(SytaFenGoActivity main, int id) {
        android.view.View entry = settings(main).requireView().findViewById(id);
        // Scrolls the entry into view before tapping, since entries lower on the page may be off
        // screen.
        entry.requestRectangleOnScreen(new Rect(0, 0, entry.getWidth(), entry.getHeight()), true);
        CoreTestSupport.tap(entry);
    }

    @Test(timeout = 60000)
    public void helpAndTermsShowTheirTextsAndTheNielsenLinkOpensTheOptOutPage() throws Exception {
        SytaFenGoActivity main = annasSettings();
        // Help loads its text as HTML into a WebView.
        tapEntry(main, R.id.fragment_settings__help_container);
        assertTrue(CoreTestSupport.waitFor(() -> main.findViewById(R.id.fragment_settings_info_page__webview) != null));
        // Checks that the HTML handed to loadDataWithBaseURL holds a greeting heading with the
        // account holder's name.
        assertTrue(shadowOf((android.webkit.WebView) main.findViewById(R.id.fragment_settings_info_page__webview)).getLastLoadDataWithBaseURL().data
                .contains("<h3>Hi Anna Berg</h3>"));
        // Back leaves the info page and makes the settings fragment visible again.
        main.onBackPressed();
        assertTrue(CoreTestSupport.waitFor(() -> settings(main).isVisible()));
        tapEntry(main, R.id.fragment_settings__terms_of_use_container);
        TextView[] terms = new TextView[1];
        // Terms show as plain text in a TextView, not a WebView, and the text starts with the
        // terms heading.
        assertTrue(CoreTestSupport.waitFor(() -> (terms[0] = main.findViewById(R.id.fragment_settings_info_page__textview)) != null
                && terms[0].getText().toString().startsWith("Terms of use\nYour subscription is for you")));
        // the link lies below the text, which keeps its own taps
        TextView nielsen = main.findViewById(R.id.nielsen_link);
        assertEquals("Audience measurement by Nielsen", nielsen.getText().toString());
        CoreTestSupport.tap(terms[0]);
        CoreTestSupport.tap(nielsen);
        android.webkit.WebView[] page = new android.webkit.WebView[1];
        // Waits for the link's WebView and for a URL loaded in it.
        assertTrue(CoreTestSupport.waitFor(() -> (page[0] = main.findViewById(R.id.nielsen_webview)) != null && shadowOf(page[0]).getLastLoadedUrl() != null));
        // Fetches that URL and checks that the page offers an opt-out link.
        try (java.io.InputStream in = new java.net.URL(shadowOf(page[0]).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes()).contains(">Opt out</a>"));
        }
    }

    @Test(timeout = 60000)
    public void thePrivacyNoticeOpensItsText() {
        SytaFenGoActivity main = annasSettings();
        // The privacy entry opens a page whose notice row must be shown before it is tapped.
        tapEntry(main, R.id.fragment_settings__privacy_policy_container);
        TextView[] notice = new TextView[1];
        assertTrue(CoreTestSupport.waitFor(() -> (notice[0] = main.findViewById(R.id.fragment_settings_privacy__privacy_notice)) != null && notice[0].isShown()));
        assertEquals("Privacy notice", notice[0].getText().toString());
        CoreTestSupport.tap(notice[0]);
        // The notice opens an info page that shows its description text.
        assertTrue(CoreTestSupport.waitFor(() -> main.findViewById(R.id.fragment_privacy_info__description) != null && "We store your choices and use them only as you allow."
                .equals(((TextView) main.findViewById(R.id.fragment_privacy_info__description)).getText().toString())));
    }

    @Test(timeout = 60000)
    public void readMoreUnderACutConsentOpensItsWholeText() {
        SytaFenGoActivity main = annasSettings();
        tapEntry(main, R.id.fragment_settings__privacy_policy_container);
        android.view.ViewGroup[] consents = new android.view.ViewGroup[1];
        // Waits until consents with both titles are listed.
        assertTrue(CoreTestSupport.waitFor(() -> (consents[0] = main.findViewById(R.id.fragment_settings_privacy__consent_container)) != null
                && row(consents[0], "Personalised service") != null && row(consents[0], "News") != null));
        // the long text is cut to its first line and offers Read more; the short one shows whole, without it
        android.view.View cut = row(consents[0], "Personalised service");
        TextView readMore = cut.findViewById(R.id.item_consent__description_read_more);
        // Polled, so the check does not depend on when the cut is applied.
        assertTrue(CoreTestSupport.waitFor(readMore::isShown));
        assertFalse(row(consents[0], "News").findViewById(R.id.item_consent__description_read_more).isShown());
        assertEquals("Read more", readMore.getText().toString());
        CoreTestSupport.tap(readMore);
        assertTrue(CoreTestSupport.waitFor(() -> main.findViewById(R.id.fragment_privacy_info__description) != null && main.findViewById(R.id.fragment_privacy_info__description).isShown()));
        // The info page takes its title from the consent it was opened from.
        assertEquals("Personalised service", ((TextView) main.findViewById(R.id.fragment_privacy_info__title)).getText().toString());
        String whole = ((TextView) main.findViewById(R.id.fragment_privacy_info__description)).getText().toString();
        // Checking only the start and end is enough to show that the whole text is displayed, not
        // just its first line.
        assertTrue(whole.startsWith("We use what you watch") && whole.endsWith("who answer within a month."));
    }

    private static SettingsFragment settings(SytaFenGoActivity main) {
        // Returns the first SettingsFragment among the fragments added to the activity's fragment
        // manager, or null; fragments nested inside other fragments are not searched.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingsFragment) {
                return (SettingsFragment) fragment;
            }
        }
        return null;
    }
}
