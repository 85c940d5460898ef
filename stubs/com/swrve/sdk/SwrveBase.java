// Stand-in for the Swrve Android SDK (not served by any registry): the SDK instance; it accepts events and user updates and keeps them in memory.
package com.swrve.sdk;

import com.swrve.sdk.conversations.SwrveConversationListener;
import com.swrve.sdk.messaging.SwrveMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwrveBase<T, C> extends SwrveImp<T, C> {

    final List<String> queuedEvents = new ArrayList<>();

    final Map<String, String> userAttributes = new HashMap<>();

    final SwrveResourceManager resourceManager = new SwrveResourceManager();

    public void setMessageListener(SwrveMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public void setConversationListener(SwrveConversationListener conversationListener) {
        this.conversationListener = conversationListener;
    }
}
