package navigation.action

/**
 * Navigates up from the current destination.
 */
object NavigateUp : DirectionAction()
