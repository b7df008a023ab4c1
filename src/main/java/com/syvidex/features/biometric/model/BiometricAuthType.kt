package com.syvidex.features.biometric.model

import state.EnrollState

/**
 * What a prompt was shown for; its value is the page's method name, under which its results are
 * sent back.
 */
enum class BiometricAuthType(val value: String) {
    ENROLLMENT(EnrollState().name),
}
