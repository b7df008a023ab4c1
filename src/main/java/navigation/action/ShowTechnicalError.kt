/*
 * Navigation action with a title and a message, either of which may be null.
 */
package navigation.action

data class ShowTechnicalError(val title: String?, val message: String?) : NavigationAction()
