package com.syvidex.bibitid

import android.app.Application
import android.app.UiModeManager
import android.content.Context
import androidx.startup.AppInitializer
import androidx.startup.Initializer
import androidx.work.WorkContinuation
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import appinfo.AppConfig
import com.syvidex.bibitid.app.BibitApplication
import com.syvidex.bibitid.initializer.TimberInitializer
import com.syvidex.bibitid.initializer.WebViewInitializer
import com.syvidex.bibitid.module.StartupSyncWorkFactory
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.shared.preferences
import com.syvidex.shared.startTestKoin
import com.syvidex.shared.uikit.model.UiKitPreferenceKeys
import com.syvidex.shared.uikit.module.UikitModule
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The Application's start: the stored theme is applied, the manifest's deferred initializers run
 * off the main thread and the startup sync is enqueued through the Application's WorkManager
 * configuration. Koin is started here as KoinInitializer would (it waits for other areas' modules).
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @After
    fun stop() = stopKoin()

    private fun startKoin(deferred: List<Class<*>>) = startTestKoin(
        AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1"),
        UikitModule.getUikitModule(),
        module {
            single<List<Class<*>>>(named("DEFERRED_INITIALIZERS")) { deferred }
            single<WorkerFactory> { KoinWorkerFactory() }
            factory<WorkContinuation>(named("WORKER_SYNC_STARTUP_DATA"), definition = StartupSyncWorkFactory)
        },
    )

    private fun bibitApplication() = BibitApplication().also {
        Application::class.java.getDeclaredMethod("attach", Context::class.java)
            .apply { isAccessible = true }.invoke(it, context)
    }

    @Suppress("UNCHECKED_CAST")
    private fun deferredOf(type: Class<*>) =
        AppInitializer.getInstance(context).initializeComponent(type as Class<out Initializer<Any>>) as Deferred<*>

    private fun waitFor(condition: () -> Boolean): Boolean {
        repeat(400) { if (condition()) return true; Thread.sleep(50) }
        return condition()
    }

    @Test
    fun applicationStartRunsDeferredInitializersAndEnqueuesStartupSync() = runBlocking {
        startKoin(listOf(TimberInitializer::class.java, WebViewInitializer::class.java))
        SharedPreferencesStore.commitValueForKey(preferences(), UiKitPreferenceKeys.app_theme_key, "dark")
        val app = bibitApplication()
        // Robolectric creates a manifest provider on first use: open the startup provider as the
        // system does at process start. It makes the deferred initializers, not yet started.
        context.contentResolver.acquireContentProviderClient("com.syvidex.bibitid.androidx-startup")!!.close()
        assertTrue(AppInitializer.getInstance(context).isEagerlyInitialized(WebViewInitializer::class.java))
        assertFalse(deferredOf(WebViewInitializer::class.java).isCompleted)

        // What WorkManager does on demand when the application context is BibitApplication.
        WorkManager.initialize(context, app.workManagerConfiguration)
        app.onCreate()

        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        assertEquals(UiModeManager.MODE_NIGHT_YES, shadowOf(uiModeManager).applicationNightMode)
        assertTrue(waitFor { deferredOf(WebViewInitializer::class.java).isCompleted && deferredOf(TimberInitializer::class.java).isCompleted })
        assertTrue(waitFor {
            WorkManager.getInstance(context).getWorkInfosForUniqueWork("WORKER_SYNC_STARTUP_DATA").get().size == 1
        })
    }
}
