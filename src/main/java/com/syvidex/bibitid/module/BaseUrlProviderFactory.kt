/*
 * Builds a BaseUrlProvider from the scope's deferred SharedPreferences, wiring four URL callbacks
 * to helpers that share the same scope and urlKeysRef.
 */
package com.syvidex.bibitid.module

import android.content.SharedPreferences
import baseurl.BaseUrlProvider
import com.syvidex.bibitid.keys.UrlKeys
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BaseUrlProviderFactory(
    private val urlKeysRef: Ref.ObjectRef<UrlKeys?>,
) {
    operator fun invoke(scope: Scope, parameters: ParametersHolder): BaseUrlProvider {
        val sharedPreferences = scope.get<Deferred<SharedPreferences>>()
        return BaseUrlProvider(
            sharedPreferences = sharedPreferences,
            onGetBaseUrl = { resolveBaseUrl(scope, urlKeysRef) },
            onGetPathBaseUrl = { checkUrlKeysPresent(scope, urlKeysRef) },
            onGetBaseApiUrl = { resolveBaseApiUrl(scope, urlKeysRef) },
            onGetPathBaseApiUrl = { checkUrlKeysPresentOrEmpty(scope, urlKeysRef) }
        )
    }
}
