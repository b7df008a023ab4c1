package liveness

object LivenessKeys {
    object Reporter {
        /** A detection's failure goes to the page under the method that started it. */
        const val TAG = "openLivenessTest"
    }
}
