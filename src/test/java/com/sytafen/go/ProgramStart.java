package com.sytafen.go;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sytafen.go.services.MediaDownloadService;
import com.sytafen.go.ui.activities.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README): the back-end stand-in, then the app under Robolectric from its
 * manifest, from the launcher activity through the app's own flow to its first screen, which it
 * prints. Not a test: surefire runs it only when named (-Dtest=ProgramStart).
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStart {

    private static BackendServer server;

    private static final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private static final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private static int startId;

    /** Before the application is created, so that its endpoints point at the stand-in and it finds the device's id. */
    @BeforeClass
    public static void startBackend() {
        server = BackendServer.start(Integer.getInteger("start.port", 0));
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5ca1ab1e0d15c0de");
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        {
            // a link opens the activity whose intent filter takes it, as Android routes it
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            String link = System.getProperty("start.link");
            if (link != null) launch = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            Application app = RuntimeEnvironment.getApplication();
            launch.setClassName(app, app.getPackageManager().resolveActivity(launch.setPackage(app.getPackageName()), 0).activityInfo.name);
            // the device's storage (16 GB, 8 GB free) and its Wi-Fi connection
            ShadowStatFs.registerStats("/", 4 << 20, 2 << 20, 2 << 20);
            WifiInfo wifi = ShadowWifiInfo.newInstance();
            shadowOf(wifi).setSupplicantState(SupplicantState.COMPLETED);
            shadowOf(wifi).setSSID("\"home\"");
            shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            // the host binds services as a device does: the app's bound service is created and hands on its binder
            services.put(MediaDownloadService.class.getName(), Robolectric.buildService(MediaDownloadService.class).create());
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaDownloadService.class),
                    services.get(MediaDownloadService.class.getName()).get().onBind(new Intent()));
            Activity screen = follow(open(launch));
            String user = System.getProperty("start.user");
            if (user != null) {
                // logs in as a user would, on the app's own login screen
                Activity login = open(new Intent(app, LoginActivity.class));
                ((EditText) login.findViewById(R.id.email)).setText(user);
                ((EditText) login.findViewById(R.id.password)).setText(System.getProperty("start.password", ""));
                login.findViewById(R.id.email_sign_in_button).performClick();
                screen = follow(login);
            }
            // the taps a user makes: each a visible text, in order
            for (String text : System.getProperty("start.taps", "").split(",")) {
                if (!text.trim().isEmpty()) screen = follow(tap(screen, text.trim()));
            }
            print(screen);
        }
    }

    /**
     * Starts an activity as a device does: an intent for a singleTask activity that runs already goes to
     * that one (onNewIntent), and the activities above it finish; else a new one is created on top.
     */
    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        for (int i = 0; i < activities.size() && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK; i++) {
            if (activities.get(i).get().getClass() != type) continue;
            for (int j = i + 1; j < activities.size(); j++) activities.get(j).get().finish();
            return activities.get(i).newIntent(intent).get();
        }
        activities.add(Robolectric.buildActivity(type, intent).setup());
        return activities.get(activities.size() - 1).get();
    }

    /** Runs each service the app starts (onCreate once, then onStartCommand) until it stops, as a device does. */
    static void runServices(Application app) throws Exception {
        for (Intent stopped; (stopped = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> c = services.remove(stopped.getComponent().getClassName());
            if (c != null) c.destroy();
        }
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            String name = started.getComponent().getClassName();
            // Robolectric lists a bind here too: the bound service runs already and takes no start command
            if (name.equals(MediaDownloadService.class.getName())) continue;
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), started).create());
            }
            services.get(name).withIntent(started).startCommand(0, ++startId);
        }
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (ServiceController<? extends Service> c : new ArrayList<>(services.values())) {
            if (shadowOf(c.get()).isStoppedBySelf()) {
                services.values().remove(c);
                c.destroy();
                continue;
            }
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, c.get().getClass());
            running.add(info);
        }
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(running);
    }

    /** Lets the main looper, the background work and the started services run, opens each activity the app starts, destroys each that finishes. */
    static Activity follow(Activity current) throws Exception {
        long quietSince = System.currentTimeMillis();
        long deadline = System.currentTimeMillis() + Long.getLong("start.seconds", 60) * 1000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            runServices(current.getApplication());
            for (ActivityController<? extends Activity> c : new ArrayList<>(activities)) {
                if (c.get().isFinishing()) {
                    activities.remove(c);
                    c.close();
                }
            }
            if (!activities.isEmpty()) current = activities.get(activities.size() - 1).get();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) next = shadowOf(current.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = open(next);
                quietSince = System.currentTimeMillis();
                continue;
            }
            if (System.currentTimeMillis() - quietSince > Long.getLong("start.settle", 20000)) break;
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return current;
    }

    /** Taps the topmost visible view that shows the text, as a touch hits it: itself or the tappable view around it. */
    static Activity tap(Activity screen, String text) {
        View view = find(window(screen), text);
        if (view == null) {
            print(screen);
            throw new AssertionError("no visible \"" + text + "\" on the screen above");
        }
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        return screen;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= seen((ViewGroup) view); i--) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())
                || text.equals(String.valueOf(view.getContentDescription()))) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.isClickable()) return view;
            }
        }
        return null;
    }

    /** The window on top: a dialog of the activity that shows, else the activity's. */
    static View window(Activity screen) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof ContextWrapper && owner != screen) owner = ((ContextWrapper) owner).getBaseContext();
        return (owner == screen && dialog.isShowing() ? dialog.getWindow() : screen.getWindow()).getDecorView();
    }

    static void print(Activity screen) {
        System.out.println("SCREEN: " + screen.getClass().getSimpleName());
        System.out.println("TITLE: " + screen.getTitle());
        List<String> lines = new ArrayList<>();
        collect(window(screen), "", lines);
        for (String line : lines) System.out.println(line);
    }

    private static void collect(View view, String indent, List<String> lines) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            int n = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
            lines.add(indent + "LIST (" + n + " rows)");
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> row = new ArrayList<>();
                collect(list.getChildAt(i), "", row);
                lines.add(indent + "  ROW: " + String.join(" | ", row));
            }
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) lines.add(indent + text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = seen(group); i < group.getChildCount(); i++) collect(group.getChildAt(i), indent, lines);
        }
    }

    /** The first child that is seen: a later one that is opaque and fills the group hides those drawn before it. */
    private static int seen(ViewGroup group) {
        for (int i = group.getChildCount() - 1; i > 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && child.getBackground() != null
                    && child.getBackground().getOpacity() == PixelFormat.OPAQUE && child.getLeft() <= 0 && child.getTop() <= 0
                    && child.getRight() >= group.getWidth() && child.getBottom() >= group.getHeight()) return i;
        }
        return 0;
    }
}
