package com.syvidex.core.utils

import dispatchers.DispatchersHelper
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object DispatchersUtils : KoinComponent {

    /**
     * Resolved from Koin on first access, so Koin must be started before any dispatcher is read.
     */
    private val dispatchersHelper: DispatchersHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    /**
     * Each read asks the helper again, so a replaced helper binding can be used in tests.
     */
    val default: CoroutineDispatcher
        get() = dispatchersHelper.getDefault()
    val IO: CoroutineDispatcher
        get() = dispatchersHelper.getIo()
    val main: CoroutineDispatcher
        get() = dispatchersHelper.getMain()
    val unconfined: CoroutineDispatcher
        get() = dispatchersHelper.getUnconfined()
}
