/*
 * Builds BibitUrlUseCase for Koin, resolving baseUrlRepository from the scope by the constructor
 * parameter's type and ignoring any parameters passed at injection.
 */
package com.syvidex.features.cyritra.module

import com.syvidex.features.cyritra.domain.BibitUrlUseCase
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BibitUrlUseCaseFactory : Lambda<BibitUrlUseCase>(2),
    Function2<Scope, ParametersHolder, BibitUrlUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): BibitUrlUseCase {
        return BibitUrlUseCase(baseUrlRepository = p1.get())
    }
}
