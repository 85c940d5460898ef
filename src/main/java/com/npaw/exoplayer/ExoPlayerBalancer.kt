/*
 * Builds HTTP data source and media source factories. Their OkHttp calls use the balancer plugin's
 * client when it exists, or else a copy of a fallback client with a logging interceptor. Each call
 * is created through the instrumentation wrapper. A custom OkHttp client goes to the balancer, or
 * is kept as the fallback when there is no plugin, and the setter returns this for chaining.
 */
package com.npaw.exoplayer

import datasource.StreamDataSource

import httpdatasource.HttpStreamDataSource

import mediasource.StreamMediaSourceFactory

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import com.npaw.balancer.NPAWBalancer
import com.npaw.balancer.utils.extensions.Log.balancer
import com.npaw.shared.extensions.Log

import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.OkHttpClient

@Instrumented
class ExoPlayerBalancer(private val npawPlugin: NPAWBalancer?) {

    private val fallbackInterceptor: Interceptor = Interceptor {
        val request = it.request()
        Log.balancer.debug("Cannot intercept $request with Balancer due to null reference")
        it.proceed(request)
    }

    private var fallbackClient : OkHttpClient = OkHttpClient()

    fun getDataSourceFactory(): StreamDataSource.Factory {
        val client = getHttpClient()
        return HttpStreamDataSource.Factory(Call.Factory { request ->
            OkHttp3Instrumentation.newCall(client, request)
        })
    }

    fun getDataSourceFactory(headers: Map<String, String>?): StreamDataSource.Factory {
        // Null or empty headers use the plain factory, so no extra interceptor is added.
        if (headers.isNullOrEmpty()) return getDataSourceFactory()
        val client = getHttpClient().newBuilder().apply {
            addInterceptor {
                it.proceed(OkHttp3Instrumentation.build(it.request().newBuilder().apply {
                    // Headers are added, not set, so a header already on the request keeps its
                    // value and gains a second one.
                    headers.forEach {
                        addHeader(it.key, it.value)
                    }
                }))
            }
        }.build()
        return HttpStreamDataSource.Factory(Call.Factory { request ->
            OkHttp3Instrumentation.newCall(client, request)
        })
    }

    private fun getHttpClient(): OkHttpClient =
        npawPlugin?.balancer?.client ?: fallbackClient.newBuilder().apply {
            // This is logged on every call while the plugin or its balancer is null, because each
            // call builds a new fallback client.
            Log.balancer.error("Cannot intercept requests with Balancer due to null reference")
            addInterceptor(fallbackInterceptor)
        }.build()

    fun getMediaSourceFactory(): StreamMediaSourceFactory =
        StreamMediaSourceFactory(getDataSourceFactory())

    fun setCustomOkHttpClient(okHttpClient: OkHttpClient): ExoPlayerBalancer =
        npawPlugin?.let {
            it.balancer.setCustomOkHttpClient(okHttpClient)
            this
        } ?: run {
            fallbackClient = okHttpClient
            this
        }
}
