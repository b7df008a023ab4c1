/*
 * Sets up Koin wiring for the app check feature, giving a new instance on every request. The view
 * model gets the use case, tracker, analytics helper and IO dispatcher, and a last factory hands
 * out FirebaseAppCheck with the Play Integrity provider installed.
 */
package com.syvidex.features.appcheck.module

import com.google.firebase.appcheck.AppCheckProviderFactory
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.syvidex.libs.sentry.tracker.SentryTracker
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.features.appcheck.data.remote.datasource.AppCheckRemoteDataSource
import com.syvidex.features.appcheck.data.repository.AppCheckRepositoryImp
import com.syvidex.features.appcheck.domain.AppCheckMarker
import com.syvidex.features.appcheck.domain.FetchAppCheckTokenUseCase
import com.syvidex.features.appcheck.presentation.AppCheckViewModel
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.features.appcheck.data.remote.config.AppCheckTokenManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.bind
import org.koin.dsl.module

val appCheckModule: Module = module {
    factoryOf(::AppCheckTokenManager)

    factoryOf(::FetchAppCheckTokenUseCase)

    factoryOf(::AppCheckRemoteDataSource)
    // Requests for AppCheckMarker also resolve to this repository.
    factoryOf(::AppCheckRepositoryImp).bind(AppCheckMarker::class)

    viewModel {
        // Koin's get throws when resolving if nothing loaded defines these types.
        AppCheckViewModel(
            get<FetchAppCheckTokenUseCase>(),
            get<SentryTracker>(),
            get<AnalyticsHelper>(),
            DispatchersUtils.IO
        )
    }

    factory<AppCheckProviderFactory> { PlayIntegrityAppCheckProviderFactory.getInstance() }

    factory {
        val providerFactory = FirebaseAppCheck.getInstance()
        // This runs on each resolution, so the provider is installed again every time
        // FirebaseAppCheck is requested.
        providerFactory.installAppCheckProviderFactory(get<AppCheckProviderFactory>())

        providerFactory
    }
}
