// Stand-in for the Swrve Android SDK (not served by any registry): the SDK's inner state, whose listener fields the app reads by reflection.
package com.swrve.sdk;

import com.swrve.sdk.conversations.SwrveConversationListener;
import com.swrve.sdk.messaging.SwrveMessageListener;

abstract class SwrveImp<T, C> {

    protected SwrveMessageListener messageListener;

    protected SwrveConversationListener conversationListener;
}
