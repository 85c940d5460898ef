/*
 * Works out the in-home status from two signals and writes it to ApplicationSharedData. One signal
 * is UPnP discovery on the local network, matched against configured model names and numbers. The
 * other is the inHome flag from the web location call. Each start command spawns a thread that
 * tears down and rebuilds the UPnP service and connectivity listener, then searches for devices
 * and queries the web. A device match writes InHome, while other outcomes fall back to the last
 * web result through setNoInHomeStatusConsiderWeb. Start and destroy share the service's monitor
 * and the destroyed flag, so a start thread that runs after destroy does nothing.
 */
package com.sytafen.go.inhome;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.sytafen.go.BuildConfig;
import com.sytafen.go.SytaFenGoApplication;
import com.sytafen.go.data.model.Location;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.utils.ConnectivityUtils;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.fourthline.cling.UpnpService;
import org.fourthline.cling.UpnpServiceConfiguration;
import org.fourthline.cling.UpnpServiceImpl;
import org.fourthline.cling.android.AndroidRouter;
import org.fourthline.cling.android.AndroidUpnpServiceConfiguration;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.protocol.ProtocolFactory;
import org.fourthline.cling.registry.DefaultRegistryListener;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.transport.Router;

import rx.Observer;
import rx.Subscription;

import timber.log.Timber;

/**
 * InHomeService class
 * - checks if the user is "in home" or "out of home"
 * - will find UPnP devices in your wifi network and check if any of them matches the configured in-home device
 * model names or model numbers
 * - will also call the web service and check the returned location to understand if we're connected from in home or not
 */
public class InHomeService extends Service implements ConnectivityUtils.ConnectionStateChangeListener {

    /**
     * Device identifiers from the build config, matched by exact string equality through
     * List.contains against model name or model number.
     */
    private static final List<String> sSytaFenInHomeDevices = Arrays.asList(BuildConfig.INHOME_DEVICES);

    @Inject
    ApplicationSharedData mApplicationSharedData;

    @Inject
    ConnectivityUtils mConnectivityUtils;

    @Inject
    ApiManager mApiManager;

    SytaFenDevicesListener registryListener;

    boolean isListeningForUPnPDevices;

    UpnpService upnpService;

    /**
     * Last web answer, kept across start commands; it stays false until the first web result
     * arrives, so the fallback is NotInHome.
     */
    private boolean webIsInHome = false;

    /**
     * Pending web location call, cancelled in shutdownUPnPService so a late result cannot write
     * status after teardown.
     */
    private Subscription inHomeSubscription;

    /**
     * Read and written only under the service's monitor; once set, a start thread that gets the
     * lock later returns at once.
     */
    private boolean destroyed = false;

    /**
     * UPnP Device listener.
     * Listens for registered devices and matches them against the SytaFen in-home devices
     */
    class SytaFenDevicesListener extends DefaultRegistryListener {

        @Override
        public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
            deviceAdded(device);
        }

        @Override
        public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
            deviceRemoved(device);
        }

        @Override
        public void localDeviceAdded(Registry registry, LocalDevice device) {
            deviceAdded(device);
        }

        @Override
        public void localDeviceRemoved(Registry registry, LocalDevice device) {
            deviceRemoved(device);
        }

        /**
         * Either a model name or a model number match writes InHome; a device that matches neither
         * leaves the status untouched.
         */
        public void deviceAdded(final Device device) {
            NetworkDevice networkDevice = new NetworkDevice(device);
            Timber.d("UPnP device added. Model name: " + networkDevice.getModelName() + ", model number: " + networkDevice.getModelNumber());
            if (sSytaFenInHomeDevices.contains(networkDevice.getModelName())     ||
                sSytaFenInHomeDevices.contains(networkDevice.getModelNumber())
                ) {
                Timber.d("SytaFen device discovered in network.");
                mApplicationSharedData.setInHomeStatus(InHomeStatus.InHome);
            }
        }

        /**
         * When a matching device disappears, the status falls back to the web result without
         * looking at other registered devices.
         */
        public void deviceRemoved(final Device device) {
            NetworkDevice networkDevice = new NetworkDevice(device);
            Timber.d("UPnP device removed. Model name: " + networkDevice.getModelName() + ", model number: " + networkDevice.getModelNumber());
            if (sSytaFenInHomeDevices.contains(networkDevice.getModelName())     ||
                sSytaFenInHomeDevices.contains(networkDevice.getModelNumber())
            ) {
                Timber.d("SytaFen device not visible in current network.");
                setNoInHomeStatusConsiderWeb();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection happens here because onCreate runs before onStartCommand, which needs the
        // injected fields.
        SytaFenGoApplication.getComponent().inject(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    /**
     * After this method is called:
     * - stop listening for network changes
     * - stops the UPnP service
     */
    @Override
    public void onDestroy() {
        // Holds the same lock as the start thread, so teardown cannot interleave with a rebuild in
        // progress.
        synchronized (this) {
            destroyed = true;
            stopListeningForConnectivityChange();
            shutdownUPnPService();
        }
        super.onDestroy();
    }

    /**
     * After this method is called:
     * 1. UPnP service is created and started
     * 2. Start listening for device changes
     * 3. Start listening for network changes
     * 4. If connected to wifi, then search for UPnP devices
     * 5. Run a webservice call and use its information to draw a conclusion
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // The rebuild runs on a new thread, off the main thread that onStartCommand is called on.
        Thread thread = new Thread(){
            public void run(){
                synchronized (InHomeService.this) {
                    if (destroyed) return;
                    // Stopping the listener and old service first makes a repeated start replace
                    // them, not register a second listener or service.
                    stopListeningForConnectivityChange();
                    shutdownUPnPService();
                    createUPnPService();
                    startListeningForConnectivityChange();
                    handleConnectivityChange();
                }
            }
        };
        thread.start();
        // START_STICKY asks the system to recreate the service if it is killed; the intent itself
        // is never read.
        return Service.START_STICKY;
    }

    private UpnpServiceConfiguration createConfiguration() {
        return new AndroidUpnpServiceConfiguration();
    }

    private AndroidRouter createRouter(UpnpServiceConfiguration configuration, ProtocolFactory protocolFactory, Context context) {
        return new AndroidRouter(configuration, protocolFactory, context);
    }

    private void createUPnPService() {
        // The anonymous subclass supplies an AndroidRouter built with this service as its Context.
        upnpService = new UpnpServiceImpl(createConfiguration()) {
            @Override
            protected Router createRouter(ProtocolFactory protocolFactory, Registry registry) {
                return InHomeService.this.createRouter(getConfiguration(), protocolFactory, InHomeService.this);
            }

            @Override
            public synchronized void shutdown() {
                // Unregister the router's broadcast receiver before shutting down
                ((AndroidRouter) getRouter()).unregisterBroadcastReceiver();

                super.shutdown(true);
            }
        };
        // The listener must exist before startListeningForUPnPChanges registers it and replays
        // devices through it.
        registryListener = new SytaFenDevicesListener();
        startListeningForUPnPChanges();
    }

    private void startListeningForUPnPChanges() {
        upnpService.getRegistry().addListener(registryListener);
        setNoInHomeStatusConsiderWeb();

        boolean devicesFound = false;
        // Devices already in the registry are replayed through deviceAdded, since the listener
        // only hears additions made after registration.
        for (Device device : upnpService.getRegistry().getDevices()) {
            registryListener.deviceAdded(device);
            NetworkDevice networkDevice = new NetworkDevice(device);
            if (sSytaFenInHomeDevices.contains(networkDevice.getModelName()) ) {
                devicesFound = true;
            }
        }
        // devicesFound checks only model names; when it is false the status is rewritten from the
        // web result after the replay above.
        if (!devicesFound) setNoInHomeStatusConsiderWeb();

        isListeningForUPnPDevices = true;
    }

    private void shutdownUPnPService() {
        if (upnpService != null) upnpService.shutdown();
        if (inHomeSubscription != null && !inHomeSubscription.isUnsubscribed()) inHomeSubscription.unsubscribe();
    }

    private void searchForUPnPDevices() {
        // Sends a discovery search; responding devices reach SytaFenDevicesListener as registry
        // additions.
        upnpService.getControlPoint().search();
    }

    private void startListeningForConnectivityChange() {
        mConnectivityUtils.addListener(this);
    }

    private void stopListeningForConnectivityChange() {
        mConnectivityUtils.removeListener(this);
    }

    /**
     * Handles when internet connection has changed
     * This method will search for UPnP devices when connected to wifi
     */
    private void handleConnectivityChange() {
        // Clearing remote devices drops those seen on the previous network; the search below has
        // to find them again.
        upnpService.getRegistry().removeAllRemoteDevices();
        // Device search runs only on wifi, but the web query runs on any connection.
        if (mConnectivityUtils.isConnectedToWifi()) {
            searchForUPnPDevices();
        }
        // An error counts as not in home, the same as a false flag.
        inHomeSubscription = mApiManager.getLocation().subscribe(new Observer<Location>() {
            @Override
            public void onNext(Location location) {
                updateStatusFromWeb(location.getInHome());
            }
            @Override
            public void onCompleted() {}
            @Override
            public void onError(Throwable e) {
                updateStatusFromWeb(false);
            }
        });
    }

    /**
     * Writes the web fallback first, then replays registered devices so a matching device
     * overrides it; for example, web false with one matching device writes NotInHome, then InHome.
     */
    private void updateStatusFromWeb(boolean inHome) {
        webIsInHome = inHome;
        setNoInHomeStatusConsiderWeb();
        for (Device device : upnpService.getRegistry().getDevices()) {
            registryListener.deviceAdded(device);
        }
    }

    @Override
    public void connectionStateChanged() {
        // Repeats the device search and web query for the new connection.
        handleConnectivityChange();
    }

    /**
     * Sets the InHomeStatus = NotInHome,
     * - unless the last web check reported "in home", then InHome is kept
     */
    private void setNoInHomeStatusConsiderWeb() {
        // A positive web answer keeps InHome even when no matching device is visible.
        if (webIsInHome) {
            mApplicationSharedData.setInHomeStatus(InHomeStatus.InHome);
        } else {
            mApplicationSharedData.setInHomeStatus(InHomeStatus.NotInHome);
        }
    }
}
