/*
 * Navigation action whose single field is one Android Intent.
 */
package navigation.action

import android.content.Intent

data class StartActivity(val intent: Intent) : NavigationAction()
