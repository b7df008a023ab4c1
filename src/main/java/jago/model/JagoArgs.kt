/*
 * Bundles options for loading a web page, each with a default so a caller can omit any of them.
 */
package jago.model

data class JagoArgs(
    val isRequireHardwareAcceleration: Boolean = false,
    val isRequireLoadCache: Boolean = false,
    val journey: String = "NONE:NONE:NONE",
    val loadUrl: String = ""
)
