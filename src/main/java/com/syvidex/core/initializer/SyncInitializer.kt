/*
 * Runs a startup initializer's work directly on the calling thread: create passes the context to
 * initialize and returns its value unchanged.
 */
package com.syvidex.core.initializer

import android.content.Context
import androidx.startup.Initializer
import org.koin.core.error.KoinAppAlreadyStartedException

abstract class SyncInitializer<T : Any> : Initializer<T> {
    final override fun create(context: Context): T {
        return initialize(context = context)
    }

    @Throws(KoinAppAlreadyStartedException::class)
    abstract fun initialize(context: Context): T
}
