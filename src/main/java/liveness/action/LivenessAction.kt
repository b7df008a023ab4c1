package liveness.action

import com.syvidex.features.liveness.api.ui.BaseLivenessFragment

/**
 * What the liveness view model asks its screen to do; the screen performs each one it collects.
 */
abstract class LivenessAction {
    abstract fun perform(callback: BaseLivenessFragment)
}
