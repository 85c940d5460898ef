// Stand-in for the Swrve Android SDK (not served by any registry): a conversation campaign.
package com.swrve.sdk.conversations;

public class SwrveConversation {
}
