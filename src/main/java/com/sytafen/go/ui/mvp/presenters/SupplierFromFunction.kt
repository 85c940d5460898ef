/*
 * Adapts a Kotlin function to a Supplier; each get() calls it anew.
 */
package com.sytafen.go.ui.mvp.presenters

import com.annimon.stream.function.Supplier

internal class SupplierFromFunction<T>(val function: () -> T) : Supplier<T> {
    override fun get(): T {
        return function()
    }
}
