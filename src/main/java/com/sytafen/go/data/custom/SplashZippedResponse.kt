/*
 * Gathers five pieces of startup data into one holder by zipping five Observables. Device
 * settings, content providers, the active order list and the gateway user come straight from
 * OfflineDataController. The menu loads only after the user type has been fetched and saved and
 * the default config refreshed. Zip emits one SplashZippedResponse per set of values and no more
 * than the shortest source provides. It fails if any source fails and completes without emitting
 * if any source is empty.
 */
package com.sytafen.go.data.custom

import com.sytafen.go.controllers.AppConfigController
import com.sytafen.go.controllers.OfflineDataController
import com.sytafen.go.controllers.UserTypeController
import com.sytafen.go.data.model.ContentProviders
import com.sytafen.go.data.model.DeviceSettings
import com.sytafen.go.data.model.GatewayUser
import com.sytafen.go.data.model.MenuItems
import com.sytafen.go.data.model.OrderList
import com.sytafen.go.sharedpreferences.ApplicationSharedData

import rx.Observable
import rx.functions.Func5

class SplashZippedResponse(
        val deviceSettings: DeviceSettings?,
        val contentProviders: ContentProviders?,
        val menu: MenuItems?,
        val orderList: OrderList?,
        val gatewayUser: GatewayUser?
) {

    companion object {
        @JvmStatic
        fun createCallingForMenuAfterOttStatus(applicationSharedData: ApplicationSharedData,
                                               offlineDataController: OfflineDataController,
                                               userTypeController: UserTypeController,
                                               appConfigController: AppConfigController): Observable<SplashZippedResponse> {
            val settings = offlineDataController.getDeviceSettings()
            val providers = offlineDataController.getContentProviders()
            // getMenu is called only after the type is saved and the config is refreshed, so those
            // steps come before the menu request.
            val menu = userTypeController.getUserType().flatMap { statusOTT ->
                if (statusOTT != null) {
                    applicationSharedData.saveUserType(statusOTT)
                } else {
                    // A null status re-saves the currently stored userType, so the config refresh
                    // and menu load still run.
                    applicationSharedData.saveUserType(applicationSharedData.userType)
                }
                appConfigController.updateDefaultConfigForUserType()
                offlineDataController.getMenu()
            }
            val orderLists = offlineDataController.getActiveOrderListWithTvodSeries()
            val gatewayUser = offlineDataController.getGatewayUser()

            // The argument order fixes which value lands in which constructor parameter, t1 to t5.
            return Observable.zip(settings, providers, menu, orderLists, gatewayUser,
                    Func5<DeviceSettings,
                            ContentProviders,
                            MenuItems,
                            OrderList,
                            GatewayUser,
                            SplashZippedResponse> { t1, t2, t3, t4, t5 ->
                        return@Func5 SplashZippedResponse(t1, t2, t3, t4, t5)
                    })
        }
    }
}
