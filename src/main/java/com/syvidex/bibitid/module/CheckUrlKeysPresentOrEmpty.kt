package com.syvidex.bibitid.module

import com.syvidex.bibitid.keys.UrlKeys
import kotlin.jvm.internal.Ref
import org.koin.core.scope.Scope

private suspend fun checkUrlKeysPresentOrEmpty(scope: Scope, keysRef: Ref.ObjectRef<UrlKeys?>): String {
    val keys = loadUrlKeys(scope, keysRef)
    // Empty string whether or not the keys were loaded
    return keys?.let { "" }.orEmpty()
}
