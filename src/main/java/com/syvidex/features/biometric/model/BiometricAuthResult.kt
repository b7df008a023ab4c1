package com.syvidex.features.biometric.model

/**
 * How the biometric prompt ended: authenticated, or an error with the prompt's error code (the
 * user's cancel included).
 */
sealed class BiometricAuthResult

object BiometricAuthSuccess : BiometricAuthResult()

data class BiometricAuthError(val cause: Int) : BiometricAuthResult()
