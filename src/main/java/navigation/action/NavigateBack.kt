package navigation.action

/**
 * Asks the current screen to go back.
 */
object NavigateBack : NavigationAction()
