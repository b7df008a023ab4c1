/*
 * Liveness action that, when performed, closes the fragment's navigator, passing true.
 */
package liveness.action

import com.syvidex.features.liveness.api.ui.BaseLivenessFragment

internal data object LivenessBack : LivenessAction() {
    override fun perform(callback: BaseLivenessFragment) {
        callback.getNavigator().close(true)
    }
}
