package liveness

/** Starts the liveness SDK (its options, market and user) before a capture. */
interface LivenessApi {
    fun initiate()
}
