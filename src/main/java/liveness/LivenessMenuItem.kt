package liveness

import com.syvidex.features.cyritra.method.HandlerState

/** The page's liveness methods. */
sealed class LivenessMenuItem(name: String) : HandlerState(name) {
    object Default : LivenessMenuItem("openLivenessTest")
}
