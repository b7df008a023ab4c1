/*
 * Registers Koin bindings for AppsFlyer, where key sets load in background coroutines and the
 * BibitAppsFlyer singleton waits for them. Both key bindings return Deferred values. The
 * AppsFlyerKeys load receives the branded-link binding's result plus the NATIVE_KEY_MAPPER
 * binding. The wrapper, UID and interceptor are plain singletons.
 */
package com.syvidex.libs.appsflyer.module

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.libs.appsflyer.BibitAppsFlyer
import com.syvidex.libs.appsflyer.data.remote.interceptor.AppsFlyerInterceptor
import com.syvidex.libs.appsflyer.keys.AppsFlyerBrandedLinkKeys
import com.syvidex.libs.appsflyer.keys.AppsFlyerKeys
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import org.koin.dsl.module
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import com.syvidex.libs.appsflyer.wrapper.AppsFlyerLibWrapper
import com.syvidex.libs.appsflyer.wrapper.AppsFlyerWrapper

val appsflyerModule = module {
    // Because this is a factory, every lookup launches a fresh load rather than reusing an earlier
    // one.
    factory (named(AppsFlyerBrandedLinkKeys::class.java.name)) {
        CoroutineScope(DispatchersUtils.default).async {
            AppsFlyerBrandedLinkKeys.init(androidContext(), get(named("NATIVE_KEY_MAPPER")))
        }
    }

    // Each resolution here also resolves the branded-link factory, so one lookup starts two loads.
    factory (named(AppsFlyerKeys::class.java.name)) {
        CoroutineScope(DispatchersUtils.default).async {
            AppsFlyerKeys.init(androidContext(),
                get(named(AppsFlyerBrandedLinkKeys::class.java.name)),
                get(named("NATIVE_KEY_MAPPER")))
        }
    }

    single {
        AppsFlyerWrapper(androidContext().applicationContext, AppsFlyerLib.getInstance()) as AppsFlyerLibWrapper
    }

    single (named("appsflyer_id")){
        BibitAppsFlyer.getAppsFlyerUid(androidContext().applicationContext)
    }

    single(named("APPSFLYER_INTERCEPTOR")) {
        AppsFlyerInterceptor() as Interceptor
    }

    single {
        // Blocks until the asynchronously loaded keys are available
        runBlocking {
            // The Deferred is resolved once, when this singleton is first created.
            val keys = get<Deferred<AppsFlyerKeys?>>(
                named(AppsFlyerKeys::class.java.name)
            ).await()
            // Null keys yield empty strings instead of failing construction.
            val appsFlyerKey = keys?.getDevKey().orEmpty()
            val appsFlyerLink = keys?.getAppsFlyerBrandedLink().orEmpty()
            BibitAppsFlyer(appsFlyerKey, appsFlyerLink, get())
        }
    }
}
