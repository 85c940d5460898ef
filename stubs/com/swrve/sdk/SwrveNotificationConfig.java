// Stand-in for the Swrve Android SDK (not served by any registry): how push notifications look.
package com.swrve.sdk;

import android.app.NotificationChannel;

public class SwrveNotificationConfig {

    private SwrveNotificationConfig() {
    }

    public static class Builder {

        public Builder(int iconDrawableId, int iconMaterialDrawableId, NotificationChannel defaultNotificationChannel) {
        }

        public Builder activityClass(Class<?> activityClass) {
            return this;
        }

        public Builder accentColorHex(String accentColorHex) {
            return this;
        }

        public SwrveNotificationConfig build() {
            return new SwrveNotificationConfig();
        }
    }
}
