/*
 * Navigation action holding one URL; data-class equality compares only that URL.
 */
package navigation.action

data class NavigateToBrowserPrompt(val url: String) : NavigationAction()
