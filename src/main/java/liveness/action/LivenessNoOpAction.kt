/*
 * Liveness action whose perform does nothing, for states that need no response.
 */
package liveness.action

import com.syvidex.features.liveness.api.ui.BaseLivenessFragment

internal object LivenessNoOpAction : LivenessAction() {
    override fun perform(callback: BaseLivenessFragment) {
        // No operation
    }
}
