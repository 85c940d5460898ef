/*
 * Robolectric tests that drive the main activity with bottom-bar taps, Back presses and a trip
 * through the player, then check what its back-stack manager reports. One BackendServer serves the
 * whole class. Each test makes the download service unbindable before it builds any activity. The
 * first test reaches the main screen through the intent the splash screen starts. The second logs
 * in, plays a film from its detail page, and returns by delivering the player's Back intent to the
 * same main activity controller.
 */
package com.sytafen.go.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.sytafen.go.player.PlayerActivity;
import com.sytafen.go.services.MediaDownloadService;
import com.sytafen.go.ui.fragments.MoviesFragment;
import com.sytafen.go.ui.fragments.base.CommonFragment;
import com.sytafen.go.ui.fragments.est.EstDetailFragment;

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
 * The main screen's back stack (RedevMainBackStackManager on RedevBackStackManager): a second
 * screen opened from the bottom bar goes away on Back, and the cached start screen comes back as
 * the same fragment with its state; Back from the player returns to the page it was started from.
 */
@RunWith(RobolectricTestRunner.class)
public class MainBackStackTest {

    @Rule
    public final TestRule bus = CoreTestSupport.emptiesTheBus();

    /**
     * Static so the class-level start and stop hooks can reach it; one instance serves both tests.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = BackendServer.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test(timeout = 60000)
    public void backReturnsToTheCachedStartScreen() {
        // ShadowApplication makes bindService fail for this component. It is declared before the
        // first activity is built so that no binding made during setup reaches the download
        // service.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), MediaDownloadService.class));
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Polls until the splash has started something. peek leaves the intent queued so the next
        // line can take it; the assertion fails if waitFor gives up.
        assertTrue(CoreTestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        Intent main = shadowOf(splash).getNextStartedActivity();
        // Built from the splash's own intent, so the main activity gets whatever extras and action
        // the splash set.
        SytaFenGoActivity activity = Robolectric.buildActivity(SytaFenGoActivity.class, main).setup().get();
        // Runs the main looper's pending tasks, so fragment transactions posted during setup are
        // committed before the back stack is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The fragment object and its tag are kept so that, after Back, the test can check
        // identity and not just type.
        CommonFragment start = activity.getBackStackManager().getCurrentCommonFragment();
        assertTrue(start.isFragmentCacheable());
        String startTag = activity.getCurrentFragmentTag();

        // Child index 2 of the bottom bar; in the other test the same index leads to
        // MoviesFragment.
        CoreTestSupport.tap(activity.mBottomBarView.getChildAt(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(startTag, activity.getCurrentFragmentTag());
        // Two entries: the cached start screen below the newly opened one.
        assertEquals(2, activity.getBackStackManager().getMyStackCount());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(startTag, activity.getCurrentFragmentTag());
        // assertSame shows that Back reused the cached instance rather than creating a new
        // fragment, and the next line checks that its view still exists.
        assertSame(start, activity.getBackStackManager().getCurrentCommonFragment());
        assertTrue(start.isAdded() && start.getView() != null);
        assertEquals(1, activity.getBackStackManager().getMyStackCount());
    }

    /**
     * Takes, rather than peeks, the next started intent, so a later call sees the intent after it.
     * It fails when the started component is not the expected class.
     */
    private static Intent next(android.app.Activity from, Class<?> expected) {
        assertTrue(CoreTestSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text. The instanceof
     * test sits in the loop condition, so a leaf view skips the loop and returns false.
     */
    private static boolean holds(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (holds(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test(timeout = 90000)
    public void backFromAFilmPlayedFromTheFilmsPageReturnsToThatPage() {
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), MediaDownloadService.class));
        // Signs in through the login form, so the main screen opens for a logged-in user instead
        // of a guest.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText("anna");
        ((EditText) login.findViewById(R.id.password)).setText("nordlys-42");
        CoreTestSupport.tap(login.findViewById(R.id.email_sign_in_button));
        // The controller is kept and not only the activity, so newIntent can later deliver the
        // player's intent to this same instance.
        ActivityController<SytaFenGoActivity> main = Robolectric.buildActivity(SytaFenGoActivity.class, next(login, SytaFenGoActivity.class)).setup();
        SytaFenGoActivity activity = main.get();

        CoreTestSupport.tap(activity.mBottomBarView.getChildAt(2));
        // A one-element array lets the lambda store the list it found, because a captured local
        // must be effectively final.
        RecyclerView[] films = new RecyclerView[1];
        // Waits for the Films fragment, a RecyclerView inside its view, at least one laid-out row,
        // and a first row that shows the title.
        assertTrue(CoreTestSupport.waitFor(() -> activity.getBackStackManager().getCurrentCommonFragment() instanceof MoviesFragment
                && (films[0] = list(activity.getBackStackManager().getCurrentCommonFragment().getView())) != null
                && films[0].getChildCount() > 0 && holds(films[0].getChildAt(0), "The Long Winter")));
        CoreTestSupport.tap(films[0].getChildAt(0));
        assertTrue(CoreTestSupport.waitFor(() -> activity.getBackStackManager().getCurrentCommonFragment() instanceof EstDetailFragment));
        View play = activity.getBackStackManager().getCurrentCommonFragment().requireView().findViewById(R.id.fragment_est_detal_media_icons);
        // isShown is true only when the view and all of its ancestors are visible, so the wait
        // also covers the page finishing its load.
        assertTrue(CoreTestSupport.waitFor(play::isShown));
        // the user scrolls the page down to it
        activity.getBackStackManager().getCurrentCommonFragment().requireView().findViewById(R.id.fragment_est_detail_scroll_view).scrollTo(0, play.getBottom());
        CoreTestSupport.tap(play);

        // The player is built from the intent the main activity started when Play was tapped.
        ActivityController<PlayerActivity> player = Robolectric.buildActivity(PlayerActivity.class, next(activity, PlayerActivity.class)).setup();
        player.get().onBackPressed();
        Intent back = next(player.get(), SytaFenGoActivity.class);
        // The player is torn down before its intent reaches the main screen, the way it would
        // finish on a device.
        player.pause().stop().destroy();
        // newIntent sends the intent to the existing activity, so the back stack built before
        // playback is still there to be checked.
        main.newIntent(back);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getBackStackManager().getCurrentCommonFragment() instanceof EstDetailFragment);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getBackStackManager().getCurrentCommonFragment() instanceof MoviesFragment);
    }

    /**
     * Depth-first search that returns the first RecyclerView in the tree, or null when there is
     * none.
     */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
