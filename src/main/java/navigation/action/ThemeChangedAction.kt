package navigation.action

/**
 * Tells the host that the theme (light/dark) changed under a screen that can't relaunch itself.
 */
object ThemeChangedAction : NavigationAction()
