/*
 * Registers one shared LoggingInterceptor with Koin.
 */
package com.syvidex.datastore.network.module

import okhttp3.Interceptor
import org.koin.core.qualifier.named
import org.koin.dsl.module

val remoteLoggingModule = module {
    // Lookups must use this named qualifier to get the binding.
    single<Interceptor>(qualifier = named("LOGGING_INTERCEPTOR")) { LoggingInterceptor() }
}
