/*
 * Fetches products info from the API and maps each response to a UserTypeStatus. A user type
 * already stored in shared data takes precedence; otherwise the response's user category, then its
 * product category, is converted using the current username.
 */
package com.sytafen.go.controllers

import com.sytafen.go.auth.LoginController
import com.sytafen.go.data.model.ott.UserTypeStatus
import com.sytafen.go.data.model.ott.toUserTypeStatus
import com.sytafen.go.data.rest.ApiManager
import com.sytafen.go.sharedpreferences.ApplicationSharedData
import rx.Observable

class UserTypeController(val appConfigController: AppConfigController,
                         val apiManager: ApiManager,
                         val loginController: LoginController,
                         val applicationSharedData: ApplicationSharedData) {

    fun getUserType(): Observable<UserTypeStatus> {

        return apiManager.getProductsInfo().map {

            // Products are saved on every response, even when the stored user type is used.
            loginController.saveSoftwareProducts(it?.softwareProducts)
            if (applicationSharedData.getUserType().isNotSet()) {
                // If both categories are null, the map emits null.
                if (it?.userCategory != null) {
                    it.userCategory?.toUserTypeStatus(loginController.getUsername(), applicationSharedData)
                } else {
                    it?.productCategory?.toUserTypeStatus(loginController.getUsername(), applicationSharedData)
                }
            } else {
                applicationSharedData.getUserType()
            }

        }
    }
}
