/*
 * Splash screen variant that also brings up PlayerActivity. It does so early, before the normal
 * splash start-up, when CHECK_FOR_ROOT_TASK is set and the activity is not the task root. It also
 * does so right after the parent's startCDGOActivity has made its own launch.
 */
package com.sytafen.go.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.sytafen.go.data.model.ContentProviders;
import com.sytafen.go.data.model.DeviceSettings;
import com.sytafen.go.data.model.MenuItems;
import com.sytafen.go.player.PlayerActivity;

public class NotificationSplashScreenActivity extends SplashScreenActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the player launch is requested ahead of any splash work.
        if (CHECK_FOR_ROOT_TASK) {
            if (!isTaskRoot()) {
                startActivity(new Intent(this, PlayerActivity.class));
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void startCDGOActivity(DeviceSettings deviceSettings, ContentProviders contentProviders, MenuItems menuItems) {
        super.startCDGOActivity(deviceSettings, contentProviders, menuItems);
        // Requested after the parent's launch, so the player is started on top of it.
        startActivity(new Intent(this, PlayerActivity.class));

    }

}
