package navigation.action

/**
 * No pending action: the state after a handled action.
 */
object Reset : NavigationAction()
