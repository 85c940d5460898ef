// Stand-in for the Swrve Android SDK (not served by any registry): shows conversation campaigns.
package com.swrve.sdk.conversations;

public interface SwrveConversationListener {

    void onMessage(SwrveConversation conversation);
}
