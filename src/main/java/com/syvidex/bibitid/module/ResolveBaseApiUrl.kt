package com.syvidex.bibitid.module

import com.syvidex.bibitid.keys.UrlKeys
import kotlin.jvm.internal.Ref
import org.koin.core.scope.Scope

/**
 * Returns the base API url from the keys that getUrlKeys yields, or an empty string when it yields
 * null.
 */
internal suspend fun resolveBaseApiUrl(scope: Scope, keysRef: Ref.ObjectRef<UrlKeys?>): String {
    val keys = AppBibitModuleKt__appBibitModule_1.getUrlKeys(scope, keysRef)
    return keys?.getBaseApiUrl().orEmpty()
}
