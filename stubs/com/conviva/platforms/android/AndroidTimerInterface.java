// Stand-in for the Conviva 2.x Android SDK (not served by any registry): repeating timer on the main looper.
package com.conviva.platforms.android;

import android.os.Handler;
import android.os.Looper;

import com.conviva.api.system.ICancelTimer;

public class AndroidTimerInterface {

    public ICancelTimer createTimer(final Runnable task, final int intervalMs, String name) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable repeat = new Runnable() {
            @Override
            public void run() {
                task.run();
                handler.postDelayed(this, intervalMs);
            }
        };
        handler.postDelayed(repeat, intervalMs);
        return () -> handler.removeCallbacks(repeat);
    }
}
