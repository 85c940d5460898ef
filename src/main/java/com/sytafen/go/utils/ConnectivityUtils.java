package com.sytafen.go.utils;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers whether the device is online or on Wi-Fi, and tells its listeners, on the main thread,
 * each time the network changes. It watches the connectivity broadcast itself from construction
 * on, for the life of the application.
 */
public class ConnectivityUtils {

    /**
     * Told after every network change; it asks isConnected or isConnectedToWifi for the new state.
     */
    public interface ConnectionStateChangeListener {
        void connectionStateChanged();
    }

    private final ConnectivityManager mConnectivityManager;
    private final List<ConnectionStateChangeListener> mListeners = new ArrayList<>();

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sticky broadcast delivered on registration is the current state, not a change.
            if (isInitialStickyBroadcast()) {
                return;
            }
            notifyListeners();
        }
    };

    public ConnectivityUtils(ConnectivityManager connectivityManager, Application app) {
        mConnectivityManager = connectivityManager;
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(mReceiver, filter);
        }
    }

    /**
     * A network that is still connecting counts as connected, as in Utils.hasInternetConnection.
     */
    public boolean isConnected() {
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    public boolean isConnectedToWifi() {
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public void addListener(ConnectionStateChangeListener listener) {
        synchronized (mListeners) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }
    }

    public void removeListener(ConnectionStateChangeListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    /**
     * Works on a copy, so a listener may add or remove listeners while it is told.
     */
    void notifyListeners() {
        List<ConnectionStateChangeListener> listeners;
        synchronized (mListeners) {
            listeners = new ArrayList<>(mListeners);
        }
        for (ConnectionStateChangeListener listener : listeners) {
            listener.connectionStateChanged();
        }
    }
}
