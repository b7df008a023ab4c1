package com.syvidex.app.google.initializer

import androidx.startup.Initializer
import com.syvidex.libs.sentry.initializer.SentryInitializer

internal class GoogleSentryInitializer : SentryInitializer() {

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(KoinInitializer::class.java)
    }
}
