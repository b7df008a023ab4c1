/*
 * Snapshot pairing a navigation action with connectivity and a loading state.
 */
package navigation.action

data class NavigationState(
    val action: NavigationAction,
    val isConnectionAvailable: Boolean,
    val loadingState: LoadingState
)
