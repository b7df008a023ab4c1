/*
 * Registers a Koin factory that hands out a Deferred OneSignalKey, loading the native library in
 * the background.
 */
package com.syvidex.libs.onesignal.module

import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.libs.onesignal.keys.OneSignalKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val oneSignalModule = module {
    // Being a factory, each lookup starts a new load; the Deferred yields null if loading fails.
    factory<Deferred<OneSignalKey?>>(named(OneSignalKey::class.java.name)) {
        CoroutineScope(DispatchersUtils.default).async {
            OneSignalKey.init(
                androidContext(),
                get(named("NATIVE_KEY_MAPPER")),
            )
        }
    }
}
