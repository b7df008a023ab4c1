package com.syvidex.bibitid.app.delegate

import com.syvidex.bibitid.app.BibitApplication
import com.syvidex.core.utils.DispatchersUtils
import androidx.startup.AppInitializer
import androidx.startup.Initializer
import androidx.work.WorkContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class InitializersApplicationDelegateImpl : KoinComponent {

    /**
     * Null until awaitAsyncInitializer runs and again after onLowMemory or onTerminate.
     */
    var initJob: Job? = null

    private val initializers: Lazy<List<Class<*>>> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get(named("DEFERRED_INITIALIZERS")) }

    fun awaitAsyncInitializer(context: BibitApplication) {
        // Runs on the default dispatcher, off the main thread.
        initJob = CoroutineScope(DispatchersUtils.default).launch {
            val sm = AppInitializer.getInstance(context)
            // Starts every deferred initializer and waits until all of them are done
            initializers.value.map {
                @Suppress("UNCHECKED_CAST")
                sm.initializeComponent(it as Class<out Initializer<Any>>) as Deferred<*>
            }.awaitAll()
            // With the start done, the startup data (open-app log, URL whitelist, remote config) syncs in the background.
            getKoin().get<WorkContinuation>(named("WORKER_SYNC_STARTUP_DATA")).enqueue()
        }
    }
}
