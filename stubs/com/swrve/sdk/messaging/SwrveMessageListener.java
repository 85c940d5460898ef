// Stand-in for the Swrve Android SDK (not served by any registry): shows in-app messages.
package com.swrve.sdk.messaging;

import java.util.Map;

public interface SwrveMessageListener {

    void onMessage(SwrveMessage message);

    void onMessage(SwrveMessage message, Map<String, String> properties);
}
