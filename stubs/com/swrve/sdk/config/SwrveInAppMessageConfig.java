// Stand-in for the Swrve Android SDK (not served by any registry): look of in-app messages.
package com.swrve.sdk.config;

public class SwrveInAppMessageConfig {

    private SwrveInAppMessageConfig() {
    }

    public static class Builder {

        public Builder defaultBackgroundColor(int color) {
            return this;
        }

        public SwrveInAppMessageConfig build() {
            return new SwrveInAppMessageConfig();
        }
    }
}
