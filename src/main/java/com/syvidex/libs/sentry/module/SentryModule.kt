/*
 * Koin bindings for Sentry; the keys binding yields a Deferred that completes with null if the
 * native library fails to load, so consumers must await it and check for null.
 */
package com.syvidex.libs.sentry.module

import encoding.KeyMapper
import com.syvidex.libs.sentry.tracker.SentryTracker
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.libs.sentry.data.remote.config.SentryStateRemoteConfig
import com.syvidex.libs.sentry.keys.Keys
import io.sentry.okhttp.SentryOkHttpInterceptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import okhttp3.Interceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

val sentryModule = module {
    // As a factory, each lookup starts a new coroutine in a fresh scope and loads the keys again.
    factory(named(Keys::class.java.name)) {
            CoroutineScope(DispatchersUtils.default).async {
                val aCtx = androidContext()
                val mapper: KeyMapper = get(named("NATIVE_KEY_MAPPER"))
                Keys.KeysFactory.initKeys(aCtx, mapper)
            }
        }
    singleOf(::SentryTracker)
    // Qualified as an Interceptor so HTTP client setup can request it by name.
    single<Interceptor>(named("INTERCEPTOR_SENTRY")) { SentryOkHttpInterceptor() }

    factory {
        // Both arguments are resolved by type, and each injection gets a new instance.
        SentryStateRemoteConfig(get(), get())
    }
}
