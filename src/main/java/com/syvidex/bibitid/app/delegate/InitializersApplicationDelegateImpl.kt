package com.syvidex.bibitid.app.delegate

import com.syvidex.bibitid.app.BibitApplication
import com.syvidex.core.utils.DispatchersUtils
import com.google.android.play.core.appupdate.h_2
import d9.v_2
import kotlinx.coroutines.E0_2
import kotlinx.coroutines.J_2
import kotlinx.coroutines.M_2
import kotlinx.coroutines.R0_2
import org.koin.core.component.KoinComponent

class InitializersApplicationDelegateImpl : KoinComponent {

    /**
     * Null until awaitAsyncInitializer runs and again after onLowMemory or onTerminate.
     */
    var initJob: R0_2? = null

    private val initializers: Lazy<List<Class<*>>> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get(v_2.s("DEFERRED_INITIALIZERS")) }

    fun awaitAsyncInitializer(context: BibitApplication) {
        // Runs on the default dispatcher, off the main thread.
        initJob = h_2.y(v_2.b(DispatchersUtils.default)) {
            val sm = k1.a_2.d(context)
            // Starts every deferred initializer and waits until all of them are done
            J_2.m(initializers.value.map {
                val deferred = sm.e(it) as M_2
                (deferred as E0_2).J { deferred.d() }
                deferred
            })
        }
    }
}
