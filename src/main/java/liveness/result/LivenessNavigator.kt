package liveness.result

/** Closes the liveness screen; [finished] tells whether its check came to an end. */
fun interface LivenessNavigator {
    fun close(finished: Boolean)
}
