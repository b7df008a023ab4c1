/*
 * Pairs each image source constant with its lowercase string value.
 */
package com.syvidex.bibitid.model

enum class ImageResourceType(val value: String) {
    CAMERA("camera"),
    GALLERY("gallery")
}
