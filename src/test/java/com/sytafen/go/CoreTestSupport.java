package com.sytafen.go;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mixpanel.android.mpmetrics.MPConfig;
import com.squareup.otto.Bus;
import com.sytafen.go.bus.BusProvider;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Waits for work that crosses threads (debounce, io, main looper) without a fixed sleep.
 */
public final class CoreTestSupport {

    private CoreTestSupport() {
    }

    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 800; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /**
     * Taps a view as a finger does: it shows with a size, a part of it lies on the screen, and a touch
     * at the middle of that part, dispatched from the window's root, reaches it (no view drawn over it
     * takes the touch first); what the touch then does is the app's own handling.
     */
    public static void tap(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("not shown, or of no size: " + view);
        }
        View root = view.getRootView();
        Rect seen = new Rect();
        Rect window = new Rect();
        root.getGlobalVisibleRect(window);
        if (!view.getGlobalVisibleRect(seen) || !seen.intersect(window)) {
            throw new AssertionError("off the screen: " + view);
        }
        float x = seen.exactCenterX() - window.left;
        float y = seen.exactCenterY() - window.top;
        boolean[] reached = new boolean[1];
        View.OnTouchListener own = touchListener(view);
        view.setOnTouchListener((v, event) -> {
            reached[0] = true;
            return own != null && own.onTouch(v, event);
        });
        View taker = root;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
            // a child of the view that takes the touch: the path of touch targets from the root passes through the view
            for (View on = root; action == MotionEvent.ACTION_DOWN && on != null && !reached[0]; on = touchTarget(on)) {
                reached[0] = on == view;
                taker = on;
            }
        }
        view.setOnTouchListener(own);
        if (!reached[0]) {
            throw new AssertionError("covered: a touch at " + x + "," + y + " does not reach " + view + " but " + taker);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View touchTarget(View group) {
        try {
            Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
            first.setAccessible(true);
            Object target = group instanceof ViewGroup ? first.get(group) : null;
            if (target == null) {
                return null;
            }
            Field child = target.getClass().getDeclaredField("child");
            child.setAccessible(true);
            return (View) child.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static View.OnTouchListener touchListener(View view) {
        try {
            Field info = View.class.getDeclaredField("mListenerInfo");
            info.setAccessible(true);
            Object listeners = info.get(view);
            if (listeners == null) {
                return null;
            }
            Field touch = listeners.getClass().getDeclaredField("mOnTouchListener");
            touch.setAccessible(true);
            return (View.OnTouchListener) touch.get(listeners);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Points Mixpanel at the test's own back-end stand-in before each test (the manifest names the start's port, 8089, where
     * another run may listen), and empties the process-wide bus after it, so that no subscriber a test left behind meets a
     * later test's events.
     */
    public static TestRule emptiesTheBus() {
        return new ExternalResource() {
            @Override
            protected void before() {
                MPConfig.getInstance(RuntimeEnvironment.getApplication()).setServerURL(System.getProperty("sytafen.backend"));
            }

            @Override
            protected void after() {
                try {
                    Field field = BusProvider.class.getDeclaredField("BUS");
                    field.setAccessible(true);
                    Object bus = field.get(null);
                    for (String name : new String[] {"handlersByType", "producersByType"}) {
                        Field map = Bus.class.getDeclaredField(name);
                        map.setAccessible(true);
                        ((Map<?, ?>) map.get(bus)).clear();
                    }
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        };
    }
}
