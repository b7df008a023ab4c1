/*
 * Registers how LinkajaKeys is created for Koin injection.
 */
package com.syvidex.features.linkaja.module

import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.features.linkaja.keys.LinkajaKeys
import encoding.KeyMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val linkAjaModule = module {
    factory(named(LinkajaKeys::class.java.name)) {
        // Each resolution starts a new scope on the default dispatcher and returns a Deferred, so
        // native loading never blocks the injector; consumers await it.
        CoroutineScope(DispatchersUtils.default).async {
            val context = androidContext()
            val keyMapper: KeyMapper = get(named("NATIVE_KEY_MAPPER"))
            LinkajaKeys.init(context = context, mapper = keyMapper)
        }
    }
}
