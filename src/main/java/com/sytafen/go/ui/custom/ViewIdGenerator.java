package com.sytafen.go.ui.custom;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Generator of viewIds.
 */
public class ViewIdGenerator {
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    // This value can be safely encoded into 3 bytes (0 .. (2^24)-1)
    private static final int MAX_VALUE_THREE_BYTES = (1 << 24) - 1;

    private ViewIdGenerator() {
    }

    /**
     * Returns the current counter and advances it. The result always lies in 1 to 16777215, so
     * after 16777215 the next id is 1.
     */
    public static int generateViewId() {
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            int newValue = result + 1;
            if (newValue > MAX_VALUE_THREE_BYTES) {
                newValue = 1; // Roll over to 1, not 0.
            }
            // If another thread moved the counter after the read, the compare-and-set fails and
            // the loop retries.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}
