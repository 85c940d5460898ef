package com.sytafen.go;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README): the back-end stand-in, then the app under Robolectric from its
 * manifest, from the launcher activity through the app's own flow to its first screen, which it
 * prints. Not a test: surefire runs it only when named (-Dtest=ProgramStart).
 */
@RunWith(RobolectricTestRunner.class)
// a phone's screen of 320x470 dp at 2 px a dp, as phones have (at 1 px a dp the TV guide's titles, drawn 81 px into
// a row of 64 dp, fall outside their rows)
@Config(qualifiers = "xhdpi")
public class ProgramStart {

    private static BackendServer server;

    private static final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private static final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    /** Each activity started for a result, with the one that started it. */
    private static final Map<Activity, Activity> starters = new HashMap<>();
    private static final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private static int startId;

    /** Before the application is created, so that its endpoints point at the stand-in and it finds the device's id. */
    @BeforeClass
    public static void startBackend() {
        // by default on the port the manifest names for Mixpanel (127.0.0.1:8089), so that the app's events reach it
        server = BackendServer.start(Integer.getInteger("start.port", 8089));
        // a bound service is created and hands its binder to the connection, as a device does
        System.setProperty("robolectric.bindRealServices", "true");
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
            // another device's screen, as Robolectric's qualifiers name it (a tablet: +sw800dp-w1280dp-h800dp)
            if (System.getProperty("start.qualifiers") != null) RuntimeEnvironment.setQualifiers(System.getProperty("start.qualifiers"));
            launch.setClassName(app, app.getPackageManager().resolveActivity(launch.setPackage(app.getPackageName()), 0).activityInfo.name);
            // the device's storage (16 GB, 8 GB free) and its Wi-Fi connection
            ShadowStatFs.registerStats("/", 4 << 20, 2 << 20, 2 << 20);
            WifiInfo wifi = ShadowWifiInfo.newInstance();
            shadowOf(wifi).setSupplicantState(SupplicantState.COMPLETED);
            shadowOf(wifi).setSSID("\"home\"");
            shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            Activity screen = follow(open(launch));
            String user = System.getProperty("start.user");
            if (user != null) {
                // logs in as a user would, on the app's own login screen
                Activity login = open(new Intent(app, LoginActivity.class));
                ((EditText) login.findViewById(R.id.email)).setText(user);
                ((EditText) login.findViewById(R.id.password)).setText(System.getProperty("start.password", ""));
                String country = System.getProperty("start.country");
                if (country != null) {
                    // the country the user names, picked from the spinner's own list
                    CoreTestSupport.tap(login.findViewById(R.id.countrySpinner));
                    tap(login, country);
                }
                CoreTestSupport.tap(login.findViewById(R.id.email_sign_in_button));
                screen = follow(login);
            }
            // the taps a user makes: each a visible text (or a view's id, @id/name), in order
            int taps = 0;
            for (String text : System.getProperty("start.taps", "").split(",")) {
                if (!text.trim().isEmpty()) screen = follow(tap(screen, text.trim()));
                // after the N-th tap (-Dstart.offline=N) the device loses its network: no active network, the back end out of reach
                if (++taps == Integer.getInteger("start.offline", 0)) {
                    shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
                    app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                    server.stop();
                }
            }
            print(screen);
        }
    }

    /**
     * Starts an activity as a device does: an intent for a singleTask activity that runs already goes to
     * that one (onNewIntent), and the activities above it finish; else a new one is created on top, and
     * the one under it is paused and stopped.
     */
    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        for (int i = 0; i < activities.size() && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK; i++) {
            if (activities.get(i).get().getClass() != type) continue;
            for (int j = i + 1; j < activities.size(); j++) activities.get(j).get().finish();
            return activities.get(i).newIntent(intent).get();
        }
        ActivityController<? extends Activity> below = activities.isEmpty() ? null : activities.get(activities.size() - 1);
        if (below != null) below.pause();
        activities.add(Robolectric.buildActivity(type, intent).setup());
        if (below != null) stopped.add(below.stop());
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
            if (bound().contains(started.getComponent())) continue;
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

    /** The services that Robolectric's real binding has created for a bind. */
    private static Set<?> bound() throws Exception {
        Object instrumentation = Shadow.extract(((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
        Field real = instrumentation.getClass().getDeclaredField("realBoundServices");
        real.setAccessible(true);
        Field records = real.getType().getDeclaredField("records");
        records.setAccessible(true);
        return ((Map<?, ?>) records.get(real.get(instrumentation))).keySet();
    }

    /**
     * Lets the main looper, the background work and the started services run, opens each activity the app starts,
     * destroys each that finishes: the one under it comes back (restarted, given the result if it asked for one, resumed).
     */
    static Activity follow(Activity current) throws Exception {
        long quietSince = System.currentTimeMillis();
        long deadline = System.currentTimeMillis() + Long.getLong("start.seconds", 60) * 1000;
        while (System.currentTimeMillis() < deadline) {
            // the device's clock runs as time passes, so that what the app posts for later (an animation, a delay) runs
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // and draws a frame of each window shown, which moves what scrolls on by itself (a pager turning its page)
            for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
                if (window.isShown() && window.getWidth() > 0) window.draw(new Frame(window));
            }
            runServices(current.getApplication());
            for (ActivityController<? extends Activity> c : new ArrayList<>(activities)) {
                if (!c.get().isFinishing()) continue;
                if (c == activities.get(activities.size() - 1)) c.pause();
                activities.remove(c);
                stopped.remove(c);
                ActivityController<? extends Activity> top = activities.isEmpty() ? null : activities.get(activities.size() - 1);
                boolean back = top != null && stopped.remove(top);
                if (back) top.restart();
                Activity starter = starters.remove(c.get());
                if (starter != null) shadowOf(starter).receiveResult(c.get().getIntent(), shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                if (back) top.resume();
                c.close();
            }
            if (!activities.isEmpty()) current = activities.get(activities.size() - 1).get();
            ShadowActivity.IntentForResult next = shadowOf(current).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null) {
                Activity starter = current;
                current = open(next.intent);
                if (next.requestCode >= 0 && current != starter) starters.put(current, starter);
                quietSince = System.currentTimeMillis();
                continue;
            }
            if (System.currentTimeMillis() - quietSince > Long.getLong("start.settle", 20000)) break;
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return current;
    }

    /**
     * A window's frame, clipped as a device's canvas is: a rectangle to the bitmap (Robolectric's legacy bitmap
     * paints a Rect where it is given and throws for one that lies outside or is turned round), a text to the clip
     * (which the legacy canvas does not keep), so that only the texts a device shows are kept, where each starts.
     */
    private static class Frame extends Canvas {
        private final Deque<Rect> clips = new ArrayDeque<>(List.of(new Rect(-(1 << 30), -(1 << 30), 1 << 30, 1 << 30)));
        private final int base = getSaveCount();
        final List<Drawn> texts = new ArrayList<>();

        Frame(View window) {
            super(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawRect(Rect r, Paint paint) {
            Rect clipped = new Rect(r);
            clipped.sort();
            if (clipped.intersect(0, 0, getWidth(), getHeight())) super.drawRect(clipped, paint);
        }

        /** The clip of the state the canvas is in (a save takes its parent's clip, a restore drops it). */
        private Rect clip() {
            while (clips.size() > getSaveCount() - base + 1) clips.pop();
            while (clips.size() < getSaveCount() - base + 1) clips.push(new Rect(clips.peek()));
            return clips.peek();
        }

        private void cut(float left, float top, float right, float bottom) {
            if (!clip().intersect((int) left, (int) top, (int) Math.ceil(right), (int) Math.ceil(bottom))) clip().setEmpty();
        }

        private void text(CharSequence text, float x, float y) {
            if (clip().contains((int) x, (int) y - 1) && text.toString().trim().length() > 0) texts.add(new Drawn(text.toString().trim(), x, y));
        }

        @Override
        public void restore() {
            super.restore();
            clip();
        }

        @Override
        public void restoreToCount(int saveCount) {
            super.restoreToCount(saveCount);
            clip();
        }

        @Override
        public boolean clipRect(Rect rect) {
            cut(rect.left, rect.top, rect.right, rect.bottom);
            return super.clipRect(rect);
        }

        @Override
        public boolean clipRect(RectF rect) {
            cut(rect.left, rect.top, rect.right, rect.bottom);
            return super.clipRect(rect);
        }

        @Override
        public boolean clipRect(float left, float top, float right, float bottom) {
            cut(left, top, right, bottom);
            return super.clipRect(left, top, right, bottom);
        }

        @Override
        public boolean clipRect(int left, int top, int right, int bottom) {
            cut(left, top, right, bottom);
            return super.clipRect(left, top, right, bottom);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            text(text, x, y);
            super.drawText(text, x, y, paint);
        }

        @Override
        public void drawText(String text, int start, int end, float x, float y, Paint paint) {
            text(text.substring(start, end), x, y);
            super.drawText(text, start, end, x, y, paint);
        }

        @Override
        public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
            text(text.subSequence(start, end), x, y);
            super.drawText(text, start, end, x, y, paint);
        }

        @Override
        public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
            text(new String(text, index, count), x, y);
            super.drawText(text, index, count, x, y, paint);
        }
    }

    /**
     * Taps, as a finger does, the topmost view on the screen that shows the text (or has the id, "@id/name") in a
     * tappable view; a list that holds more below is scrolled until it shows, as a user does.
     */
    static Activity tap(Activity screen, String text) {
        int id = screen.getResources().getIdentifier(text.replaceFirst("^@id/", ""), "id", screen.getPackageName());
        Predicate<View> wanted = text.startsWith("@id/") ? v -> v.getId() == id
                : v -> v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())
                || text.equals(String.valueOf(v.getContentDescription())) || at(v, text) != null;
        View view;
        View list;
        Predicate<View> itself = v -> text.startsWith("@id/") || at(v, text) != null;
        for (int n = 0; (view = find(window(screen), wanted, false, itself)) == null
                && (list = find(window(screen), wanted, true, itself)) != null && n < 50; n++) {
            swipe(list);
        }
        if (view == null) {
            print(screen);
            throw new AssertionError("no visible \"" + text + "\" on the screen above");
        }
        Drawn drawn = at(view, text);
        if (drawn != null) touch(view.getRootView(), drawn.x + 1, drawn.y - 1);
        else CoreTestSupport.tap(view);
        // the time a finger's tap takes: a list's row is clicked once its pressed state has shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
        return screen;
    }

    /** Swipes up over the middle of the view's visible part, as a finger scrolls a list, and lets go still (no fling). */
    private static void swipe(View list) {
        Rect seen = new Rect();
        Rect window = new Rect();
        list.getGlobalVisibleRect(seen);
        list.getRootView().getGlobalVisibleRect(window);
        float x = seen.exactCenterX() - window.left;
        float y = seen.exactCenterY() - window.top;
        float d = seen.height() / 3f;
        long now = SystemClock.uptimeMillis();
        float[][] moves = {{MotionEvent.ACTION_DOWN, 0, d}, {MotionEvent.ACTION_MOVE, 10, d / 2}, {MotionEvent.ACTION_MOVE, 20, 0},
                {MotionEvent.ACTION_MOVE, 30, -d / 2}, {MotionEvent.ACTION_MOVE, 40, -d}, {MotionEvent.ACTION_MOVE, 300, -d}, {MotionEvent.ACTION_UP, 300, -d}};
        for (float[] move : moves) {
            MotionEvent event = MotionEvent.obtain(now, now + (long) move[1], (int) move[0], x, y + move[2], 0);
            list.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap at a point of the window (on a text that a view draws itself). */
    private static void touch(View root, float x, float y) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A text that a view draws itself, at the point of the window where it starts (its baseline). */
    private record Drawn(String text, float x, float y) {}

    /**
     * The texts that a view of no children, no TextView, draws itself (the TV guide's programmes), in the order
     * drawn, those that a device shows (inside its clip and the view's visible part).
     */
    private static List<Drawn> drawn(View view) {
        List<Drawn> texts = new ArrayList<>();
        if (view instanceof TextView || view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) return texts;
        Rect seen = new Rect();
        Rect window = new Rect();
        if (!view.getGlobalVisibleRect(seen)) return texts;
        view.getRootView().getGlobalVisibleRect(window);
        seen.offset(-window.left, -window.top);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Frame frame = new Frame(view);
        view.draw(frame);
        for (Drawn drawn : frame.texts) {
            float x = at[0] + drawn.x - view.getScrollX();
            float y = at[1] + drawn.y - view.getScrollY();
            if (seen.contains((int) x, (int) y - 1)) texts.add(new Drawn(drawn.text, x, y));
        }
        return texts;
    }

    /** The first place where the view draws the text itself, or null. */
    private static Drawn at(View view, String text) {
        for (Drawn drawn : drawn(view)) {
            if (drawn.text.equals(text)) return drawn;
        }
        return null;
    }

    /** The topmost view on the screen that is wanted (in a tappable view), or else, with scroll, that can scroll further down. */
    private static View find(View view, Predicate<View> wanted, boolean scroll, Predicate<View> itself) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return null;
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= seen((ViewGroup) view); i--) {
                View hit = find(((ViewGroup) view).getChildAt(i), wanted, scroll, itself);
                if (hit != null) return hit;
            }
        }
        if (scroll) return view.canScrollVertically(1) ? view : null;
        if (wanted.test(view)) {
            // a view named by its id, or that draws the text itself, takes the finger whether or not it is tappable
            // (the player's picture toggles its controls, the TV guide selects a programme)
            if (itself.test(view)) return view;
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.isClickable()) return view;
            }
        }
        return null;
    }

    /** The window on top: the last shown of the activity's dialogs and popups (a spinner's list), else the activity's. */
    static View window(Activity screen) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            Context owner = windows.get(i).getContext();
            while (owner instanceof ContextWrapper && owner != screen) owner = ((ContextWrapper) owner).getBaseContext();
            if (owner == screen && windows.get(i).isShown()) return windows.get(i);
        }
        return screen.getWindow().getDecorView();
    }

    static void print(Activity screen) {
        System.out.println("SCREEN: " + screen.getClass().getSimpleName());
        System.out.println("TITLE: " + screen.getTitle());
        List<String> lines = new ArrayList<>();
        collect(window(screen), "", lines);
        for (String line : lines) System.out.println(line);
    }

    private static void collect(View view, String indent, List<String> lines) {
        // only what lies inside the window (not a pager's next page)
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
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
            TextView field = (TextView) view;
            CharSequence text = field.getText();
            // a password as a device shows it, in dots
            if (field.getTransformationMethod() instanceof PasswordTransformationMethod) text = field.getTransformationMethod().getTransformation(text, field);
            // a text that its layout cuts (maxLines, ellipsize) as a device shows it: up to the ellipsis
            android.text.Layout shown = field.getLayout();
            int last = shown == null ? -1 : shown.getLineCount() - 1;
            if (last >= 0 && shown.getEllipsisCount(last) > 0) text = text.subSequence(0, shown.getLineStart(last) + shown.getEllipsisStart(last)) + "\u2026";
            if (text != null && text.toString().trim().length() > 0) lines.add(indent + text.toString().trim());
        } else if (view.hasOnClickListeners() && view.getId() > 0xffffff && !(view instanceof ViewGroup)) {
            // an icon that takes a tap, by the id a tap names it with
            lines.add(indent + "@id/" + view.getResources().getResourceEntryName(view.getId()));
        }
        // the texts a view draws itself, a line for each height, from left to right
        Map<Float, Map<Float, String>> drawnLines = new TreeMap<>();
        for (Drawn drawn : drawn(view)) drawnLines.computeIfAbsent(drawn.y, y -> new TreeMap<>()).merge(drawn.x, drawn.text, (a, b) -> a + " " + b);
        for (Map<Float, String> line : drawnLines.values()) lines.add(indent + String.join(" | ", line.values()));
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
