/*
 * Reports errors to an injected ExternalTracker after trimming the leading stack frames, and logs
 * plain messages and information through Timber. For a keyed error, a new throwable carrying "key
 * message" is attached as the error's cause. If that cause can't be attached, a throwable wrapping
 * the error is reported instead. If the keyed report throws, it is retried with a shortened
 * message.
 */
package com.syvidex.core.tracker

import com.syvidex.core.utils.extensions.CommonExt
import timber.log.Timber

/**
 * Helper for tracking errors and messages
 */
class TrackerHelper(
    private val externalTracker: ExternalTracker
) {

    companion object {
        const val INDEX_1 = 1
        const val INDEX_2 = 2
        const val ERROR_MESSAGE_LIMIT = 5
        const val GENERAL_ERROR_MESSAGE = "error with message trimmed"
    }

    /**
     * Drops the first index frames in place and returns the same throwable; copyOfRange throws if
     * index exceeds the frame count.
     */
    private fun removeStackTrace(
        throwable: Throwable,
        index: Int
    ): Throwable {
        val stackTrace = throwable.stackTrace
        throwable.stackTrace = stackTrace.copyOfRange(
            fromIndex = index,
            toIndex = stackTrace.size
        )
        return throwable
    }

    internal fun trackError(throwable: Throwable) {
        // Drops the topmost frame. For throwables built by trackError(errorMessage), that frame is
        // that helper itself, so the trace starts at its caller.
        externalTracker.trackError(removeStackTrace(throwable, INDEX_1))
    }

    fun trackError(errorMessage: String) {
        trackError(Throwable(errorMessage))
    }

    fun trackError(key: String, error: Throwable) {
        // A null message becomes empty, so a failure below falls back to the general text.
        val message = error.message ?: ""
        try {
            trackError(key, message, error)
        } catch (e: Exception) {
            // Messages over five characters are cut to their first five, so "timeout occurred"
            // becomes "timeo". Shorter ones are replaced by the general text.
            if (with(CommonExt) { message.length.orZero() } > ERROR_MESSAGE_LIMIT) {
                val errorMessage = message.substring(
                    startIndex = 0,
                    endIndex = ERROR_MESSAGE_LIMIT
                )
                trackError(key, errorMessage, error)
            } else {
                trackError(key, GENERAL_ERROR_MESSAGE, error)
            }
        }
    }

    fun trackMessage(message: String) {
        Timber.d(message)
    }

    fun trackInformation(message: String) {
        Timber.i(message)
    }

    internal fun trackError(key: String, errorMessage: String, error: Throwable) {
        // Attach the keyed message as cause; if the cause is already set, wrap the error instead
        val errorExternal = try {
            // initCause returns error itself, so the original error is reported with the keyed
            // throwable as its cause. INDEX_2 drops that throwable's top two frames: this method
            // and its immediate caller.
            error.initCause(
                removeStackTrace(
                    Throwable(
                        "$key $errorMessage",
                    ),
                    INDEX_2
                )
            )
        } catch (e: IllegalStateException) {
            // Here the keyed throwable wraps error and is the one reported, so the key message
            // sits on top.
            removeStackTrace(
                Throwable(
                    "$key $errorMessage",
                    error
                ),
                INDEX_2
            )
        }
        externalTracker.trackError(errorExternal)
    }
}
