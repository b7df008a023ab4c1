/*
 * Koin module that wires the institution liveness chain: Retrofit service, data source,
 * repository, use case and view model. Each one resolves the one before it from the container. All
 * bindings except the view model are factories, so every lookup builds a new instance.
 */
package com.syvidex.features.liveness.institution.module

import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.features.liveness.institution.data.remote.datasource.InstitutionLivenessDataSource
import com.syvidex.features.liveness.institution.data.repository.InstitutionLivenessRepositoryImpl
import com.syvidex.features.liveness.institution.presentation.InstitutionLivenessViewModel
import com.syvidex.features.liveness.institution.data.remote.api.InstitutionLivenessService
import com.syvidex.features.liveness.institution.domain.InstitutionLivenessUseCase
import com.syvidex.features.liveness.institution.domain.InstitutionLivenessRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import retrofit2.Retrofit

val livenessInstitutionModule = module {
    // Each resolution starts a coroutine in a new IO scope that awaits the Deferred registered as
    // BIBIT_BASE, casts it to Retrofit and creates the service. Callers therefore receive a
    // Deferred, not the service itself.
    factory(named("INSTITUTION_LIVENESS_SERVICE")) {
        CoroutineScope(DispatchersUtils.IO).async {
            val service = get<Deferred<*>>(named("BIBIT_BASE")).await()
            (service as Retrofit).create(InstitutionLivenessService::class.java)
        }
    }

    factory { InstitutionLivenessDataSource(get(named("INSTITUTION_LIVENESS_SERVICE"))) }

    // bind also registers this factory under InstitutionLivenessRepository, so lookups of the
    // interface resolve to this implementation.
    factory { InstitutionLivenessRepositoryImpl(get()) } bind InstitutionLivenessRepository::class

    factory { InstitutionLivenessUseCase(get()) }

    // args comes from the parameters given when the view model is requested. The six plain get()
    // calls are resolved by type, in constructor order.
    viewModel { params ->
        InstitutionLivenessViewModel(
            args = params.get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}
