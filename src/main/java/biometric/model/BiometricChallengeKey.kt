package biometric.model

/**
 * The challenge to sign (v2) or decrypt (v1); empty when the server sent none.
 */
data class BiometricChallengeKey(val challengeKey: String)
