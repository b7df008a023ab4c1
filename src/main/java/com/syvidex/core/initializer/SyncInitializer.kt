package com.syvidex.core.initializer

import android.content.Context
import k1.b_2
import org.koin.core.error.KoinAppAlreadyStartedException

abstract class SyncInitializer<T> : b_2<T> {
    /**
     * Runs initialize on the calling thread and returns its result directly.
     */
    final override fun b(context: Context): T {
        return initialize(context = context)
    }

    /**
     * May throw when Koin was already started.
     */
    @Throws(KoinAppAlreadyStartedException::class)
    abstract fun initialize(context: Context): T
}
