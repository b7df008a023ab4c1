/*
 * Builds WebViewAssetsRepositoryImp for Koin from remote and local data sources plus
 * trackerHelper, all resolved from the scope by type when invoked. All three must be bound, or
 * resolution fails.
 */
package com.syvidex.features.cyritra.module

import com.syvidex.features.cyritra.data.repository.WebViewAssetsRepositoryImp
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class WebViewAssetsRepositoryImpSingle : Lambda<WebViewAssetsRepositoryImp>(2),
    Function2<Scope, ParametersHolder, WebViewAssetsRepositoryImp> {
    override fun invoke(p1: Scope, p2: ParametersHolder): WebViewAssetsRepositoryImp =
        WebViewAssetsRepositoryImp(
            remoteDataSource = p1.get(),
            localDataSource = p1.get(),
            trackerHelper = p1.get()
        )
}
