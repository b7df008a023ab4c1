/*
 * Registers this feature's view model, use cases and repository with Koin, along with key and
 * service objects that are supplied as Deferred values. Entries declared by constructor reference
 * get their dependencies resolved by type. The key, URL-key and service entries are looked up by
 * string qualifiers, so callers must ask with the same qualifier and Deferred type. The key entry
 * consumes the URL-key entry, and the data source consumes the service entry.
 */
package com.syvidex.features.jago.module

import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.features.jago.data.remote.datasource.JagoRemoteDataSource
import com.syvidex.features.jago.data.repository.JagoRepositoryImpl
import com.syvidex.features.jago.domain.JagoAccountUseCase
import com.syvidex.features.jago.domain.JagoBuyUseCase
import com.syvidex.features.jago.domain.JagoRecurringUseCase
import com.syvidex.features.jago.domain.JagoSellUseCase
import com.syvidex.features.jago.domain.JagoStampDutyUseCase
import com.syvidex.features.jago.domain.JagoUseCase
import com.syvidex.features.jago.keys.JagoKeys
import com.syvidex.features.jago.keys.JagoUrlKeys
import com.syvidex.features.jago.presentation.JagoViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import encoding.KeyMapper
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import repository.JagoRepository
import retrofit2.Retrofit
import service.JagoService

internal val jagoModule = module {
    viewModelOf(::JagoViewModel)

    factoryOf(::JagoUseCase)
    factoryOf(::JagoAccountUseCase)
    factoryOf(::JagoBuyUseCase)
    factoryOf(::JagoRecurringUseCase)
    factoryOf(::JagoSellUseCase)
    factoryOf(::JagoStampDutyUseCase)
    // Binding lets consumers request the JagoRepository interface; each request builds a new
    // JagoRepositoryImpl.
    factoryOf(::JagoRepositoryImpl) bind JagoRepository::class

    // Keys and the service are built asynchronously; consumers receive a Deferred and await it.
    factory(qualifier = named(JagoKeys::class.java.name)) {
        // Because this is a factory, every resolution starts a new coroutine and runs init again,
        // so nothing is cached between injections.
        return@factory CoroutineScope(DispatchersUtils.default).async {
            return@async JagoKeys.init(
                context = androidContext(),
                fetcher = (get<Deferred<JagoUrlKeys?>>(qualifier = named(JagoUrlKeys::class.java.name))),
                mapper = get<KeyMapper>(qualifier = named("NATIVE_KEY_MAPPER"))
            )
        }
    }

    factory(qualifier = named(JagoUrlKeys::class.java.name)) {
        return@factory CoroutineScope(DispatchersUtils.default).async {
            return@async JagoUrlKeys.init(
                context = androidContext(),
                mapper = get<KeyMapper>(qualifier = named("NATIVE_KEY_MAPPER")),
            )
        }
    }

    factory(qualifier = named("JAGO_SERVICE")) {
        return@factory CoroutineScope(DispatchersUtils.IO).async {
            // Suspends on the Retrofit registered under "BIBIT_BASE" before creating the service
            // proxy, running on the IO dispatcher.
            return@async get<Deferred<Retrofit>>(qualifier = named("BIBIT_BASE")).await().create(JagoService::class.java)
        }
    }

    // The data source receives the pending Deferred rather than a ready service, so it has to
    // await it before making calls.
    factory { JagoRemoteDataSource(service = (get<Deferred<JagoService>>(qualifier = named("JAGO_SERVICE")))) }
}
