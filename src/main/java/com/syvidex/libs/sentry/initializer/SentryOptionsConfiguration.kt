package com.syvidex.libs.sentry.initializer

import android.app.Application
import config.RateLimit
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroidOptions

/**
 * Sentry's options at start: the DSN, the app's release and flavor, and the Remote Config state,
 * whose rate is the share of events sent (a rate of 0 leaves Sentry off).
 */
class SentryOptionsConfiguration(
    private val dsn: String,
    private val initializer: SentryInitializer,
    private val sentryRateLimit: RateLimit,
    private val application: Application
) : Sentry.OptionsConfiguration<SentryAndroidOptions> {

    override fun configure(options: SentryAndroidOptions) {
        val appConfig = initializer.appConfig
        options.dsn = dsn
        options.release = "${application.packageName}@${appConfig.versionName}+${appConfig.versionCode}"
        options.environment = appConfig.flavor
        options.isEnabled = sentryRateLimit.rate > 0.0
        options.sampleRate = sentryRateLimit.rate.coerceIn(0.0, 1.0)
    }
}
