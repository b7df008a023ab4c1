package com.syvidex.core.initializer

import android.content.Context
import com.syvidex.core.utils.DispatchersUtils
import androidx.startup.Initializer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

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
        return CoroutineScope(dispatcher).async(
            start = CoroutineStart.LAZY,
            block = { initialize(context = context) }
        ) as T
    }

    abstract suspend fun initialize(context: Context): T

    private fun createDispatcher(): CoroutineDispatcher {
        // Falls back to Dispatchers.Default if the utility lookup throws.
        return try {
            DispatchersUtils.default
        } catch (e: Exception) {
            Dispatchers.Default
        }
    }
}
