/*
 * Shows a fragment stack inside a dialog-like window: an outside view behind a container that
 * slides in, where tapping outside plays an exit animation and then finishes. onCreate asks the
 * navigation fragment manager for the first fragment, and finish reports the close back to that
 * manager, so any finish call passes through that hook. Bus events and the kill-application hook
 * all end in finish, guarded by isFinishing. A static counter shared by every instance drives
 * windowCreated. Fragment loading is gated by a flag that turns on two seconds after
 * fragmentLoaded.
 */
package com.sytafen.go.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.RedevBackStackManager;
import androidx.mediarouter.app.MediaRouteActionProvider;
import androidx.mediarouter.app.MediaRouteControllerDialogFragment;
import androidx.mediarouter.app.MediaRouteDialogFactory;

import butterknife.ButterKnife;

import com.sytafen.go.R;
import com.sytafen.go.bus.events.KillApplicationEvent;
import com.sytafen.go.bus.events.KillWindowActivityEvent;
import com.sytafen.go.bus.events.OpenFragmentByTagEvent;
import com.sytafen.go.ui.activities.base.BackstackActivity;
import com.sytafen.go.ui.custom.WindowBackStackManager;
import com.sytafen.go.ui.fragments.ControllerDialogFragment;
import com.sytafen.go.utils.GA;
import com.sytafen.go.utils.GoogleCastAvailability;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.squareup.otto.Subscribe;

public class WindowActivity extends BackstackActivity implements GA.GACompatible {

    public static final String TAG = "WindowActivity";

    // Views are bound by WindowActivity_ViewBinding
    View outsideView;

    /**
     * Hidden with GONE when the exit animation ends; that visibility also decides which of the two
     * animation ends is allowed to call finish.
     */
    View root;

    /**
     * Bound to the same id that getContainerId returns, so the back stack manager loads fragments
     * into this view.
     */
    View fragmentContainer;

    /**
     * Handed out through getToastContainer, so toasts appear inside this window.
     */
    View mToastContainer;

    /**
     * Built during field initialization, before onCreate; calling getContainerId this early works
     * because it returns a constant resource id and reads no instance state.
     */
    private WindowBackStackManager mWindowBackStackManager = new WindowBackStackManager(this, getContainerId());

    /**
     * Static, so every instance shares it. It is set in onCreate and cleared in onDestroy of the
     * last live instance.
     */
    public static boolean windowCreated;
    /**
     * Counts instances between onCreate and onDestroy. With two windows open and one destroyed, it
     * drops from 2 to 1 and windowCreated stays true.
     */
    private static int sLiveWindows;
    /**
     * Set by the first endActivity call, so later outside taps or back presses during the exit
     * animation do not restart it. It is never reset.
     */
    private boolean quitingInProgress = false;
    /**
     * False until 2000 ms after fragmentLoaded runs; read through canLoadFragments.
     */
    private boolean mIsLoaded = false;

    /**
     * Any fragment-open request closes this window. The isFinishing check keeps finish, and with
     * it onWindowDestroyed, from running a second time.
     */
    @Subscribe public void openFragmentByTagEvent(OpenFragmentByTagEvent event) {
        if (!isFinishing()) {
            finish();
        }
    }

    @Subscribe public void onKillWindowActivityEvent(KillWindowActivityEvent event) {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_window);
        sLiveWindows++;
        windowCreated = true;
        // The layout must be set first because the binding searches the decor view. Every bound
        // view is required, so a missing id fails here.
        ButterKnife.bind(this);
        // The navigation manager picks the first fragment, and a null pair loads nothing. The back
        // stack manager was already activated in BackstackActivity.onCreate.
        loadFragment(mNavigationFragmentManager.onWindowCreated(this));
        outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.show_background_wrapper_dialog));
        fragmentContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right_wrapper_dialog));
    }

    public boolean canLoadFragments() {
        return mIsLoaded;
    }

    public void fragmentLoaded() {
        // The no-argument Handler uses the calling thread's Looper, so mIsLoaded flips on that
        // thread two seconds later.
        new Handler().postDelayed(() -> mIsLoaded = true, 2000);
    }

    @Override protected View getToastContainer() {
        return mToastContainer;
    }

    @Override protected void onDestroy() {
        sLiveWindows--;
        // The flag is recomputed rather than cleared, so it turns false only when the count
        // reaches zero.
        windowCreated = sLiveWindows > 0;
        super.onDestroy();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_window, menu);

        // A finishing window keeps the inflated menu but skips both the cast setup and the
        // translation.
        if (isFinishing()) {
            return super.onCreateOptionsMenu(menu);
        }

        // The cast button is wired only for non-anonymous users on devices where Cast is
        // available.
        if (!mApplicationSharedData.isAnnonymousUser() && GoogleCastAvailability.isAvailable(this)) {
            MenuItem mediaRouteMenuItem =
                    CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item);

            MediaRouteActionProvider mediaRouteActionProvider =
                    (MediaRouteActionProvider) MenuItemCompat.getActionProvider(mediaRouteMenuItem);
            // Replaces the default controller dialog with ControllerDialogFragment.
            mediaRouteActionProvider.setDialogFactory(new MediaRouteDialogFactory() {
                @Override public MediaRouteControllerDialogFragment onCreateControllerDialogFragment() {
                    return new ControllerDialogFragment();
                }
            });
        }
        mTranslationController.translateMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public void finish() {
        // Runs before super.finish, so the navigation manager hears of every close, whether it
        // comes from events, the kill hook or the exit animation.
        mNavigationFragmentManager.onWindowDestroyed(this);
        super.finish();
    }

    @Override public void onKillApplicationEvent(KillApplicationEvent event) {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override public RedevBackStackManager getBackStackManager() {
        return mWindowBackStackManager;
    }

    @Override public int getContainerId() {
        return R.id.activity_window__fragment_container;
    }

    public void onOutsideClick(View v) {
        endActivity();
    }

    @Override protected void endActivity() {

        // Runs on every call, even when the exit is already in progress.
        dismissNotification();

        if (!quitingInProgress) {

            quitingInProgress = true;

            Animation backgroundAnimation =
                    AnimationUtils.loadAnimation(this, R.anim.hide_background_window_activity);
            Animation fragmentContainerAnimation =
                    AnimationUtils.loadAnimation(this, R.anim.slide_out_right_window_activity);

            // Both animations share one listener, so onAnimationEnd fires twice. The first call
            // hides root and finishes; the second sees root GONE or the activity finishing and
            // does nothing.
            Animation.AnimationListener animationListener = new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {
                }

                @Override public void onAnimationEnd(Animation animation) {
                    if (!isFinishing() && root.getVisibility() != View.GONE) {
                        root.setVisibility(View.GONE);
                        // Turns off the system exit transition because the slide-out has already
                        // played.
                        overridePendingTransition(0, 0);
                        finish();
                    }
                }

                @Override public void onAnimationRepeat(Animation animation) {
                }
            };
            backgroundAnimation.setAnimationListener(animationListener);
            fragmentContainerAnimation.setAnimationListener(animationListener);

            fragmentContainer.post(() -> fragmentContainer.startAnimation(fragmentContainerAnimation));
            outsideView.post(() -> outsideView.startAnimation(backgroundAnimation));
        }
    }

    @Override public String getScreenName() {
        return "";
    }
}
