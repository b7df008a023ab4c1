package com.syvidex.bibitid.module

import com.syvidex.bibitid.domain.UrlCheckerUseCaseImpl
import com.syvidex.features.cyritra.domain.WebUrlSanitizer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import urlconfig.UrlConfigProvider

private object UrlCheckerUseCaseFactory : Function2<Scope, ParametersHolder, UrlCheckerUseCaseImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UrlCheckerUseCaseImpl {
        // Both dependencies must already be registered in this scope, or construction fails on
        // resolution.
        return UrlCheckerUseCaseImpl(
            scope.get<UrlConfigProvider>(),
            scope.get<WebUrlSanitizer>(),
        )
    }
}
