/*
 * Wraps a list of strings naming the removed orders.
 */
package com.sytafen.go.data.model

data class RemovedOrdersResponse(
    val removedOrders: List<String>
)
