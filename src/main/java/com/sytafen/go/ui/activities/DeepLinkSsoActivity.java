/*
 * Entry point for deep links. It turns the incoming intent's extras, or failing that its URI, into
 * a deep-link action. It then either brings the running app forward with that action's bundle or
 * cold-starts it through the splash screen, and it finishes itself either way. A new intent
 * delivered to an existing instance is stored and handled on the next resume. The static helpers
 * choose between the two paths from whether the home activity was created and from the action's
 * start-over flag.
 */
package com.sytafen.go.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sytafen.go.bus.events.KillApplicationEvent;
import com.sytafen.go.bus.events.KillWindowActivityEvent;
import com.sytafen.go.controllers.deeplink.BaseDeepLinkAction;
import com.sytafen.go.controllers.deeplink.DeepLinkController;
import com.sytafen.go.data.model.MenuItems;
import com.sytafen.go.inhome.InHomeStatus;
import com.sytafen.go.ui.activities.base.BaseActivity;
import com.squareup.otto.Subscribe;

public class DeepLinkSsoActivity extends BaseActivity {

  /**
   * Set by onNewIntent so onResume processes the replaced intent; the first intent is handled in
   * onCreate instead.
   */
  private boolean shouldHandleNewIntent = false;

  @Override
  protected void onNewIntent(Intent intent) {
    setIntent(intent);
    shouldHandleNewIntent = true;
    super.onNewIntent(intent);
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (shouldHandleNewIntent) {
      handleDeepLinkIntent(getIntent());
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A restored instance finishes before handling anything, so the same link is not processed
    // again.
    if (savedInstanceState != null) {
      finish();
      return;
    }

    mDeepLinkController = new DeepLinkController(mAppConfigController);

    dataBus.post(new KillWindowActivityEvent());

    handleDeepLinkIntent(getIntent());
  }

  private void handleDeepLinkIntent(final Intent intent) {
    Uri uri = intent.getData();
    BaseDeepLinkAction deepLinkAction = mDeepLinkController.getFromBundle(intent.getExtras());
    // Extras take priority; the URI is parsed only when the extras yield no action and the URI has
    // a host.
    if (deepLinkAction == null && intent.getData() != null && intent.getData().getHost() != null) {
      deepLinkAction = mDeepLinkController
              .getActionForUrl(uri, this, mTranslationController);
    }

    if (deepLinkAction != null) {
      executeIfAppWorks(deepLinkAction);
    } else {
      finish();
    }
  }


  private void executeIfAppWorks(final BaseDeepLinkAction deepLinkAction) {
    relaunchOrPerformOnApp(this, deepLinkAction.getStartOver(), deepLinkAction.asBundle());
    finish();
  }

  @Subscribe
  @Override
  public void onKillApplicationEvent(final KillApplicationEvent event) {
    finish();
  }

  @Override
  public void onInHomeStatusChanged(final InHomeStatus inHomeStatus) {
  }

  public static void relaunchOrResumeApp(final Context context, MenuItems menuItems) {
    // Only the resume path carries the menu items; the launch path passes no bundle.
    if (shouldIRelaunch(false)) {
      resumeApp(context, menuItems);
    } else {
      launchApp(context, null);
    }
  }

  public static void relaunchOrPerformOnApp(final Context context, boolean startOver, Bundle bundle) {
    if (shouldIRelaunch(startOver)) {
      performOnApp(context, bundle);
    } else {
      launchApp(context, bundle);
    }
  }

  /**
   * True means reuse the running app. Example: home created and startOver false gives
   * performOnApp; home not created, or startOver true, gives a fresh launch.
   */
  private static boolean shouldIRelaunch(boolean startOver) {
    return SytaFenGoActivity.homeCreated && !startOver;
  }

  private static void resumeApp(final Context context, MenuItems menuItems) {
    final Intent launchIntent = new Intent(
      context,
      WindowActivity.windowCreated ? WindowActivity.class : SytaFenGoActivity.class);
    launchIntent.putExtra("generic_menu", menuItems);
    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    context.startActivity(launchIntent);
  }

  private static void performOnApp(final Context context, Bundle bundle) {
    final Intent launchIntent = new Intent(
            context,
            SytaFenGoActivity.class);
    if (bundle != null) {
      launchIntent.putExtras(bundle);
    }
    // CLEAR_TOP with SINGLE_TOP removes activities above the home activity and delivers the bundle
    // to it as a new intent instead of stacking a copy.
    launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
            Intent.FLAG_ACTIVITY_SINGLE_TOP);
    context.startActivity(launchIntent);
  }

  private static void launchApp(final Context context, Bundle bundle) {
    final Intent launchIntent = new Intent(
      context,
      SplashScreenActivity.class);
    SplashScreenActivity.setCheckForRootTask(false);
    if (bundle != null) {
      launchIntent.putExtras(bundle);
    }
    // NEW_TASK with CLEAR_TASK discards the existing task, so the splash screen starts the app
    // from scratch.
    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    context.startActivity(launchIntent);
  }
}
