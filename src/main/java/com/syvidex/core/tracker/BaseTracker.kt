/*
 * Contract for reporting throwables and plain text messages to a tracker.
 */
package com.syvidex.core.tracker

interface BaseTracker {
    fun trackError(throwable: Throwable)
    fun trackMessage(message: String)
}
