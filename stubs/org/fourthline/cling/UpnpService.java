// Stand-in for Cling 2 (org.fourthline.cling UPnP library, not served by any registry): only the members the in-home check calls; it finds no device.
package org.fourthline.cling;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

public interface UpnpService {

    Registry getRegistry();

    ControlPoint getControlPoint();

    void shutdown();
}
