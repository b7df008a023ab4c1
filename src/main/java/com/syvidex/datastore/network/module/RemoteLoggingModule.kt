package com.syvidex.datastore.network.module

import okhttp3.f0_2
import org.koin.core.qualifier.named
import org.koin.dsl.module

val remoteLoggingModule = module {
    // Registered under a name so consumers must request it by that qualifier.
    single<f0_2>(qualifier = named("LOGGING_INTERCEPTOR")) { LoggingInterceptor() }
}
