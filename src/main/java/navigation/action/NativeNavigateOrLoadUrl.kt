/*
 * Navigation action carrying one URL, compared by value as a data class.
 */
package navigation.action

data class NativeNavigateOrLoadUrl(val url: String) : NavigationAction()
