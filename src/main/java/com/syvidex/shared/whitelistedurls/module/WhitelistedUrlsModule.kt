/*
 * Registers the whitelist feature with Koin, binding the repository to its interface and giving
 * the remote data source the named whitelist service. Every entry is a factory, so each resolution
 * builds new instances down the chain.
 */
package com.syvidex.shared.whitelistedurls.module

import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.shared.whitelistedurls.data.local.datasource.WhitelistedUrlsLocalDataSource
import com.syvidex.shared.whitelistedurls.data.remote.datasource.WhitelistedUrlsRemoteDataSource
import com.syvidex.shared.whitelistedurls.data.repository.WhitelistedUrlsRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import org.koin.core.module.dsl.factoryOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit
import com.syvidex.shared.whitelistedurls.data.remote.api.WhitelistedUrlsApi
import com.syvidex.shared.whitelistedurls.domain.WhitelistedUrlsRepository

val whitelistedUrlsModule = module {
    factoryOf(::WhitelistedUrlsRepositoryImpl) bind WhitelistedUrlsRepository::class
    factoryOf(::WhitelistedUrlsLocalDataSource)
    factory { WhitelistedUrlsRemoteDataSource(get(named("WHITELIST_SERVICE"))) }
    // The API service is created once the base Retrofit instance is available
    factory(named("WHITELIST_SERVICE")) {
        // Each resolution starts a new IO coroutine that waits for the base Retrofit Deferred
        // before creating the API, so resolving returns a Deferred without blocking.
        CoroutineScope(DispatchersUtils.IO).async {
            get<Deferred<Retrofit>>(named("BIBIT_BASE")).await()
                .create(WhitelistedUrlsApi::class.java)
        }
    }
}
