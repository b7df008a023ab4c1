/*
 * Sealed base for loading states; ShowLoading extends it with a nullable Int.
 */
package navigation.action

sealed class LoadingState
