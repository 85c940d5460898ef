/*
 * Sets the three injected fields of a MoreMenuAdapter, namely the translation controller, the
 * shared data and the event bus. It keeps one Dagger Provider for each field and resolves them
 * only when injectMembers runs. Static create mirrors the constructor.
 */
package com.sytafen.go.ui.adapters;

import com.sytafen.go.bus.BusProvider;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoreMenuAdapter_MembersInjector implements MembersInjector<MoreMenuAdapter> {
	private final Provider<TranslationController> mTranslationControllerProvider;

	private final Provider<ApplicationSharedData> mApplicationSharedDataProvider;

	private final Provider<BusProvider> dataBusProvider;

	public MoreMenuAdapter_MembersInjector(
			Provider<TranslationController> mTranslationControllerProvider,
			Provider<ApplicationSharedData> mApplicationSharedDataProvider,
			Provider<BusProvider> dataBusProvider) {
		this.mTranslationControllerProvider = mTranslationControllerProvider;
		this.mApplicationSharedDataProvider = mApplicationSharedDataProvider;
		this.dataBusProvider = dataBusProvider;
	}

	public static MembersInjector<MoreMenuAdapter> create(
			Provider<TranslationController> mTranslationControllerProvider,
			Provider<ApplicationSharedData> mApplicationSharedDataProvider,
			Provider<BusProvider> dataBusProvider) {
		return new MoreMenuAdapter_MembersInjector(mTranslationControllerProvider, mApplicationSharedDataProvider, dataBusProvider);
	}

	/**
	 * Each call resolves all three providers again and overwrites the fields in this order. The
	 * inject methods do no null checks.
	 */
	@Override
	public void injectMembers(MoreMenuAdapter instance) {
		injectMTranslationController(instance, mTranslationControllerProvider.get());
		injectMApplicationSharedData(instance, mApplicationSharedDataProvider.get());
		injectDataBus(instance, dataBusProvider.get());
	}

	public static void injectMTranslationController(MoreMenuAdapter instance,
													TranslationController mTranslationController) {
		instance.mTranslationController = mTranslationController;
	}

	public static void injectMApplicationSharedData(MoreMenuAdapter instance,
													ApplicationSharedData mApplicationSharedData) {
		instance.mApplicationSharedData = mApplicationSharedData;
	}

	/**
	 * The bus field is named dataBus in the adapter, hence this method name rather than one
	 * derived from the type. It is a bare assignment that can be called on its own.
	 */
	public static void injectDataBus(MoreMenuAdapter instance, BusProvider dataBus) {
		instance.dataBus = dataBus;
	}
}
