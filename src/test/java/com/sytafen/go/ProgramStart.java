package com.sytafen.go;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sytafen.go.services.MediaDownloadService;
import com.sytafen.go.ui.activities.DeepLinkSsoActivity;
import com.sytafen.go.ui.activities.LoginActivity;
import com.sytafen.go.ui.activities.SplashScreenActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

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

    /** Before the application is created, so that its endpoints point at the stand-in. */
    @BeforeClass
    public static void startBackend() {
        server = BackendServer.start(Integer.getInteger("start.port", 0));
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        {
            // a link opens the activity whose intent filter takes it, as Android routes it
            Class<? extends Activity> first = SplashScreenActivity.class;
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            String link = System.getProperty("start.link");
            if (link != null) {
                first = DeepLinkSsoActivity.class;
                launch = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            }
            // the host binds services as a device does: the app's bound service is created and hands on its binder
            Application app = RuntimeEnvironment.getApplication();
            MediaDownloadService downloads = Robolectric.buildService(MediaDownloadService.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, MediaDownloadService.class), downloads.onBind(new Intent()));
            Activity screen = follow(Robolectric.buildActivity(first, launch).setup().get());
            String user = System.getProperty("start.user");
            if (user != null) {
                // logs in as a user would, on the app's own login screen
                LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
                ((EditText) login.findViewById(R.id.email)).setText(user);
                ((EditText) login.findViewById(R.id.password)).setText(System.getProperty("start.password", ""));
                login.findViewById(R.id.email_sign_in_button).performClick();
                screen = follow(login);
            }
            print(screen);
        }
    }

    /** Lets the main looper and the background work run, and opens each activity the app starts. */
    static Activity follow(Activity current) throws Exception {
        long quietSince = System.currentTimeMillis();
        long deadline = System.currentTimeMillis() + Long.getLong("start.seconds", 60) * 1000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) next = shadowOf(current.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> c = Robolectric.buildActivity(type, next).setup();
                current = c.get();
                quietSince = System.currentTimeMillis();
                continue;
            }
            if (System.currentTimeMillis() - quietSince > Long.getLong("start.settle", 20000)) break;
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return current;
    }

    static void print(Activity screen) {
        System.out.println("SCREEN: " + screen.getClass().getSimpleName());
        System.out.println("TITLE: " + screen.getTitle());
        List<String> lines = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), "", lines);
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
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), indent, lines);
        }
    }
}
