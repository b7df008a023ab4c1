/*
 * Loads UrlKeys from the Android context and the KeyMapper bound as NATIVE_KEY_MAPPER; a null
 * result comes straight from UrlKeys.init.
 */
package com.syvidex.bibitid.module

import com.syvidex.bibitid.keys.UrlKeys
import encoding.KeyMapper
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal suspend fun initUrlKeys(scope: Scope): UrlKeys? {
    val context = scope.androidContext()

    val keyMapper = scope.get<KeyMapper>(named("NATIVE_KEY_MAPPER"))

    return UrlKeys.init(context, keyMapper)
}
