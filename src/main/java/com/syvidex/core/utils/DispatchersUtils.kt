/*
 * Exposes coroutine dispatchers read from a CoroutineDispatchers instance that Koin resolves once,
 * on first property access.
 */
package com.syvidex.core.utils

import dispatcher.CoroutineDispatchers
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object DispatchersUtils : KoinComponent {

    /**
     * Koin must be able to provide CoroutineDispatchers before any property here is read.
     */
    private val dispatchersHelper: CoroutineDispatchers by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get()
    }

    val default: CoroutineDispatcher
        get() = dispatchersHelper.default
    val IO: CoroutineDispatcher
        get() = dispatchersHelper.io
    val main: CoroutineDispatcher
        get() = dispatchersHelper.main
    val unconfined: CoroutineDispatcher
        get() = dispatchersHelper.unconfined
}
