/*
 * LiveData observer helpers: one delivers each Event's content once per scope, the other skips
 * null values.
 */
package com.syvidex.core.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

internal fun <T> T.asEvent() = Event(this)

/**
 * Consumption is tracked per scope, so observers with different scopes each receive the same event
 * once.
 */
fun <T> LiveData<Event<T>>.observeEvent(lifecycleOwner: LifecycleOwner, scope: String = "", onChanged: (T) -> Unit) {
    this.observe(
        lifecycleOwner,
        Observer { event ->
            event.consume(scope)?.let { onChanged(it) }
        }
    )
}

fun <T> LiveData<T>.safeObserve(lifecycleOwner: LifecycleOwner, onChanged: (T) -> Unit) {
    this.observe(lifecycleOwner, Observer { value ->
        value?.let(onChanged)
    })
}
