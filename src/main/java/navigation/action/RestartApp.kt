package navigation.action

/**
 * Asks the host to reload the network module and start itself again.
 */
object RestartApp : NavigationAction()
