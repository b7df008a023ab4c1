/*
 * Registers Koin bindings for individual liveness, feeding an asynchronously built Retrofit
 * service through the data source, repository and use case into the view model.
 */
package com.syvidex.features.liveness.individual.module

import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.features.liveness.individual.data.remote.api.IndividualLivenessApi
import com.syvidex.features.liveness.individual.data.remote.datasource.IndividualLivenessDataSource
import com.syvidex.features.liveness.individual.data.repository.IndividualLivenessRepositoryImpl
import com.syvidex.features.liveness.individual.domain.IndividualLivenessRepository
import com.syvidex.features.liveness.individual.presentation.IndividualLivenessViewModel
import com.syvidex.features.liveness.individual.domain.IndividualLivenessUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val livenessIndividualModule = module {
    factory(named("INDIVIDUAL_LIVENESS_SERVICE")) {
        // Each resolution launches a new IO coroutine and returns its Deferred at once, so
        // consumers must await it, and creation errors surface only then.
        CoroutineScope(DispatchersUtils.IO).async{
            // Suspends until the Deferred<Retrofit> bound under this qualifier completes.
            val retrofit = get<Deferred<Retrofit>>(named("BIBIT_BASE")).await()
            retrofit.create(IndividualLivenessApi::class.java)
        }
    }
    // The data source receives the Deferred service, not a ready API instance.
    factory { IndividualLivenessDataSource(
        get(named("INDIVIDUAL_LIVENESS_SERVICE"))
    ) }
    // Lets consumers request IndividualLivenessRepository and get this implementation.
    factoryOf(::IndividualLivenessRepositoryImpl) { bind<IndividualLivenessRepository>() }
    factoryOf(::IndividualLivenessUseCase)
    viewModelOf(::IndividualLivenessViewModel)
}
