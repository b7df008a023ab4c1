package com.syvidex.bibitid.module

import com.syvidex.bibitid.keys.UrlKeys
import kotlin.jvm.internal.Ref
import org.koin.core.scope.Scope

internal suspend fun checkUrlKeysPresentOrEmpty(scope: Scope, keysRef: Ref.ObjectRef<UrlKeys?>): String {
    val keys = AppBibitModuleKt__appBibitModule_1.getUrlKeys(scope, keysRef)
    // Empty string whether or not the keys were loaded
    return keys?.let { "" }.orEmpty()
}
