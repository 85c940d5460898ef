/*
 * Dagger members injector for TrailerButton that fills three fields declared on DetailsBaseButton:
 * shared data, translation controller and guest mode controller. It stores a provider for each
 * one. injectMembers obtains one instance from each provider and sets it on the button through the
 * base class injector's static methods, in that same order.
 */
package com.sytafen.go.ui.views.buttons;

import com.sytafen.go.controllers.GuestModeController;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrailerButton_MembersInjector implements MembersInjector<TrailerButton> {
    private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;
    private final Provider<TranslationController> mTranslationControllerProvider;
    private final Provider<GuestModeController> mGuestModeControllerProvider;

    public TrailerButton_MembersInjector(
            Provider<ApplicationSharedData> mApplicationSharedDataProvider,
            Provider<TranslationController> mTranslationControllerProvider,
            Provider<GuestModeController> mGuestModeControllerProvider) {
        this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
        this.mTranslationControllerProvider = mTranslationControllerProvider;
        this.mGuestModeControllerProvider = mGuestModeControllerProvider;
    }

    /**
     * Static factory that forwards the three providers unchanged to the constructor.
     */
    public static MembersInjector<TrailerButton> create(Provider<ApplicationSharedData> mApplicationSharedDataProvider, Provider<TranslationController> mTranslationControllerProvider, Provider<GuestModeController> mGuestModeControllerProvider) {
        return new TrailerButton_MembersInjector(mApplicationSharedDataProvider, mTranslationControllerProvider, mGuestModeControllerProvider);
    }

    @Override
    public void injectMembers(TrailerButton instance) {
        // Each injection calls get() again, so sharing of instances between buttons depends on the
        // provider.
        DetailsBaseButton_MembersInjector.injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
        DetailsBaseButton_MembersInjector.injectMTranslationController(instance, mTranslationControllerProvider.get());
        DetailsBaseButton_MembersInjector.injectMGuestModeController(instance, mGuestModeControllerProvider.get());
    }
}
