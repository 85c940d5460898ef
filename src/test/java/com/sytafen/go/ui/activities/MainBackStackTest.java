package com.sytafen.go.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.sytafen.go.CoreTestSupport;
import com.sytafen.go.services.MediaDownloadService;
import com.sytafen.go.ui.fragments.base.CommonFragment;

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

/**
 * The main screen's back stack (RedevMainBackStackManager on RedevBackStackManager): a second
 * screen opened from the bottom bar goes away on Back, and the cached start screen comes back as
 * the same fragment with its state.
 */
@RunWith(RobolectricTestRunner.class)
public class MainBackStackTest {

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

    @Test(timeout = 60000)
    public void backReturnsToTheCachedStartScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), MediaDownloadService.class));
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertTrue(CoreTestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        Intent main = shadowOf(splash).getNextStartedActivity();
        SytaFenGoActivity activity = Robolectric.buildActivity(SytaFenGoActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        CommonFragment start = activity.getBackStackManager().getCurrentCommonFragment();
        assertTrue(start.isFragmentCacheable());
        String startTag = activity.getCurrentFragmentTag();

        activity.mBottomBarView.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(startTag, activity.getCurrentFragmentTag());
        assertEquals(2, activity.getBackStackManager().getMyStackCount());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(startTag, activity.getCurrentFragmentTag());
        assertSame(start, activity.getBackStackManager().getCurrentCommonFragment());
        assertTrue(start.isAdded() && start.getView() != null);
        assertEquals(1, activity.getBackStackManager().getMyStackCount());
    }
}
