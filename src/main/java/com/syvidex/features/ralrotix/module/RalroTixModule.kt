/*
 * Declares the Koin module for the invite feature. The view model gets its ContactsArgs at request
 * time, and the use case and repositories are built by constructor injection. The portfolio member
 * API is built asynchronously from a deferred Retrofit and handed on as a Deferred.
 */
package com.syvidex.features.ralrotix.module

import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.features.ralrotix.data.datasource.SharedPortfolioDataSource
import com.syvidex.features.ralrotix.domain.repository.ContactsRepositoryImpl
import com.syvidex.features.ralrotix.domain.repository.SharedPortfolioRepositoryImpl
import com.syvidex.features.ralrotix.domain.usecase.ContactsUseCase
import com.syvidex.features.ralrotix.presentation.viewmodel.InviteViewModel
import com.syvidex.features.ralrotix.model.ContactsArgs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit
import portfolio.api.PortfolioMemberApi
import com.syvidex.features.ralrotix.domain.repository.ContactsRepository
import com.syvidex.features.ralrotix.domain.repository.SharedPortfolioRepository

val ralroTixModule = module {
    // Callers must supply ContactsArgs through parametersOf when requesting this view model.
    viewModel { (contactsArg: ContactsArgs) -> InviteViewModel(get(), contactsArg, get()) }
    factoryOf(::ContactsUseCase)
    // One instance serves every ContactsRepository injection, while the use case is rebuilt on
    // each request.
    singleOf(::ContactsRepositoryImpl) bind ContactsRepository::class
    // Service is created once the base Retrofit instance has been resolved
    factory(named("SHARED_PORTFOLIO_SERVICES")) {
        // Each lookup starts a new IO coroutine, so every resolution returns a fresh Deferred.
        CoroutineScope(DispatchersUtils.IO).async {
            // If the BIBIT_BASE Retrofit fails, await rethrows and this Deferred fails too.
            get<Deferred<Retrofit>>(named("BIBIT_BASE")).await()
                .create(PortfolioMemberApi::class.java)
        }
    }
    factoryOf(::SharedPortfolioRepositoryImpl) bind SharedPortfolioRepository::class
    // Receives the Deferred registered above, so the data source must await it before making
    // calls.
    factory { SharedPortfolioDataSource(get(named("SHARED_PORTFOLIO_SERVICES"))) }
}
