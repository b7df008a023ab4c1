/*
 * Wraps values in Event and observes LiveData of events, so each value reaches the callback once
 * per scope.
 */
@file:JvmName("EventKt")

package com.syvidex.bibitid.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> T.asEvent(): Event<T> {
    return Event(this)
}

inline fun <T> LiveData<Event<T>>.observeEvent(
    lifecycleOwner: LifecycleOwner,
    scope: String = "",
    crossinline onChanged: (T) -> Unit
) {
    // consume returns null once this scope has taken the value, so let skips the callback.
    observe(lifecycleOwner, Observer { event -> event.consume(scope)?.let(onChanged) })
}
