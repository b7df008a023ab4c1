/*
 * Navigation options for liveness deeplinks that only apply the LivenessDeeplinkAnim transitions.
 */
package com.syvidex.features.liveness.api.deeplink

import androidx.navigation.NavOptionsBuilder

internal val LivenessDeeplinkNavOptions: NavOptionsBuilder.() -> Unit = {
    anim(LivenessDeeplinkAnim)
}
