// Stand-in for Cling 2 (org.fourthline.cling UPnP library, not served by any registry): only the members the in-home check calls; it finds no device.
package org.fourthline.cling.android;

import android.content.Context;

import org.fourthline.cling.UpnpServiceConfiguration;
import org.fourthline.cling.protocol.ProtocolFactory;
import org.fourthline.cling.transport.Router;

/**
 * Registers no receiver and opens no socket, so there is nothing to undo.
 */
public class AndroidRouter implements Router {

    public AndroidRouter(UpnpServiceConfiguration configuration, ProtocolFactory protocolFactory, Context context) {
    }

    public void unregisterBroadcastReceiver() {
    }
}
