/*
 * Runs the in-home check end to end under Robolectric against a local BackendServer started once
 * for the class. Tests drive the real LoginActivity, InHomeService and InHomeScannerAcitvity and
 * read the outcome from the in-home status in ApplicationSharedData. They poll with
 * CoreTestSupport.waitFor, because logins and the service finish asynchronously. Because
 * Robolectric only records started activities and services, helpers replay those intents by hand.
 * Other helpers log in through the form, find views by predicate, tap a visible text or its
 * clickable ancestor, walk from the films tab to the home-only film's lock, and post JSON straight
 * to the server to prepare a user's state.
 */
package com.sytafen.go.inhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sytafen.go.CoreTestSupport;
import com.sytafen.go.R;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.data.model.Domain;
import com.sytafen.go.services.MediaDownloadService;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.ui.activities.InHomeScannerAcitvity;
import com.sytafen.go.ui.activities.LoginActivity;
import com.sytafen.go.ui.activities.SplashScreenActivity;
import com.sytafen.go.ui.activities.SytaFenGoActivity;
import com.sytafen.go.ui.views.buttons.LockButton;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.Predicate;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * The in-home check: no UPnP device of the operator answers on this network, so the user counts
 * as not at home unless the location service says otherwise (it finds anna's home network, not
 * olle's). With the feature on in the device settings, a login starts the check; the lock of a film
 * that plays only at home opens the scanner, which runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class InHomeCheckTest {

    @Rule
    public final TestRule bus = CoreTestSupport.emptiesTheBus();

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        // The server's address is read back through server.url() in post, so no port is fixed
        // anywhere else in the class.
        server = BackendServer.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        // Stopped once after all tests, so every test shares the same server and whatever state
        // earlier tests left in it.
        server.stop();
    }

    @Test
    public void theCheckRunsAtLogin() {
        SytaFenGoApplication app = (SytaFenGoApplication) RuntimeEnvironment.getApplication();
        // bindService for the download service returns false here, so screens reached after login
        // do not bind a real download service in this test.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MediaDownloadService.class));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("anna");
        ((EditText) login.findViewById(R.id.password)).setText("nordlys-42");
        // The tap only starts the login; its result arrives asynchronously, hence the polling
        // below.
        CoreTestSupport.tap(login.findViewById(R.id.email_sign_in_button));

        // A one-element array lets the lambda update it. It is or-ed across polls because each
        // poll drains the started-service queue, so the in-home start may be consumed by an
        // earlier poll than the one that returns.
        boolean[] started = new boolean[1];
        assertTrue(CoreTestSupport.waitFor(() -> {
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                started[0] |= InHomeService.class.getName().equals(service.getComponent().getClassName());
            }
            return started[0];
        }));
    }

    @Test
    public void withoutAnInHomeDeviceTheUserIsNotAtHome() {
        SytaFenGoApplication app = (SytaFenGoApplication) RuntimeEnvironment.getApplication();
        ApplicationSharedData sharedData = app.getApplicationSharedData();
        // Preset to InHome so that reaching NotInHome proves the service wrote the status; a start
        // from NotInHome would pass even if the service did nothing.
        sharedData.setInHomeStatus(InHomeStatus.InHome);

        // Creates the service and delivers one start command with start id 1, as the system would
        // on startService.
        Robolectric.buildService(InHomeService.class).create().startCommand(0, 1);

        assertTrue(CoreTestSupport.waitFor(() -> sharedData.getInHomeStatus() == InHomeStatus.NotInHome));
        // waitFor only yields a boolean, so this repeats the check to report the actual status if
        // it failed.
        assertEquals(InHomeStatus.NotInHome, sharedData.getInHomeStatus());
    }

    @Test(timeout = 120000)
    public void aCheckAwayFromHomeAfterOneAtHomeEndsTheInHomeStatus() throws IOException {
        // The second user logs in and answers both consents with NO directly on the server, so the
        // app's later login for that user asks no consent questions and logIn reaches the main
        // screen.
        String token = com.google.gson.JsonParser.parseString(post("/api/v1/customers/login", "{\"username\":\"olle\",\"password\":\"fjell-7\"}", null))
                .getAsJsonObject().get("token").getAsString();
        post("/v2/user/consents", "{\"consents\":[{\"consentId\":\"PERSONALIZED\",\"value\":\"NO\"},{\"consentId\":\"INAPP_NEWS\",\"value\":\"NO\"}]}", token);
        SytaFenGoApplication app = (SytaFenGoApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MediaDownloadService.class));
        ApplicationSharedData sharedData = app.getApplicationSharedData();

        logIn("anna", "nordlys-42", Domain.NO);
        // The controller is kept so the second run below reaches the same service instance.
        ServiceController<InHomeService> check = Robolectric.buildService(InHomeService.class).create().startCommand(0, 1);
        assertTrue(CoreTestSupport.waitFor(() -> sharedData.getInHomeStatus() == InHomeStatus.InHome));
        logIn("olle", "fjell-7", Domain.SE);
        // Start id 2 marks a new command to the already created service, now for the second user's
        // account.
        check.startCommand(0, 2);
        assertTrue(CoreTestSupport.waitFor(() -> sharedData.getInHomeStatus() == InHomeStatus.NotInHome));
    }

    @Test
    public void theScannerShowsOneStateAtATime() {
        SytaFenGoApplication app = (SytaFenGoApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MediaDownloadService.class));
        // NotInHome is preset before the scanner is built, so it opens scanning rather than on a
        // result.
        app.getApplicationSharedData().setInHomeStatus(InHomeStatus.NotInHome);
        Activity scanner = Robolectric.buildActivity(InHomeScannerAcitvity.class).setup().get();
        int[] states = {R.id.dialog_inhome_scanner__bubble_progress_container,
                R.id.dialog_inhome_scanner__decoder_not_found_container, R.id.dialog_inhome_scanner__decoder_found_container};
        StringBuilder shown = new StringBuilder();
        // Builds one digit per container in the order of states: 1 when the view and all its
        // ancestors are visible. The expected 100 means only the progress container shows.
        for (int state : states) shown.append(scanner.findViewById(state).isShown() ? 1 : 0);
        assertEquals("100", shown.toString());
    }

    /**
     * Depth-first pre-order search: the view is tested before its children, so the first match in
     * layout order wins. A view that is not a group ends the loop at once, and null means no match
     * anywhere below.
     */
    private static View find(View view, Predicate<View> what) {
        if (what.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), what);
            if (found != null) return found;
        }
        return null;
    }

    /** Logs the user in on the login screen; returns the main screen it opens. */
    private static ActivityController<SytaFenGoActivity> logIn(String user, String password, Domain country) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((Spinner) login.findViewById(R.id.countrySpinner)).setSelection(country.getId());
        ((EditText) login.findViewById(R.id.email)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        CoreTestSupport.tap(login.findViewById(R.id.email_sign_in_button));
        // Login is done once the login screen has started its next activity; that intent is handed
        // to the main screen so it starts as the app would start it.
        assertTrue(CoreTestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
        return Robolectric.buildActivity(SytaFenGoActivity.class, shadowOf(login).getNextStartedActivity()).setup();
    }

    /** Taps the view that shows the text, or the row that holds it. */
    private static void tap(View in, String text) {
        View[] found = new View[1];
        // The assignment inside the condition keeps the view found by the successful poll.
        // getGlobalVisibleRect also demands that part of it is on screen, not only laid out.
        assertTrue(text, CoreTestSupport.waitFor(() -> (found[0] = find(in, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())
                && v.getGlobalVisibleRect(new Rect()))) != null));
        View tile = found[0];
        while (!tile.isClickable()) tile = (View) tile.getParent();
        CoreTestSupport.tap(tile);
    }

    /** Opens the home-only film from the films' list, taps its lock and runs the checks the app started; returns the scanner. */
    private static Activity scanFromTheLock(SytaFenGoActivity main) {
        SytaFenGoApplication app = (SytaFenGoApplication) RuntimeEnvironment.getApplication();
        ViewGroup bar = main.findViewById(R.id.bottom_bar);
        // The bar fills asynchronously; the films tab is at index 2, so at least three children
        // are needed.
        assertTrue(CoreTestSupport.waitFor(() -> bar.getChildCount() > 2));
        CoreTestSupport.tap(bar.getChildAt(2));

        // the films' list, scrolled to the film
        RecyclerView[] list = new RecyclerView[1];
        View[] found = new View[1];
        // Waits for the current fragment's view to hold a RecyclerView with an adapter of at least
        // five items and keeps it in list[0].
        assertTrue(CoreTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(main.getCurrentFragmentTag()) != null
                && (list[0] = (RecyclerView) find(main.getSupportFragmentManager().findFragmentByTag(main.getCurrentFragmentTag()).getView(),
                        v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null && ((RecyclerView) v).getAdapter().getItemCount() >= 5)) != null));
        Predicate<View> film = v -> v instanceof TextView && "Moose Island".equals(((TextView) v).getText().toString()) && v.getGlobalVisibleRect(new Rect());
        // Scrolls one position at a time, at most five, idling the main looper after each so the
        // list lays out, and stops once the title is visibly on screen.
        for (int i = 0; i < 5 && find(list[0], film) == null; i++) {
            list[0].scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        tap(list[0], "Moose Island");

        // its page, scrolled to the lock
        assertTrue(CoreTestSupport.waitFor(() -> (found[0] = find(main.getSupportFragmentManager().findFragmentByTag(main.getCurrentFragmentTag()).getView(),
                v -> v instanceof LockButton && v.isShown())) != null
                && (found[0].requestRectangleOnScreen(new Rect(0, 0, found[0].getWidth(), found[0].getHeight()), true) || true)
                && found[0].getHeight() > 0 && found[0].getGlobalVisibleRect(new Rect())));
        // In the wait above, || true keeps the result of the scroll request from failing the
        // condition; only a laid-out lock with a visible rectangle passes.
        CoreTestSupport.tap(found[0]);
        assertTrue(CoreTestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        // The lock only records its intent, so that intent is replayed into a new scanner
        // activity.
        Activity scanner = Robolectric.buildActivity(InHomeScannerAcitvity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // the device runs the checks the app started (at login and from the scanner)
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            // Started services are only recorded too. The loop drains the queue and runs each
            // in-home start by hand, so both the login's check and the scanner's check run; other
            // services are skipped.
            if (InHomeService.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildService(InHomeService.class, service).create().startCommand(0, 1);
            }
        }
        return scanner;
    }

    /**
     * Posts a JSON body with the se user-domain header and, when given, the session token, then
     * returns the whole response body. An HTTP error status surfaces as an IOException from
     * getInputStream.
     */
    private static String post(String path, String body, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("X-User-Domain", "se");
        if (token != null) c.setRequestProperty("X-Session-Token", token);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test(timeout = 120000)
    public void theHomeOnlyFilmsLockOpensTheScannerWhichFindsTheHomeOfAnnaNotOfOlle() throws IOException {
        // olle answered the consent questions on another device before, so this login asks none
        String token = com.google.gson.JsonParser.parseString(post("/api/v1/customers/login", "{\"username\":\"olle\",\"password\":\"fjell-7\"}", null))
                .getAsJsonObject().get("token").getAsString();
        post("/v2/user/consents", "{\"consents\":[{\"consentId\":\"PERSONALIZED\",\"value\":\"NO\"},{\"consentId\":\"INAPP_NEWS\",\"value\":\"NO\"}]}", token);
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), MediaDownloadService.class));

        ActivityController<SytaFenGoActivity> olle = logIn("olle", "fjell-7", Domain.SE);
        Activity olles = scanFromTheLock(olle.get());
        // Advances the main looper's clock by eleven seconds so timers that the scanner posted
        // there can run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(CoreTestSupport.waitFor(() -> olles.findViewById(R.id.dialog_inhome_scanner__decoder_not_found_container).isShown()));
        // The not-found state and the stored status must agree.
        assertEquals(InHomeStatus.NotInHome, ((SytaFenGoApplication) RuntimeEnvironment.getApplication()).getApplicationSharedData().getInHomeStatus());

        // olle scans later and logs out in More, Settings: his main screen's task ends with the logout
        CoreTestSupport.tap(olles.findViewById(R.id.dialog_inhome_scanner__scan_later));
        // Scan later finishes the scanner at once rather than waiting for a result.
        assertTrue(olles.isFinishing());
        ViewGroup bar = olle.get().findViewById(R.id.bottom_bar);
        // The last item of the bottom bar is More.
        CoreTestSupport.tap(bar.getChildAt(bar.getChildCount() - 1));
        tap(olle.get().findViewById(R.id.item_more_menu_container__recyclerview), "Settings");
        assertTrue(CoreTestSupport.waitFor(() -> olle.get().findViewById(R.id.fragment_settings__logout_button) != null
                && olle.get().findViewById(R.id.fragment_settings__logout_button).isShown()));
        // Logging out here lets the next login start from a logged-out state.
        CoreTestSupport.tap(olle.get().findViewById(R.id.fragment_settings__logout_button));
        // the logout starts the splash screen in a new task and ends olle's main screen
        assertTrue(CoreTestSupport.waitFor(() -> shadowOf(olle.get()).peekNextStartedActivity() != null));
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(olle.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(olle.get().isFinishing());
        // The old main screen is taken through its remaining lifecycle so it does not stay alive
        // beside the one the next login builds.
        olle.pause().stop().destroy();

        Activity annas = scanFromTheLock(logIn("anna", "nordlys-42", Domain.NO).get());
        // The same lock, now used by the first user, must end on the found container.
        assertTrue(CoreTestSupport.waitFor(() -> annas.findViewById(R.id.dialog_inhome_scanner__decoder_found_container).isShown()));
    }
}
