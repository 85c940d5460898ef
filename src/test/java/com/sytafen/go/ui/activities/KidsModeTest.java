/*
 * Logs a user in through the splash and login screens against a test backend, then switches kids
 * mode with the PIN dialog: once from the Settings switch and once from the More menu rows. Each
 * test checks the dialog's error after a wrong PIN and the mode stored in the application's shared
 * data, which must change only after the right PIN. The main screen controller made by logIn is
 * kept in a field so that it can be torn down after every test.
 */
package com.sytafen.go.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sytafen.go.CoreTestSupport;
import com.sytafen.go.R;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.services.MediaDownloadService;
import com.sytafen.go.ui.fragments.HomeFragment;
import com.sytafen.go.ui.fragments.SettingsFragment;
import com.sytafen.go.utils.AdultMode;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import org.junit.After;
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
import org.robolectric.android.controller.ActivityController;

/**
 * Kids mode switched from the More menu and from the Settings switch with the PIN check of the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class KidsModeTest {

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
    public void device() {
        // Fixes the secure ANDROID_ID setting before each test and makes binding to the download
        // service fail.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), MediaDownloadService.class));
    }

    private static SytaFenGoApplication app() {
        return (SytaFenGoApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Pops the next started intent and checks its target, but returns the intent without building
     * it. The assertion message names the activity that never started.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        assertTrue(expected.getSimpleName(), CoreTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Assigned only by logIn, so every test must log in before the After step tears this
     * controller down.
     */
    private ActivityController<SytaFenGoActivity> main;

    /** The main screen leaves the process-wide bus, so that the next test's PIN events reach only its own. */
    @After
    public void closeMainScreen() {
        main.pause().stop().destroy();
    }

    private SytaFenGoActivity logIn(String user, String password) {
        // the app starts on its splash screen, which loads the translations
        next(Robolectric.buildActivity(SplashScreenActivity.class).setup().get(), SytaFenGoActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        CoreTestSupport.tap(login.findViewById(R.id.email_sign_in_button));
        // The controller is stored before its activity is returned, so closeMainScreen can end it.
        return (main = Robolectric.buildActivity(SytaFenGoActivity.class, next(login, SytaFenGoActivity.class)).setup()).get();
    }

    /**
     * Collects every TextView text in the tree, depth-first in child order, so a row matches on
     * any of its nested labels.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Opens the More tab and taps its row, named as the current menu names it. */
    private static void tapMoreRow(SytaFenGoActivity activity, String name) {
        ViewGroup bar = activity.findViewById(R.id.bottom_bar);
        // The bar is filled only after start, so the wait comes before its last child, the More
        // tab, is picked.
        assertTrue(CoreTestSupport.waitFor(() -> bar.getChildCount() > 0));
        CoreTestSupport.tap(bar.getChildAt(bar.getChildCount() - 1));
        RecyclerView menu = activity.findViewById(R.id.item_more_menu_container__recyclerview);
        assertTrue(name, CoreTestSupport.waitFor(() -> menu.isShown() && texts(menu).contains(name)));
        // Only rows laid out as RecyclerView children are searched, and every matching row is
        // tapped, not just the first.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (texts(menu.getChildAt(i)).contains(name)) CoreTestSupport.tap(menu.getChildAt(i));
        }
    }

    private static DialogFragment enterPin(SytaFenGoActivity activity, String pin) {
        // The dialog is added under its tag after the tap, and its view exists only once the
        // fragment is created, hence the two waits.
        assertTrue(CoreTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("KidsModeDialog") != null));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("KidsModeDialog");
        assertTrue(CoreTestSupport.waitFor(() -> dialog.getView() != null));
        ((EditText) dialog.getView().findViewById(R.id.pinEditText)).setText(pin);
        CoreTestSupport.tap(dialog.getView().findViewById(R.id.okButton));
        // Returned so the caller can read its error text or type another PIN into the same dialog.
        return dialog;
    }

    @Test(timeout = 90000)
    public void theSettingsKidsSwitchAsksToEnterKidsModeAndTurnsItOnOnlyWithTheRightPin() {
        SytaFenGoActivity activity = logIn("anna", "nordlys-42");
        tapMoreRow(activity, "Settings");
        assertTrue(CoreTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(activity.getCurrentFragmentTag()) instanceof SettingsFragment));
        CompoundButton kids = activity.findViewById(R.id.fragment_settings__adult_mode_enabled_switch);
        // kids mode is offered from the start: the switch goes off, then on again
        CoreTestSupport.tap(kids);
        assertFalse(kids.isChecked());
        CoreTestSupport.tap(kids);

        // With the switch turned back on, the PIN dialog must appear; 0000 is the wrong PIN here.
        DialogFragment dialog = enterPin(activity, "0000");
        assertEquals("Kids mode", ((TextView) dialog.getView().findViewById(R.id.infoTextView)).getText().toString());
        TextView error = dialog.getView().findViewById(R.id.errorTextView);
        assertTrue(CoreTestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE && error.getText().toString().startsWith("Wrong PIN.")));
        // A wrong PIN leaves the switch off and the stored mode at NORMAL.
        assertFalse(kids.isChecked() || app().mApplicationSharedData.isAdultModeEnabled());
        assertEquals(AdultMode.NORMAL, app().mApplicationSharedData.getAdultMode());
        ((EditText) dialog.getView().findViewById(R.id.pinEditText)).setText("1234");
        CoreTestSupport.tap(dialog.getView().findViewById(R.id.okButton));
        // After the right PIN, the mode is stored as KIDS, the enabled flag is set and the main
        // screen returns to the home fragment.
        assertTrue(CoreTestSupport.waitFor(() -> app().mApplicationSharedData.getAdultMode() == AdultMode.KIDS));
        assertTrue(app().mApplicationSharedData.isAdultModeEnabled());
        assertTrue(CoreTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(activity.getCurrentFragmentTag()) instanceof HomeFragment));
    }

    @Test(timeout = 90000)
    public void kidsModeIsEnteredWithThePinAndLeftOnlyWithTheRightOne() {
        SytaFenGoActivity activity = logIn("anna", "nordlys-42");

        // the first switch asks for the PIN too; anna's is 1234
        tapMoreRow(activity, "Kids mode");
        enterPin(activity, "1234");
        assertTrue(CoreTestSupport.waitFor(() -> app().mApplicationSharedData.getAdultMode() == AdultMode.KIDS));

        // Once kids mode is on, the More row carries the leave label, so finding it also shows the
        // menu was rebuilt.
        tapMoreRow(activity, "Leave kids mode");
        DialogFragment wrong = enterPin(activity, "0000");
        TextView error = wrong.getView().findViewById(R.id.errorTextView);
        // the 403 branch: the wrong-PIN text (KIDS_09), not the generic error
        assertTrue(CoreTestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE && error.getText().length() > 0));
        assertTrue(!error.getText().toString().equals("Something went wrong. Please try again."));
        // A rejected PIN leaves kids mode on.
        assertEquals(AdultMode.KIDS, app().mApplicationSharedData.getAdultMode());

        ((EditText) wrong.getView().findViewById(R.id.pinEditText)).setText("1234");
        CoreTestSupport.tap(wrong.getView().findViewById(R.id.okButton));
        assertTrue(CoreTestSupport.waitFor(() -> app().mApplicationSharedData.getAdultMode() == AdultMode.NORMAL));
        // Finding the row under its first label again shows the menu followed the switch back to
        // NORMAL, which the wait inside tapMoreRow asserts.
        tapMoreRow(activity, "Kids mode");
    }
}
