/*
 * Builds GetLatestCopiedOtpUseCase for Koin from a repository and a BibitUrlUseCase. Both are
 * resolved by type from the scope each time the definition is invoked, and the ParametersHolder is
 * left unused.
 */
package com.syvidex.features.cyritra.module

import com.syvidex.features.cyritra.domain.GetLatestCopiedOtpUseCase
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetLatestCopiedOtpUseCaseFactory : Lambda<GetLatestCopiedOtpUseCase>(2),
    Function2<Scope, ParametersHolder, GetLatestCopiedOtpUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GetLatestCopiedOtpUseCase {
        return GetLatestCopiedOtpUseCase(
            repository = p1.get(),
            bibitUrlUseCase = p1.get(),
        )
    }
}
