/*
 * Builds the AdditionalInterceptor for Koin by creating an empty container and adding the
 * Interceptor registered under the INTERCEPTOR_SENTRY qualifier.
 */
package com.syvidex.bibitid.module

import com.syvidex.datastore.network.interceptor.AdditionalInterceptor
import okhttp3.Interceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object AdditionalInterceptorProvider : Function2<Scope, ParametersHolder, AdditionalInterceptor> {

    override fun invoke(scope: Scope, it: ParametersHolder): AdditionalInterceptor {
        return AdditionalInterceptor().apply {
            // Koin's get throws if no Interceptor with this qualifier is defined.
            add(
                scope.get<Interceptor>(
                    named("INTERCEPTOR_SENTRY")
                )
            )
        }
    }

}
