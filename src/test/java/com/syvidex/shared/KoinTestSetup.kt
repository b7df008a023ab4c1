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
import androidx.startup.AppInitializer
import androidx.startup.Initializer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.time.Duration

/**
 * The Application from the manifest has started Koin with every module (KoinInitializer): a test
 * that gives its own definitions lets the app's start finish on it, stops it and starts Koin with
 * [declaration] alone.
 */
fun startTestKoin(declaration: KoinAppDeclaration) {
    finishAppStart()
    stopKoin()
    // The remote-config listener the app's Koin registered goes with it.
    FirebaseRemoteConfig.getInstance().removeListeners()
    SharedPreferencesWrapper.clearCache()
    startKoin(declaration)
}

/** Waits for the app's deferred initializers on the app's Koin; the main looper's clock moves as on a phone. */
@Suppress("UNCHECKED_CAST")
private fun finishAppStart() {
    val looper = Shadows.shadowOf(Looper.getMainLooper())
    looper.idle()
    val initializers = GlobalContext.getOrNull()?.getOrNull<List<Class<*>>>(named("DEFERRED_INITIALIZERS")) ?: return
    val started = initializers.map {
        AppInitializer.getInstance(RuntimeEnvironment.getApplication()).initializeComponent(it as Class<out Initializer<Any>>) as Deferred<*>
    }
    repeat(400) { if (started.all { it.isCompleted }) return; Thread.sleep(5); looper.idleFor(Duration.ofMillis(100)) }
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
