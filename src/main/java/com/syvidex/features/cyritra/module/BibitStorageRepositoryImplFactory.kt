/*
 * Builds BibitStorageRepositoryImpl for Koin from two dependencies resolved out of the calling
 * scope by their inferred types; the ParametersHolder is ignored, so injection-time parameters
 * never reach the repository.
 */
package com.syvidex.features.cyritra.module

import com.syvidex.features.cyritra.data.repository.BibitStorageRepositoryImpl
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BibitStorageRepositoryImplFactory : Lambda<BibitStorageRepositoryImpl>(2),
    Function2<Scope, ParametersHolder, BibitStorageRepositoryImpl> {
    override fun invoke(p1: Scope, p2: ParametersHolder): BibitStorageRepositoryImpl {
        return BibitStorageRepositoryImpl(
            persistPreferencesRemoteConfig = p1.get(),
            preferencesLocalDataSource = p1.get()
        )
    }
}
