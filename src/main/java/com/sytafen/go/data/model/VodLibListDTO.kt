/*
 * Serializable wrapper around a list of VodLibDTO, with a three-item sample list in its companion
 * object.
 */
package com.sytafen.go.data.model

import java.io.Serializable

data class VodLibListDTO(
    val vodLibs: List<VodLibDTO>
) : Serializable {
    companion object {
        /**
         * This is a property despite the get prefix. It is built once and shared on each access.
         */
        val getMockVodLibList :VodLibListDTO =
            VodLibListDTO(
                listOf(
                    VodLibDTO("vodLibId1"),
                    VodLibDTO("vodLibId2"),
                    VodLibDTO("vodLibId3")
                )
            )
    }
}
