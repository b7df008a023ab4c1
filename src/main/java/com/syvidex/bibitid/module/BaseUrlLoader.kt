/*
 * Suspends until the scope's BaseUrlRepository returns the base URL.
 */
package com.syvidex.bibitid.module

import org.koin.core.scope.Scope
import baseurl.BaseUrlRepository

internal suspend fun loadBaseUrl(scope: Scope): String = scope.get<BaseUrlRepository>()
    .getBaseUrl()
