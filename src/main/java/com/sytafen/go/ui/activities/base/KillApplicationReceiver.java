/*
 * Tied to one BaseActivity: on each broadcast it posts KillApplicationEvent on that activity's
 * bus, so listeners such as WindowActivity finish, then starts the splash screen.
 */
package com.sytafen.go.ui.activities.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sytafen.go.bus.events.KillApplicationEvent;
import com.sytafen.go.ui.activities.SplashScreenActivity;

class KillApplicationReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    KillApplicationReceiver(final BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        activity.dataBus.post(new KillApplicationEvent());
        Intent splashIntent = new Intent(activity, SplashScreenActivity.class);
        // The activity launches the splash intent, not the receiver's context.
        activity.startActivity(splashIntent);
    }
}
