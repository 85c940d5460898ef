/*
 * Marks an EPG item as lockable and names the epg type string.
 */
package com.sytafen.go.data.model.interfaces

interface EPGLockable {
    val isLocked: Boolean
    companion object {
        const val EPG_TYPE = "epg"
    }
}
