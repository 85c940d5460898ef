package com.sytafen.go;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.otto.Bus;
import com.sytafen.go.bus.BusProvider;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;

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

    /** Empties the process-wide bus after each test, so that no subscriber a test left behind meets a later test's events. */
    public static TestRule emptiesTheBus() {
        return new ExternalResource() {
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
