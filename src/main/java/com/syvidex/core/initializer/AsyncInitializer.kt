package com.syvidex.core.initializer

import android.content.Context
import com.syvidex.core.utils.DispatchersUtils
import androidx.startup.Initializer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlin.coroutines.CoroutineContext

abstract class AsyncInitializer<T : Any> : Initializer<T> {

    /**
     * Resolved on first use, so the dispatcher lookup runs at most once per instance.
     */
    private val dispatcher: CoroutineDispatcher by lazy {
        createDispatcher()
    }

    final override fun create(context: Context): T {
        // The Deferred is created lazily, so initialize does not run until a caller awaits or
        // starts it; the cast returns the Deferred itself as T.
        return CoroutineScope(getCoroutineContext()).async(
            start = CoroutineStart.LAZY,
            block = { initialize(context = context) }
        ) as T
    }

    /** Where the start work runs; an initializer may move it (e.g. to the IO dispatcher). */
    open fun getCoroutineContext(): CoroutineContext = dispatcher

    /** The start work of an initializer that gives no value: it overrides this instead of initialize. */
    open suspend fun initializeObject(context: Context) {}

    @Suppress("UNCHECKED_CAST")
    open suspend fun initialize(context: Context): T {
        initializeObject(context)
        return Unit as T
    }

    private fun createDispatcher(): CoroutineDispatcher {
        // Falls back to Dispatchers.Default if the utility lookup throws.
        return try {
            DispatchersUtils.default
        } catch (e: Exception) {
            Dispatchers.Default
        }
    }
}
