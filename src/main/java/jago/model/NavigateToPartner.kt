package jago.model

/**
 * Acceleration defaults to off, so callers must opt in for partner pages that need it.
 */
data class NavigateToPartner(
    val url: String,
    val journey: String,
    val isRequireHardwareAcceleration: Boolean = false,
    /** The partner page asks for the PIN (the header-signed robo top-up and gift-card orders). */
    val isNeedPin: Boolean = false
) : JagoAction()
