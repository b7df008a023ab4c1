/*
 * Sealed base that the URL, deep link, data, intent and error actions extend.
 */
package navigation.action

sealed class NavigationAction
