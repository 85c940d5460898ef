/*
 * Lists the two image file kinds the code names: SVG and PNG.
 */
package com.sytafen.go.data.custom

enum class ImageType {
    SVG_FILE, PNG_FILE;
}
