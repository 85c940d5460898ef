/*
 * Supplies a Retrofit endpoint whose URL is the backend base URL plus "/vuu", read once at
 * construction.
 */
package com.sytafen.go.data.rest

import retrofit.Endpoint

class ApiVuuEndpoint : Endpoint {

    private var mApiEndpoint: ApiEndpoints? = null

    private val mUrl: String

    init {
        // Computed once here, so getUrl and toString always return this fixed value.
        mUrl = ApiEndpoints.backendUrl() + "/vuu"
    }

    /**
     * Get endpoint URL

     * @return URL string
     */
    override fun getUrl(): String {
        return mUrl
    }

    override fun toString(): String {
        return mUrl
    }

    override fun getName(): String? {
        return if (mApiEndpoint != null) {
            mApiEndpoint!!.name
        } else null

    }
}
