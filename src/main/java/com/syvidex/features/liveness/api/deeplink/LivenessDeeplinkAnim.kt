/*
 * Slide animations for liveness deeplinks; pop transitions use the left-to-right resources to
 * reverse the forward slide.
 */
package com.syvidex.features.liveness.api.deeplink

import androidx.navigation.AnimBuilder

internal val LivenessDeeplinkAnim: AnimBuilder.() -> Unit = {
    enter = R.anim.enter_right_to_left
    exit = R.anim.exit_right_to_left
    popEnter =  R.anim.exit_left_to_right
    popExit =  R.anim.enter_left_to_right
}
