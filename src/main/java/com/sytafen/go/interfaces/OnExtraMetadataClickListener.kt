/*
 * Callback taking a list of extra metadata entries and a current index.
 */
package com.sytafen.go.interfaces

import com.sytafen.go.data.model.vuu.ExtraMetadataClass

interface OnExtraMetadataClickListener {
    fun onExtraMetadataClick(extraMetadata: List<ExtraMetadataClass>, currentPosition: Int)
}
