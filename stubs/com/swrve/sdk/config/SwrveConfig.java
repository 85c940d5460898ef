// Stand-in for the Swrve Android SDK (not served by any registry): SDK configuration.
package com.swrve.sdk.config;

import com.swrve.sdk.SwrveNotificationConfig;

public class SwrveConfig {

    private SwrveStack selectedStack = SwrveStack.US;
    private SwrveNotificationConfig notificationConfig;
    private SwrveInAppMessageConfig inAppMessageConfig;

    public SwrveStack getSelectedStack() {
        return selectedStack;
    }

    public void setSelectedStack(SwrveStack selectedStack) {
        this.selectedStack = selectedStack;
    }

    public SwrveNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public void setNotificationConfig(SwrveNotificationConfig notificationConfig) {
        this.notificationConfig = notificationConfig;
    }

    public SwrveInAppMessageConfig getInAppMessageConfig() {
        return inAppMessageConfig;
    }

    public void setInAppMessageConfig(SwrveInAppMessageConfig inAppMessageConfig) {
        this.inAppMessageConfig = inAppMessageConfig;
    }
}
