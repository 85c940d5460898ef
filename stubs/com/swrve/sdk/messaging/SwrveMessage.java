// Stand-in for the Swrve Android SDK (not served by any registry): an in-app message campaign.
package com.swrve.sdk.messaging;

public class SwrveMessage {
}
