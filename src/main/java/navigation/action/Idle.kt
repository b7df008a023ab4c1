package navigation.action

/**
 * Loading state with nothing in progress and no message.
 */
object Idle : LoadingState()
