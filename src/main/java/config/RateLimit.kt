package config

/**
 * The Sentry state from Remote Config ("android_sentry_state"): the share of events sent
 * ([rate], 0 turns Sentry off) and its hour limit. A field the JSON leaves out keeps the
 * default state's value (Gson builds through the no-argument constructor).
 */
data class RateLimit(
    val rate: Double = 0.001,
    val hoursLimit: Int = 10
)
