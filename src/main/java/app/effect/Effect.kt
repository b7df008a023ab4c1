package app.effect

/**
 * Sealed, so a when over Effect must handle every subclass shown here.
 */
sealed class Effect
