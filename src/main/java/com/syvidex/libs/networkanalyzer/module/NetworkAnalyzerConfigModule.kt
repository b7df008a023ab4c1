package com.syvidex.libs.networkanalyzer.module

import com.syvidex.libs.networkanalyzer.data.remote.config.NetworkAnalyzerRemoteConfig
import com.syvidex.libs.networkanalyzer.data.repository.NetworkAnalyzerConfigRepositoryImpl
import com.syvidex.libs.networkanalyzer.domain.NetworkAnalyzerConfigRepository
import org.koin.dsl.bind
import org.koin.dsl.module

/** The Remote Config definitions of networkAnalyzerModule, kept apart until Firebase Remote Config is in. */
val networkAnalyzerConfigModule = module {
    factory { NetworkAnalyzerRemoteConfig(get(), get()) }

    // NetworkAnalyzerConfigRepository resolves to this implementation, backed by the remote
    // config.
    factory {
        NetworkAnalyzerConfigRepositoryImpl(
            get<NetworkAnalyzerRemoteConfig>(),
        )

    } bind NetworkAnalyzerConfigRepository::class
}
