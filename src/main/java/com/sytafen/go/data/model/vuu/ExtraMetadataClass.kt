/*
 * Serializable base giving a title, a subtitle, an image string and a non-null fallback image int.
 */
package com.sytafen.go.data.model.vuu

import java.io.Serializable

abstract class ExtraMetadataClass : Serializable {
    abstract val title: String?
    abstract val subTitle: String?
    abstract val image: String?
    abstract val fallbackImage: Int
}
