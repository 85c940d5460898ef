/*
 * Sets the three injected fields of MoreMenuManager from Dagger providers. injectMembers asks each
 * provider for one value per call, in the order shared data, event bus, analytics, and writes it
 * straight into the package-visible field through the static inject methods, which can also be
 * called on their own. create is a static factory that does the same as the constructor.
 */
package com.sytafen.go.ui.custom;

import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.analytics.AnalyticsAggregator;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoreMenuManager_MembersInjector implements MembersInjector<MoreMenuManager> {
    /**
     * Providers are kept instead of values, so each injectMembers call gets whatever its provider
     * returns at that moment.
     */
    private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;
    private final Provider<BusProvider> dataBusProvider;
    private final Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider;

    public MoreMenuManager_MembersInjector(
            Provider<ApplicationSharedData> mApplicationSharedDataProvider, Provider<BusProvider> dataBusProvider,
            Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider) {
        this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
        this.dataBusProvider = dataBusProvider;
        this.mAnalyticsAggregatorProvider = mAnalyticsAggregatorProvider;
    }

    public static MembersInjector<MoreMenuManager> create(
            Provider<ApplicationSharedData> mApplicationSharedDataProvider, Provider<BusProvider> dataBusProvider,
            Provider<AnalyticsAggregator> mAnalyticsAggregatorProvider) {
        return new MoreMenuManager_MembersInjector(
                mApplicationSharedDataProvider, dataBusProvider, mAnalyticsAggregatorProvider);
    }

    @Override
    public void injectMembers(MoreMenuManager instance) {
        // Values are assigned as returned, with no null checks.
        injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
        injectDataBus(instance, dataBusProvider.get());
        injectMAnalyticsAggregator(instance, mAnalyticsAggregatorProvider.get());
    }

    public static void injectMApplicationSharedData(
            MoreMenuManager instance, ApplicationSharedData mApplicationSharedData) {
        instance.mApplicationSharedData = mApplicationSharedData;
    }

    public static void injectDataBus(MoreMenuManager instance, BusProvider dataBus) {
        instance.dataBus = dataBus;
    }

    public static void injectMAnalyticsAggregator(
            MoreMenuManager instance, AnalyticsAggregator mAnalyticsAggregator) {
        instance.mAnalyticsAggregator = mAnalyticsAggregator;
    }
}
