/*
 * Builds BibitStorageUseCase for Koin by resolving its single repository dependency from the scope
 * by type; if that type has no binding, resolution fails when this definition runs.
 */
package com.syvidex.features.cyritra.module

import com.syvidex.features.cyritra.domain.BibitStorageUseCase
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BibitStorageUseCaseFactory : Lambda<BibitStorageUseCase>(2),
    Function2<Scope, ParametersHolder, BibitStorageUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): BibitStorageUseCase {
        return BibitStorageUseCase(
            bibitStorageRepository = p1.get()
        )
    }
}
