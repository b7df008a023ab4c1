/*
 * Loads a named native library through ReLinker, either in the constructor or later from a
 * suspending call. With recursively false, init loads it and asyncLoadLibrary just returns true;
 * otherwise asyncLoadLibrary loads it through a listener-driven flow, with retries.
 */
package com.syvidex.core.keys

import android.content.Context
import com.getkeepsafe.relinker.ReLinker
import com.getkeepsafe.relinker.ReLinkerInstance
import com.syvidex.core.utils.extensions.CommonExt.orFalse
import com.getkeepsafe.relinker.MissingLibraryException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.retryWhen

abstract class NativeLibKeys(
    val context: Context,
    val libraryName: String,
    val recursively: Boolean = true
) {
    init {
        // With recursively false the load runs synchronously, on whichever thread constructs the
        // object.
        if (recursively.not()) {
            // recursively() also loads the libraries this one depends on
            ReLinker.recursively()
                .loadLibrary(context, libraryName, null as String?)
        }
    }

    companion object {}

    suspend fun asyncLoadLibrary(): Boolean {
        // return early since it already load library init
        if (recursively.not()) return true

        // Any other failure, including a first value that is not a Boolean, makes getOrNull give
        // null before orFalse.
        return runCatching {
            loadLibraryFlow(
                relinker = ReLinker.recursively(),
                context = context,
                libraryName = libraryName
            )
                .retryWhen { cause, attempt ->
                    (cause is UnsatisfiedLinkError
                            || cause is MissingLibraryException)
                            && attempt + 1 < 3
                }.first() as Boolean
        }.getOrNull().orFalse()
    }

    private fun loadLibraryFlow(
        relinker: ReLinkerInstance,
        context: Context,
        libraryName: String
    ): Flow<Any?> {
        return channelFlow {
            var listener: KeysChannelHolder? = KeysChannelHolder(this)
            relinker.loadLibrary(
                context,
                libraryName,
                listener
            )
            // The channel stays open until first() cancels collection after one value.
            awaitClose {
                listener = null
            }
        }
    }
}
