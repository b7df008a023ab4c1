package com.syvidex.bibitid.module

import com.syvidex.bibitid.domain.UrlCheckerUseCaseImp
import com.syvidex.features.cyritra.domain.WebUrlSanitizer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import baseurl.AppConfigProvider

/**
 * Koin factory that builds UrlCheckerUseCaseImp from an AppConfigProvider and a WebUrlSanitizer
 * taken from the scope. Its parameters are ignored.
 */
internal object UrlCheckerUseCaseFactory : Function2<Scope, ParametersHolder, UrlCheckerUseCaseImp> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UrlCheckerUseCaseImp {
        // The arguments are positional, so their order must match the constructor.
        return UrlCheckerUseCaseImp(
            scope.get<AppConfigProvider>(),
            scope.get<WebUrlSanitizer>(),
        )
    }
}
