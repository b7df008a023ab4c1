/*
 * Navigation action with a URL and a redirect URL that may be null.
 */
package navigation.action

data class OpenOtherApp(val url: String, val redirectUrl: String?) : NavigationAction()
