// Stand-in for Cling 2 (org.fourthline.cling UPnP library, not served by any registry): only the members the in-home check calls; it finds no device.
package org.fourthline.cling;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.protocol.ProtocolFactory;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.transport.Router;

/**
 * Holds an empty registry and a router made by createRouter. Searching sends nothing, so no device
 * is ever added.
 */
public class UpnpServiceImpl implements UpnpService {

    private final UpnpServiceConfiguration configuration;
    private final ProtocolFactory protocolFactory = new ProtocolFactory() {
    };
    private final Registry registry = new Registry();
    private final ControlPoint controlPoint = new ControlPoint();
    private final Router router;

    public UpnpServiceImpl(UpnpServiceConfiguration configuration) {
        this.configuration = configuration;
        this.router = createRouter(protocolFactory, registry);
    }

    protected Router createRouter(ProtocolFactory protocolFactory, Registry registry) {
        return new Router() {
        };
    }

    public UpnpServiceConfiguration getConfiguration() {
        return configuration;
    }

    public Router getRouter() {
        return router;
    }

    @Override
    public Registry getRegistry() {
        return registry;
    }

    @Override
    public ControlPoint getControlPoint() {
        return controlPoint;
    }

    @Override
    public synchronized void shutdown() {
        shutdown(false);
    }

    protected void shutdown(boolean separateThread) {
        registry.removeAllRemoteDevices();
    }
}
