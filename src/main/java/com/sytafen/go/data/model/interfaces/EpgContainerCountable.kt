/*
 * Exposes an optional count and a list of lockable EPG items.
 */
package com.sytafen.go.data.model.interfaces

interface EpgContainerCountable {
    val count: Int?
    val epgItems: List<@JvmWildcard EPGLockable>
}
