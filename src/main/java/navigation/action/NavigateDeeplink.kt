/*
 * Navigation action carrying a FeatureDeepLink, with value equality as a data class.
 */
package navigation.action

import com.syvidex.route.deeplink.FeatureDeepLink

data class NavigateDeeplink(val deeplink: FeatureDeepLink) : NavigationAction()
