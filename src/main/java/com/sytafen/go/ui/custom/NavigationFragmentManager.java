/*
 * Builds the fragment for a menu Category by checking its tags in a fixed order, reusing fragments
 * that declare themselves cacheable, and sends fragments either to the main back-stack activity
 * or, on extra-large tablets for fragments that ask for it, to a separate WindowActivity. The last
 * fragment sent to each target is stored, so an activity that registers later through
 * onMainCreated or onWindowCreated gets it back and can show it. Activities must report their
 * creation and destruction so the stored references stay current, and setCurrentActivity supplies
 * the fallback activity used to launch the window and checked by loadSettings. Login and welcome
 * screens are started here, choosing the SSO login activity whenever the app config enables SSO.
 */
package com.sytafen.go.ui.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Supplier;
import com.sytafen.go.controllers.AppConfigController;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.ui.activities.SytaFenGoActivity;
import com.sytafen.go.ui.activities.LoginActivity;
import com.sytafen.go.ui.activities.LoginSsoActivity;
import com.sytafen.go.ui.activities.WelcomeActivity;
import com.sytafen.go.ui.activities.WindowActivity;
import com.sytafen.go.ui.activities.base.BackstackActivity;
import com.sytafen.go.ui.activities.base.BaseActivity;
import com.sytafen.go.ui.fragments.CMSRootFragment;
import com.sytafen.go.ui.fragments.CatchUpFragment;
import com.sytafen.go.ui.fragments.CatchUpTabletFragment;
import com.sytafen.go.ui.fragments.ChannelListFragment;
import com.sytafen.go.ui.fragments.ContentProvidersFragment;
import com.sytafen.go.ui.fragments.ContentProvidersHomeFragment;
import com.sytafen.go.ui.fragments.EPGFragment;
import com.sytafen.go.ui.fragments.FavouritesFragment;
import com.sytafen.go.ui.fragments.FavouritesTabletFragment;
import com.sytafen.go.ui.fragments.HomeFragment;
import com.sytafen.go.ui.fragments.MoviesFragment;
import com.sytafen.go.ui.fragments.MoviesTabletFragment;
import com.sytafen.go.ui.fragments.MyDownloadsFragment;
import com.sytafen.go.ui.fragments.MyTVODsFragment;
import com.sytafen.go.ui.fragments.RecentlyWatchedFragment;
import com.sytafen.go.ui.fragments.RecentlyWatchedTabletFragment;
import com.sytafen.go.ui.fragments.SeriesFragment;
import com.sytafen.go.ui.fragments.SeriesTabletFragment;
import com.sytafen.go.ui.fragments.SettingsFragment;
import com.sytafen.go.ui.fragments.TVODsFragment;
import com.sytafen.go.ui.fragments.TVODsTabletFragment;
import com.sytafen.go.ui.fragments.TvGuideFragment;
import com.sytafen.go.ui.fragments.base.CommonFragment;
import com.sytafen.go.utils.ScreenHelper;
import com.sytafen.go.utils.ScreenSize;
import com.sytafen.go.utils.Utils;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class NavigationFragmentManager {

    /**
     * Application-level context used for screen-size lookups and as the Intent context when
     * starting WindowActivity.
     */
    private Context mContext;
    /**
     * Only read for its SSO flag, which picks the login activity class.
     */
    private AppConfigController mAppConfigController;

    /**
     * CommonFragment cache allows us to reuse the same Fragment that alreaday exist.
     * <p>
     * Fragment that should be cached should declare this using isFragmentCacheable.
     */
    private HashMap<Category, CommonFragment> mFragmentCache;

    /**
     * Set in onMainCreated and cleared in onMainDestroyed, so while null any fragment for the main
     * window is only stored in mMainFragment.
     */
    private BackstackActivity mMainActivity;
    /**
     * Cleared by onWindowDestroyed or, on extra-large tablets, by tryToNullableWindowActivity;
     * while null, loadIntoWindowActivity starts a new WindowActivity.
     */
    private BackstackActivity mWindowActivity;
    /**
     * Set only through setCurrentActivity and may be null; it is the fallback launcher for
     * WindowActivity and the activity loadSettings may finish.
     */
    private BaseActivity mCurrentActivity;
    private Pair<CommonFragment, String> mMainFragment; // Last CommonFragment being opened on Main Window
    /**
     * Unlike mMainFragment, this is not cleared when the window is destroyed, so the next window
     * created is handed the last window fragment.
     */
    private Pair<CommonFragment, String> mWindowFragment; // Last CommonFragment being opened on Popup Window

    public NavigationFragmentManager(Context context, AppConfigController appConfigController) {
        this.mContext = context;
        this.mAppConfigController = appConfigController;
        mFragmentCache = new HashMap<>();
    }

    /**
     * Returns the last fragment sent to the main window since the last main screen was destroyed,
     * or null if none was sent since.
     */
    public Pair<CommonFragment, String> onMainCreated(BackstackActivity it) {
        // Registering before returning means any loadFragment call from here on goes straight into
        // this activity instead of only being stored.
        mMainActivity = it;
        return getLastMainFragment();
    }

    public void onMainDestroyed(BackstackActivity it) {
        // The identity check stops a late destroy callback from an older main screen from clearing
        // a newer one that has already registered.
        if (mMainActivity == it) {
            mMainActivity = null;
            // What was loaded into it went with it: only a fragment sent later waits for the next main screen.
            mMainFragment = null;
        }
    }

    /**
     * The returned pair may have been shown by an earlier window already, since it persists across
     * window destruction.
     */
    public Pair<CommonFragment, String> onWindowCreated(BackstackActivity it) {
        mWindowActivity = it;
        return getLastFragment();
    }

    public void onWindowDestroyed(BackstackActivity it) {
        if (mWindowActivity == it) {
            mWindowActivity = null;
        }
    }

    private Pair<CommonFragment, String> getLastMainFragment() {
        return mMainFragment;
    }

    private Pair<CommonFragment, String> getLastFragment() {
        return mWindowFragment;
    }

    /**
     * Tags are tested in the order below and the first match wins, so tags ["video", "series"]
     * give a series fragment because "series" is checked before "video"; null or empty tags, or
     * tags matching none of these, give null. The cache is keyed by the category alone, so a hit
     * returns the stored fragment without running the supplier for that tag.
     */
    public CommonFragment getFragmentByCategory(Category category, Context context) {
        List<String> tags = category.getTags();
        if (CollectionUtils.isEmpty(tags)) {
            return null;
        }

        if (tags.contains("tv-guide")) {
            return cacheWrapper(category, () -> TvGuideFragment.newInstance(category.getName()));
        }

        if (tags.contains("home")) {
            return cacheWrapper(category, () -> getHomeFragment(category));
        }

        if (tags.contains("my-downloads")) {
            return cacheWrapper(category, () -> getDownloadFragment(context, category));
        }

        if (tags.contains("sports-area")) {
            return cacheWrapper(category, () -> CMSRootFragment.newInstance(category));
        }

        if (tags.contains("providers")) {
            return cacheWrapper(category, () -> getContentProvidersFragment(category));
        }

        if (tags.contains("home-layout")) {
            return cacheWrapper(category, () -> getProvidersHomeFragment(category));
        }

        if (tags.contains("recently-watched")) {
            return cacheWrapper(category, () -> getRecentlyWatchedFragment(context, category));
        }

        if (tags.contains("settings")) {
            return cacheWrapper(category, () -> SettingsFragment.newInstance(category.getName()));
        }

        if (tags.contains("favourites")) {
            return cacheWrapper(category, () -> getFavouritesFragment(context, category));
        }

        if (tags.contains("epg-list")) {
            return cacheWrapper(category, () -> EPGFragment.newInstance(category.getName()));
        }

        if (tags.contains("tvod")) {
            return cacheWrapper(category, () -> getTvodsFragment(context, category));
        }

        if (tags.contains("my-tvods")) {
            return cacheWrapper(category, () -> getMyTvodsFragment(context, category));
        }

        if (tags.contains("catchup")) {
            return cacheWrapper(category, () -> getCatchupFragment(context, category));
        }

        if (tags.contains("live")) {
            return cacheWrapper(category, () -> getChannelListFragment(category));
        }

        if (tags.contains("series")) {
            return cacheWrapper(category, () -> getSeriesFragment(context, category));
        }

        if (tags.contains("video")) {
            return cacheWrapper(category, () -> getMoviesFragment(context, category));
        }
        //return null if no match
        return null;
    }

    public CommonFragment getContentProvidersFragment(Category category) {
        return ContentProvidersFragment.newInstance(category.getName(), category);
    }

    /**
     * The fragment gets a fresh Category holding only the id, not the original's tags or children;
     * TABLET_XLARGE picks the tablet layout and every other size the phone one.
     */
    public CommonFragment getMoviesFragment(Context context, Category category) {
        Category wrapper = new Category(category.getId());
        ScreenSize screenSize = ScreenHelper.getScreenSize(context);
        if (screenSize.equals(ScreenSize.TABLET_XLARGE)) {
            return MoviesTabletFragment.newInstance(wrapper, category.getName());
        } else {
            return MoviesFragment.newInstance(wrapper, category.getName());
        }
    }

    /**
     * Both parameters are ignored; the result is a new instance unless cacheWrapper already holds
     * one for the category.
     */
    public CommonFragment getDownloadFragment(Context context, Category category) {
        return MyDownloadsFragment.newInstance();
    }

    public CommonFragment getSeriesFragment(Context context, Category category) {
        Category wrapper = new Category(category.getId());
        ScreenSize screenSize = ScreenHelper.getScreenSize(context);
        if (screenSize.equals(ScreenSize.TABLET_XLARGE)) {
            return SeriesTabletFragment.newInstance(wrapper, category.getName());
        } else {
            return SeriesFragment.newInstance(wrapper, category.getName());
        }
    }

    public CommonFragment getCatchupFragment(Context context, Category category) {
        Category wrapper = new Category(category.getId());
        ScreenSize screenSize = ScreenHelper.getScreenSize(context);
        if (screenSize.equals(ScreenSize.TABLET_XLARGE)) {
            return CatchUpTabletFragment.newInstance(wrapper, category.getName());
        } else {
            return CatchUpFragment.newInstance(wrapper, category.getName());
        }
    }

    public CommonFragment getMyTvodsFragment(Context context, Category category) {
        Category wrapper = new Category(category.getId());
        return MyTVODsFragment.newInstance(wrapper, category.getName());
    }

    public CommonFragment getTvodsFragment(Context context, Category category) {
        Category wrapper = new Category(category.getId());
        ScreenSize screenSize = ScreenHelper.getScreenSize(context);
        if (screenSize.equals(ScreenSize.TABLET_XLARGE)) {
            return TVODsTabletFragment.newInstance(wrapper, category.getName());
        } else {
            return TVODsFragment.newInstance(wrapper, category.getName());
        }
    }

    /**
     * Unlike the sibling factories, this passes the original category itself rather than an
     * id-only copy.
     */
    public CommonFragment getFavouritesFragment(Context context, Category category) {
        ScreenSize screenSize = ScreenHelper.getScreenSize(context);
        if (screenSize.equals(ScreenSize.TABLET_XLARGE)) {
            return FavouritesTabletFragment.newInstance(category, category.getName());
        } else {
            return FavouritesFragment.newInstance(category, category.getName());
        }
    }

    public CommonFragment getRecentlyWatchedFragment(Context context, Category category) {
        Category wrapper = new Category(category.getId());
        ScreenSize screenSize = ScreenHelper.getScreenSize(context);
        if (screenSize.equals(ScreenSize.TABLET_XLARGE)) {
            return RecentlyWatchedTabletFragment.newInstance(wrapper, category.getName());
        } else {
            return RecentlyWatchedFragment.newInstance(wrapper, category.getName());
        }
    }

    public CommonFragment getHomeFragment(Category category) {
        // The home wrapper carries only the child categories: no id, name or tags.
        Category wrapper = new Category();
        wrapper.setCategories(category.getCategories());
        return HomeFragment.Companion.newInstance(category.getName(), wrapper);
    }

    public CommonFragment getProvidersHomeFragment(Category category) {
        // Tags are copied as well as children here, unlike getHomeFragment.
        Category wrapper = new Category();
        wrapper.setTags(category.getTags());
        wrapper.setCategories(category.getCategories());
        return ContentProvidersHomeFragment.newInstance(category.getName(), wrapper);
    }

    /**
     * Static, so it can be called without a manager instance; it never goes through the cache.
     */
    public static CommonFragment getChannelListFragment(Category category) {
        Category wrapper = new Category(category.getId());
        return ChannelListFragment.newInstance(wrapper, category.getName());
    }

    /**
     * Start login flow by starting the {@link WelcomeActivity}, or {@link LoginSsoActivity} when SSO is enabled
     */
    public void startWelcomeActivity(final Context context, final Bundle extra) {
        // The extras are copied into the Intent only when a bundle is given; a null bundle starts
        // the activity with no extras.
        final Intent intent = new Intent(context, mAppConfigController.isSSOEnabled() ? LoginSsoActivity.class : WelcomeActivity.class);
        if (extra != null) {
            intent.putExtras(extra);
        }
        context.startActivity(intent);
    }

    /**
     * Start the login Activity as new Task.
     *
     * @param context Activity Context
     */
    public void startLoginActivityAsNewTask(final Context context) {
        final Intent intent = new Intent(context, mAppConfigController.isSSOEnabled() ? LoginSsoActivity.class : LoginActivity.class);
        // With NEW_TASK the activity can be started from a non-activity context, and CLEAR_TOP
        // removes any activities above an existing instance of the login screen in its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void loadIntoMainActivity(CommonFragment fragment, String tag) {
        // Stored before delivery so that, if no main activity is registered, the fragment waits
        // here and is returned by onMainCreated.
        mMainFragment = new Pair<>(fragment, tag);
        if (mMainActivity != null) {
            loadIntoActivity(mMainActivity, fragment, tag);
        }

    }

    private void loadIntoWindowActivity(CommonFragment fragment, String tag) {
        // If the window exists but canLoadFragments is false, nothing is delivered now and the
        // pair stays here for the next onWindowCreated; the registered window activity must be a
        // WindowActivity for the cast below.
        mWindowFragment = new Pair<>(fragment, tag);
        if (mWindowActivity != null) {
            if (((WindowActivity) mWindowActivity).canLoadFragments()) {
                // Fire loadFragment.
                loadIntoActivity(mWindowActivity, fragment, tag);
            }
        } else {
            // With no window, a WindowActivity is started from the main or current activity; if
            // neither is registered no window is started and the fragment is only stored.
            if (mMainActivity != null) {
                mMainActivity.startActivity(new Intent(mContext, WindowActivity.class));
            } else if (getActivity() != null) {
                getActivity().startActivity(new Intent(mContext, WindowActivity.class));
            }
        }
    }

    private void loadIntoActivity(BackstackActivity activity, CommonFragment fragment, String tag) {
        activity.loadFragment(fragment, tag);
    }

    /**
     * Only an extra-large tablet combined with wrapInDialogOnTablet sends a fragment to the popup
     * window; on a phone, or for a fragment returning false, it always goes to the main window.
     */
    public void loadFragment(CommonFragment fragment, String tag) {
        Context context = mContext;
        ScreenSize screenSize = Utils.getScreen(context);
        if (screenSize == ScreenSize.TABLET_XLARGE && fragment.wrapInDialogOnTablet()) {
            loadIntoWindowActivity(fragment, tag);
        } else {
            loadIntoMainActivity(fragment, tag);
        }
    }

    // Fragment cache help us to re-use already created fragment.
    private CommonFragment cacheWrapper(Category category, Supplier<CommonFragment> block) {
        // Read Fragment from cache.
        if (mFragmentCache.containsKey(category))
            return mFragmentCache.get(category);
        // Create fragment.
        CommonFragment fragment = block.get();
        // Cache if necessary.
        if (fragment.isFragmentCacheable())
            mFragmentCache.put(category, fragment);
        // A fragment found in the cache is returned even if the supplier would now build a
        // different class, for example after a screen-size change; non-cacheable fragments are
        // built anew on every call. Lookup uses Category's equals and hashCode.
        return fragment;
    }

    /**
     * Load settings fragment and finish the current activity if it is the window activity
     */
    public void loadSettings() {
        // Requires a registered main activity that is a SytaFenGoActivity. Settings are
        // always shown in the main window.
        SytaFenGoActivity cdGo = (SytaFenGoActivity) mMainActivity;
        // If no settings category exists nothing is loaded, but the window activity below is still
        // finished.
        Optional<Category> categoryOpt = cdGo.getCategoryByTag("settings");
        if (categoryOpt.isPresent()) {
            Category category = categoryOpt.get();
            cdGo.loadFragmentForCategory(category, category.getName());
        }
        // The window is closed after the main window has been told to load settings, so the user
        // lands back on the main screen.
        if (getActivity() instanceof WindowActivity) {
            getActivity().finish();
        }
    }

    public BaseActivity getActivity() {
        return mCurrentActivity;
    }

    /**
     * To keep track of the current Activity
     */

    public void setCurrentActivity(BaseActivity currentActivity) {
        mCurrentActivity = currentActivity;
    }

    // On large tablets, forget the window activity reference.
    public void tryToNullableWindowActivity() {
        Context context = mContext;
        ScreenSize screenSize = Utils.getScreen(context);
        // Other screen sizes keep the reference; once cleared, the next window-bound fragment
        // starts a new WindowActivity.
        if (screenSize == ScreenSize.TABLET_XLARGE) {
            mWindowActivity = null;
        }
    }
}
