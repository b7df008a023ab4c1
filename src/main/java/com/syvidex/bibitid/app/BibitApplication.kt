/*
 * Application that applies the saved night mode during start-up, then hands the deferred
 * initializers to a delegate on a background thread. It also gives WorkManager a worker factory
 * taken from Koin. The Koin lookups are lazy and synchronized, so each is resolved once, on first
 * use. On low memory or termination it cancels the delegate's init job and clears the
 * shared-preferences cache.
 */
package com.syvidex.bibitid.app

import android.content.Context
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import androidx.work.Configuration
import androidx.work.WorkerFactory
import com.syvidex.bibitid.app.delegate.InitializersApplicationDelegateImpl
import com.syvidex.datastore.localstorage.sharedpreferences.SharedPreferencesWrapper
import com.syvidex.shared.uikit.domain.AppThemeRepository
import com.syvidex.shared.uikit.utils.extensions.ThemeModeHelper
import com.clevertap.android.sdk.ActivityLifecycleCallback
import io.sentry.android.core.performance.AppStartMetrics
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.getKoin

class BibitApplication : MultiDexApplication(), Configuration.Provider {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(base)
    }

    // Blocks until the stored theme option is read so the app starts with it applied
    fun setupAppTheme() {
        runBlocking {
            // first() takes only the current theme value and stops collecting, so runBlocking
            // returns.
            val themeOption = uikitDomainLazy.value.observeThemeOption().first()
            ThemeModeHelper.applyNightMode(this@BibitApplication, themeOption)
        }
    }

    override fun onCreate() {
        // This call and onApplicationPostCreate bracket onCreate, so the measured span includes
        // the blocking theme read.
        AppStartMetrics.onApplicationCreate(this)
        setupAppTheme()
        ActivityLifecycleCallback.register(this)
        super.onCreate()
        // The pool has one thread per core, for example 8 on an 8-core device. The submitted task
        // only launches a coroutine, so it returns at once.
        Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors())
            .execute { initializersDelegate.awaitAsyncInitializer(this) }
        AppStartMetrics.onApplicationPostCreate(this)
    }

    override fun onLowMemory() {
        // The safe call covers the case where the background task has not yet set initJob.
        initializersDelegate.initJob?.cancel()
        initializersDelegate.initJob = null
        SharedPreferencesWrapper.clearCache()
        super.onLowMemory()
    }

    override fun onTerminate() {
        initializersDelegate.initJob?.cancel()
        initializersDelegate.initJob = null
        SharedPreferencesWrapper.clearCache()
        super.onTerminate()
    }

    private val initializersDelegate = InitializersApplicationDelegateImpl()

    /**
     * The factory is resolved on the first read of workManagerConfiguration, not when the
     * application is constructed.
     */
    private val lazyService: Lazy<WorkerFactory> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get() }

    private val uikitDomainLazy: Lazy<AppThemeRepository> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get() }

    // WorkManager builds its workers (SyncStartupDataWorker) through the worker factory from Koin.
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(lazyService.value).build()
}
