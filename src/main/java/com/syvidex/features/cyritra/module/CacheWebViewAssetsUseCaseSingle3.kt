/*
 * Builds CacheWebViewAssetsUseCase for Koin by resolving its four dependencies from the scope,
 * each looked up by the type its named constructor parameter declares. The body matches
 * CacheWebViewAssetsUseCaseSingle4, so constructor changes must be mirrored there.
 */
package com.syvidex.features.cyritra.module

import com.syvidex.features.cyritra.domain.CacheWebViewAssetsUseCase
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CacheWebViewAssetsUseCaseSingle3 : Lambda<CacheWebViewAssetsUseCase>(2),
    Function2<Scope, ParametersHolder, CacheWebViewAssetsUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CacheWebViewAssetsUseCase =
        CacheWebViewAssetsUseCase(
            validateCachedWebViewFileUseCase = p1.get(),
            webViewAssetsRepository = p1.get(),
            latestUiVersionRepository = p1.get(),
            cacheWebViewFlagRepository = p1.get()
        )
}
