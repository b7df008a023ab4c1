package liveness

/** The tags under which the liveness screen answers the page. */
enum class LivenessTags(val value: String) {
    LIVENESS("openLivenessTest")
}
