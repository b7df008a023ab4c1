/*
 * Builds a LogoutUseCase from two collaborators resolved from the scope. The BibitStorageUseCase
 * type is named through the type argument, while Koin infers the appThemeLocalDataSource type from
 * the constructor.
 */
package com.syvidex.features.cyritra.module

import com.syvidex.features.cyritra.domain.BibitStorageUseCase
import com.syvidex.features.cyritra.domain.LogoutUseCase
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class LogoutUseCaseFactory : Function2<Scope, ParametersHolder, LogoutUseCase> {
    override fun invoke(scope: Scope, it: ParametersHolder): LogoutUseCase {
        return LogoutUseCase(
            bibitStorageUseCase = scope.get<BibitStorageUseCase>(),
            appThemeLocalDataSource = scope.get(),
        )
    }
}
