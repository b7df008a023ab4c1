/*
 * Navigation action carrying an app id; instances with equal ids are equal.
 */
package navigation.action

data class OpenMarket(val appId: String) : NavigationAction()
