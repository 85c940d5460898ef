// Stand-in for Cling 2 (org.fourthline.cling UPnP library, not served by any registry): only the members the in-home check calls; it finds no device.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Keeps its listeners; it never holds a device, since nothing is ever discovered.
 */
public class Registry {

    private final List<DefaultRegistryListener> listeners = new ArrayList<>();
    private final List<Device> devices = new ArrayList<>();

    public void addListener(DefaultRegistryListener listener) {
        listeners.add(listener);
    }

    public Collection<Device> getDevices() {
        return new ArrayList<>(devices);
    }

    public void removeAllRemoteDevices() {
        devices.clear();
    }
}
