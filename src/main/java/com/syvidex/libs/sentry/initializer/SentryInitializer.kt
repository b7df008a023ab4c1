/*
 * Starts the Sentry Android SDK from an async initializer, with dependencies resolved through
 * Koin. It awaits and decrypts the DSN, reads the rate limit from SentryStateRemoteConfig, and
 * passes both into SentryOptionsConfiguration.
 */
package com.syvidex.libs.sentry.initializer

import android.app.Application
import android.content.Context
import appinfo.AppConfig
import com.syvidex.core.initializer.AsyncInitializer
import com.syvidex.libs.sentry.data.remote.config.SentryStateRemoteConfig
import com.syvidex.libs.sentry.keys.Keys
import config.RateLimit
import io.sentry.android.core.SentryAndroid
import kotlinx.coroutines.Deferred
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.qualifier.named

abstract class SentryInitializer : AsyncInitializer<Unit>(), KoinComponent {

    private val lazyBinding: Lazy<AppConfig> = inject()

    internal val appConfig: AppConfig
        get() = lazyBinding.value

    private val stateConfig: Lazy<SentryStateRemoteConfig> = inject()

    override suspend fun initializeObject(context: Context) {
        // Returns early, leaving Sentry uninitialized, if the application context is not an
        // Application.
        val application = context.applicationContext as? Application ?: return
        SentryAndroid.init(application, SentryOptionsConfiguration(
            dsn = sentryDsn() ?: "",
            initializer = this,
            sentryRateLimit = stateConfig.value.getValue() as RateLimit,
            application = application
        ))
    }

    suspend fun sentryDsn(): String? {
        // Suspends until the Keys Deferred named by the class name completes, and a null Keys
        // gives a null DSN, which becomes an empty string above.
        return get<Deferred<Keys?>>(named(Keys::class.java.name)).await()?.decryptDsn()
    }
}
