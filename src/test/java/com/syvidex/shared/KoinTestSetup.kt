package com.syvidex.shared

import android.content.SharedPreferences
import android.os.Looper
import appinfo.AppConfig
import com.syvidex.datastore.localstorage.module.LocalStorageModuleProvider
import com.syvidex.datastore.localstorage.sharedpreferences.SharedPreferencesWrapper
import dispatcher.CoroutineDispatchers
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.KoinAppDeclaration
import org.koin.core.module.Module
import kotlinx.coroutines.CompletableDeferred
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows

/**
 * The Application from the manifest has started Koin with every module (KoinInitializer): a test
 * that gives its own definitions stops it and starts Koin with [declaration] alone.
 */
fun startTestKoin(declaration: KoinAppDeclaration) {
    // Startup work already posted to the main thread runs against the app's Koin first.
    Shadows.shadowOf(Looper.getMainLooper()).idle()
    stopKoin()
    SharedPreferencesWrapper.clearCache()
    startKoin(declaration)
}

/** Starts Koin with the local store, an AppConfig and dispatchers, plus [modules]. */
fun startTestKoin(appConfig: AppConfig, vararg modules: Module) {
    startTestKoin {
        androidContext(RuntimeEnvironment.getApplication())
        modules(
            LocalStorageModuleProvider.getLocalStorageModule(),
            module {
                single { appConfig }
                single<Function1<Throwable, Unit>>(named("TRACK_SHARED_PREFERENCES_ERROR")) { { _: Throwable -> } }
                factory<Deferred<Boolean>>(named("IS_FIREBASE_REMOTE_CONFIG_ACTIVATED")) { CompletableDeferred(true) }
                single<CoroutineDispatchers> { testDispatchers }
            },
            *modules
        )
    }
}

fun preferences(): Deferred<SharedPreferences> = GlobalContext.get().get()

/** The app's dispatchers for tests: main work runs at once on the calling thread. */
val testDispatchers = object : CoroutineDispatchers {
    override val io get() = Dispatchers.IO
    override val default get() = Dispatchers.Default
    override val main get() = Dispatchers.Unconfined
    override val unconfined get() = Dispatchers.Unconfined
}
