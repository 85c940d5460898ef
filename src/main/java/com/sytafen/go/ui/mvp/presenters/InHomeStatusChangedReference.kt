/*
 * Bound mutable property reference to a HomePresenter's mHomePageAdapter, so callers can read or
 * replace that adapter through it. Both get and set cast the stored receiver back to
 * HomePresenter.
 */
package com.sytafen.go.ui.mvp.presenters

import com.sytafen.go.ui.adapters.HomePageAdapter

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class InHomeStatusChangedReference(recipient: HomePresenter) : MutablePropertyReference0Impl(
        recipient,
        HomePresenter::class.java,
        "mHomePageAdapter",
        "getMHomePageAdapter()Lcom/sytafen/go/ui/adapters/HomePageAdapter;",
        0
) {
    override fun get(): Any? = (this.receiver as HomePresenter).mHomePageAdapter

    /**
     * Null is accepted, because the value is cast to a nullable HomePageAdapter.
     */
    override fun set(value: Any?) {
        (this.receiver as HomePresenter).mHomePageAdapter = value as HomePageAdapter?
    }
}
