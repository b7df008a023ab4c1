package jago.model

/**
 * Acceleration defaults to off, so callers must opt in for partner pages that need it.
 */
data class NavigateToPartner(
    val url: String,
    val journey: String,
    val isRequireHardwareAcceleration: Boolean = false
) : JagoAction()
