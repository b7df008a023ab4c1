/*
 * Builds a WebUrlSanitizer around a urlQuerySanitizer obtained from the Koin scope, and ignores
 * any parameters passed with the request.
 */
package com.syvidex.features.cyritra.module

import com.syvidex.features.cyritra.domain.WebUrlSanitizer
import kotlin.jvm.functions.Function2
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class WebUrlSanitizerFactory : Function2<Scope, ParametersHolder, WebUrlSanitizer> {
    override fun invoke(scope: Scope, it: ParametersHolder): WebUrlSanitizer {
        return WebUrlSanitizer(urlQuerySanitizer = scope.get())
    }
}
