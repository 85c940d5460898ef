/*
 * Walks the guest sign-up flow through real activities against a test backend started with an
 * SSO-off remote configuration, while System.out is captured. Each step is built from the intent
 * the previous activity started, and views are found by id or by their visible text. The form is
 * submitted twice: first with an e-mail lacking the at sign, then with a valid one. The captured
 * output must show one tracked lead and the profile update with the name.
 */
package com.sytafen.go.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sytafen.go.CoreTestSupport;
import com.sytafen.go.R;
import com.sytafen.go.services.MediaDownloadService;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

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

/**
 * The guest's contact form: with the operator's remote configuration turning SSO off, More's Log in
 * opens the Welcome screen, whose guest button opens the contact form; a bad e-mail shows the form's
 * error and sends nothing, a good one sends the lead to Mixpanel, which the back-end stand-in takes.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestLeadTest {

    @Rule
    public final TestRule bus = CoreTestSupport.emptiesTheBus();

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        // System properties are process-wide, so this one is set before the backend starts and
        // cleared after it stops, keeping the SSO-off configuration out of later test classes.
        System.setProperty("swrve.resources", "stubs/swrve-sso-off.json");
        server = BackendServer.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
        System.clearProperty("swrve.resources");
    }

    /**
     * Pops the started intent and checks its target class, then builds and sets up that activity,
     * so the flow passes through each real screen.
     */
    private static Activity next(Activity from, Class<? extends Activity> expected) {
        assertTrue(CoreTestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Depth-first search for the first TextView, buttons included, whose text equals the given
     * string exactly; returns null when no view matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test(timeout = 90000)
    public void moreLogInOpensWelcomeWhoseGuestFormSendsKarisLeadOnlyWithAGoodEmail() {
        // Binding to the download service fails here, so the screens run without it.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), MediaDownloadService.class));
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        // The lines the assertions look for are printed to System.out; autoflush keeps the buffer
        // current while waitFor polls it.
        System.setOut(new PrintStream(seen, true));
        try {
            Activity main = next(Robolectric.buildActivity(SplashScreenActivity.class).setup().get(), SytaFenGoActivity.class);
            ViewGroup bar = main.findViewById(R.id.bottom_bar);
            // The last child of the bottom bar is the More tab.
            CoreTestSupport.tap(bar.getChildAt(bar.getChildCount() - 1));
            RecyclerView menu = main.findViewById(R.id.item_more_menu_container__recyclerview);
            assertTrue(CoreTestSupport.waitFor(() -> menu.isShown() && withText(menu, "Log in") != null));
            CoreTestSupport.tap(withText(menu, "Log in"));

            Activity welcome = next(main, WelcomeActivity.class);
            CoreTestSupport.tap(welcome.findViewById(R.id.activity_pre_login__anonymous_login));
            Activity form = next(welcome, DataCollectorActivity.class);
            ((EditText) form.findViewById(R.id.act_dat_collector__name)).setText("Kari");
            ((EditText) form.findViewById(R.id.act_dat_collector__phone)).setText("+47 400 00 000");
            ((EditText) form.findViewById(R.id.act_dat_collector__email)).setText("kari.example.test");
            CoreTestSupport.tap(form.findViewById(R.id.act_data_collector__checkbox));
            CoreTestSupport.tap(form.findViewById(R.id.act_data_collector__button));
            // The e-mail has no at sign, so the form must show its error and start no activity.
            assertTrue(form.findViewById(R.id.act_data_collector__error).isShown());
            assertNull(shadowOf(form).peekNextStartedActivity());

            ((EditText) form.findViewById(R.id.act_dat_collector__email)).setText("kari@example.test");
            CoreTestSupport.tap(form.findViewById(R.id.act_data_collector__button));
            next(form, SytaFenGoActivity.class);
            // Mixpanel sends its queue a minute after the first event
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            // The captured output serves as the failure message, so a timeout shows what was
            // printed.
            assertTrue(seen.toString(), CoreTestSupport.waitFor(() -> seen.toString().contains("mixpanel track kari@example.test: Lead")
                    && seen.toString().contains("mixpanel engage kari@example.test: $set {\"Name\":\"Kari\"}")));
            // Splitting on the marker gives one more part than there are markers when text follows
            // the last marker. A result of 2 therefore means the lead was tracked once, and the
            // rejected submission tracked nothing.
            assertEquals(2, seen.toString().split(": Lead").length);
        } finally {
            System.setOut(out);
            // The captured output is written to the real stream afterwards, so it still appears in
            // the test log, also on failure.
            out.print(seen);
        }
    }
}
