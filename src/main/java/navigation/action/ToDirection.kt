/*
 * Direction action carrying a FeatureDeepLink, compared by value as a data class.
 */
package navigation.action

import com.syvidex.route.deeplink.FeatureDeepLink

data class ToDirection(val deepLink: FeatureDeepLink) : DirectionAction()
