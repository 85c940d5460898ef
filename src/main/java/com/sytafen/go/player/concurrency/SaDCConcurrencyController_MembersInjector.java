/*
 * Fills the injectable fields of a SaDCConcurrencyController from six Dagger providers. The
 * providers are fixed when the injector is built, either directly or through create. Each call to
 * injectMembers asks every provider for a value once. Five of the values go through the static
 * setters of ConcurrencyHandler_MembersInjector. The gateway endpoint goes through this class's
 * own static setter, which writes the field directly.
 */
package com.sytafen.go.player.concurrency;

import com.sytafen.go.auth.LoginController;
import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.ConvivaController;
import com.sytafen.go.data.rest.ApiManager;
import com.sytafen.go.interfaces.ConcurrencyHandler_MembersInjector;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.Endpoint;

public final class SaDCConcurrencyController_MembersInjector
        implements MembersInjector<SaDCConcurrencyController> {
    /**
     * Providers are stored here, not resolved: get() runs on every injectMembers call, so whether
     * each call yields a fresh or a shared object depends on the provider's binding.
     */
    private final Provider<ApiManager> mApiManagerProvider;
    private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;
    private final Provider<LoginController> mLoginControllerProvider;
    private final Provider<ConvivaController> mConvivaControllerProvider;
    private final Provider<BusProvider> mBusProvider;
    private final Provider<Endpoint> mGatewayEndpointProvider;

    public SaDCConcurrencyController_MembersInjector(
            Provider<ApiManager> mApiManagerProvider,
            Provider<ApplicationSharedData> mApplicationSharedDataProvider,
            Provider<LoginController> mLoginControllerProvider,
            Provider<ConvivaController> mConvivaControllerProvider,
            Provider<BusProvider> mBusProvider,
            Provider<Endpoint> mGatewayEndpointProvider) {
        this.mApiManagerProvider = mApiManagerProvider;
        this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
        this.mLoginControllerProvider = mLoginControllerProvider;
        this.mConvivaControllerProvider = mConvivaControllerProvider;
        this.mBusProvider = mBusProvider;
        this.mGatewayEndpointProvider = mGatewayEndpointProvider;
    }

    /**
     * Static factory that takes the same parameters in the same order as the constructor and
     * returns the result typed as the MembersInjector interface.
     */
    public static MembersInjector<SaDCConcurrencyController> create(
            Provider<ApiManager> mApiManagerProvider,
            Provider<ApplicationSharedData> mApplicationSharedDataProvider,
            Provider<LoginController> mLoginControllerProvider,
            Provider<ConvivaController> mConvivaControllerProvider,
            Provider<BusProvider> mBusProvider,
            Provider<Endpoint> mGatewayEndpointProvider) {
        return new SaDCConcurrencyController_MembersInjector(
                mApiManagerProvider,
                mApplicationSharedDataProvider,
                mLoginControllerProvider,
                mConvivaControllerProvider,
                mBusProvider,
                mGatewayEndpointProvider);
    }

    @Override
    public void injectMembers(SaDCConcurrencyController instance) {
        // The five handler fields are set first, in this order, and the gateway endpoint last;
        // each provider's get() is called in that same sequence.
        ConcurrencyHandler_MembersInjector.injectMApiManager(instance, mApiManagerProvider.get());
        ConcurrencyHandler_MembersInjector.injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
        ConcurrencyHandler_MembersInjector.injectMLoginController(instance, mLoginControllerProvider.get());
        ConcurrencyHandler_MembersInjector.injectMConvivaController(instance, mConvivaControllerProvider.get());
        ConcurrencyHandler_MembersInjector.injectMBusProvider(instance, mBusProvider.get());
        injectMGatewayEndpoint(instance, mGatewayEndpointProvider.get());
    }

    /**
     * Writes the package-visible field straight onto the instance, so it can be called on its own
     * to set only the endpoint, with no provider involved.
     */
    public static void injectMGatewayEndpoint(SaDCConcurrencyController instance, Endpoint mGatewayEndpoint) {
        instance.mGatewayEndpoint = mGatewayEndpoint;
    }
}
