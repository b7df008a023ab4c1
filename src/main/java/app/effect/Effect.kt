package app.effect

/**
 * Open to the Java effects (BiometricCancelled, BiometricFailure), which a sealed class would refuse.
 */
abstract class Effect
