package navigation.action

/**
 * Asks the host to reset the web container's state.
 */
object ResetState : NavigationAction()
