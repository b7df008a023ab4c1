/*
 * Resolves the bound BaseUrlRepository, which must be a BaseUrlProvider or the cast throws, and
 * returns its base URL.
 */
package com.syvidex.bibitid.module

import baseurl.BaseUrlProvider
import org.koin.core.scope.Scope
import baseurl.BaseUrlRepository

internal suspend fun fetchBaseUrl(scope: Scope): String {
    val baseUrlProvider = scope.get<BaseUrlRepository>() as BaseUrlProvider
    return baseUrlProvider.onGetBaseUrl()
}
