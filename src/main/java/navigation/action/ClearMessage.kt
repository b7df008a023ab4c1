package navigation.action

/**
 * Hides or shows the message without navigating.
 */
object ClearMessage : NavigationAction()
