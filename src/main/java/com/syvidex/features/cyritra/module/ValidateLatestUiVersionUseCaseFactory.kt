/*
 * Wires a ValidateLatestUiVersionUseCase to the latestUiVersionRepository resolved from the Koin
 * scope. The implementation it receives depends on how that repository type is bound.
 */
package com.syvidex.features.cyritra.module

import com.syvidex.features.cyritra.domain.ValidateLatestUiVersionUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class ValidateLatestUiVersionUseCaseFactory : Function2<Scope, ParametersHolder, ValidateLatestUiVersionUseCase> {
    override fun invoke(scope: Scope, it: ParametersHolder): ValidateLatestUiVersionUseCase {
        return ValidateLatestUiVersionUseCase(
            latestUiVersionRepository = scope.get(),
        )
    }
}
