/*
 * Builds CacheWebViewFlagRepositoryImp for Koin from a single remoteConfig dependency resolved by
 * type from the scope; no injection-time parameters are read, so callers cannot supply a different
 * config here.
 */
package com.syvidex.features.cyritra.module

import com.syvidex.features.cyritra.data.repository.CacheWebViewFlagRepositoryImp
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CacheWebViewFlagRepositoryImpSingle : Lambda<CacheWebViewFlagRepositoryImp>(2),
    Function2<Scope, ParametersHolder, CacheWebViewFlagRepositoryImp> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CacheWebViewFlagRepositoryImp =
        CacheWebViewFlagRepositoryImp(
            remoteConfig = p1.get()
        )
}
