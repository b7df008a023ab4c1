/*
 * Registers the liveness dependencies in Koin as factories, so each lookup builds a new instance.
 */
package com.syvidex.features.liveness.api.module

import liveness.LivenessApi
import liveness.session.LivenessDetectionUseCase
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.bind
import org.koin.dsl.module

val livenessApiModule: Module = module {
    factoryOf(::LivenessDetectionUseCase)

    // Passes the resolving Scope so that initiate can look up the context and SessionUseCase.
    factory { LivenessApiInitializer(this) } bind LivenessApi::class
}
