package com.syvidex.bibitid

import android.app.Application
import android.app.UiModeManager
import android.content.Context
import android.os.Looper
import androidx.startup.AppInitializer
import androidx.startup.Initializer
import androidx.work.WorkManager
import com.syvidex.app.google.initializer.GooglePushNotificationInitializer
import com.syvidex.bibitid.app.BibitApplication
import com.syvidex.datastore.localstorage.model.PreferencesKeys
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.features.cyritra.data.remote.config.CacheWebViewRemoteConfig
import com.syvidex.features.security.initializer.TalsecInitializer
import com.syvidex.shared.preferences
import com.syvidex.shared.uikit.model.UiKitPreferenceKeys
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import com.syvidex.bibitid.app.delegate.InitializersApplicationDelegateImpl
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The Application from the manifest: its startup provider ran KoinInitializer (every module), the
 * deferred initializers run off the main thread and the startup sync is enqueued through the
 * Application's WorkManager configuration; the stored theme is applied.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Suppress("UNCHECKED_CAST")
    private fun deferredOf(type: Class<*>) =
        AppInitializer.getInstance(context).initializeComponent(type as Class<out Initializer<Any>>) as Deferred<*>

    private fun waitFor(condition: () -> Boolean): Boolean {
        // The main looper's clock moves as on a phone: remote-config reads delay() on Main.
        repeat(400) { if (condition()) return true; Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        return condition()
    }

    @Test
    fun manifestApplicationStartsKoinWithTheAppModulesAndRunsTheDeferredInitializers() {
        assertTrue(context is BibitApplication)
        val koin = GlobalContext.get()
        // A definition of AppBibitModule and one of CyriTraModule resolve.
        koin.get<PreferencesKeys>()
        koin.get<CacheWebViewRemoteConfig>()
        val deferred = koin.get<List<Class<*>>>(named("DEFERRED_INITIALIZERS"))
        assertTrue(GooglePushNotificationInitializer::class.java in deferred)
        assertTrue(deferred.filterNot { deferredOf(it).isCompleted }.toString(), waitFor { deferred.all { deferredOf(it).isCompleted } })
        // Talsec registers its receiver under a hidden action string, and the decoder's key is hidden
        // too (StringDecoder.KEY is empty): it can't start in this build (README), and the start's
        // awaitAll ends with its error, before the startup sync.
        assertTrue(deferredOf(TalsecInitializer::class.java).getCompletionExceptionOrNull() is ArrayIndexOutOfBoundsException)
        val runnable = deferred.filterNot { it == TalsecInitializer::class.java }
        runnable.forEach { assertNull(it.simpleName, deferredOf(it).getCompletionExceptionOrNull()) }
        // The Application's own delegate, over the initializers that can run here, then enqueues it.
        loadKoinModules(module { single(named("DEFERRED_INITIALIZERS")) { runnable } })
        InitializersApplicationDelegateImpl().awaitAsyncInitializer(context as BibitApplication)
        assertTrue(waitFor {
            WorkManager.getInstance(context).getWorkInfosForUniqueWork("WORKER_SYNC_STARTUP_DATA").get().size == 1
        })
    }

    @Test
    fun storedThemeIsAppliedAtStart() = runBlocking {
        SharedPreferencesStore.commitValueForKey(preferences(), UiKitPreferenceKeys.app_theme_key, "dark")
        (context as BibitApplication).setupAppTheme()
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        assertEquals(UiModeManager.MODE_NIGHT_YES, shadowOf(uiModeManager).applicationNightMode)
    }
}
