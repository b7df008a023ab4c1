/*
 * Sealed base for direction actions; ToDirection extends it with a deep link.
 */
package navigation.action

sealed class DirectionAction
