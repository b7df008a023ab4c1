package com.syvidex.shared.uikit.utils.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Utility functions for collecting Kotlin flows within a [LifecycleOwner] context.
 *
 * Collection only runs while the lifecycle owner is in the required lifecycle state.
 */

/**
 * Collects values from the provided [flow] within the lifecycle of the receiver [LifecycleOwner].
 *
 * Collection runs while the lifecycle is at least STARTED. A null [flow] is ignored.
 *
 * @param flow The flow to collect from.
 * @param action A lambda function to handle each value emitted by the flow.
 */
fun <T> LifecycleOwner.safeCollect(
    flow: SharedFlow<T>?,
    action: (T) -> Unit,
) {
    // The launched coroutine lives in lifecycleScope, so it is cancelled when the owner is
    // destroyed; callers need no manual cleanup.
    lifecycleScope.launch {
        // Collection is cancelled on STOP and restarted from scratch on the next START, so a cold
        // flow re-runs its upstream each time.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow?.collect { action(it) }
        }
    }
}

/**
 * Collects values from the provided [flow] within the lifecycle of the receiver [LifecycleOwner].
 *
 * Collection runs while the lifecycle is at least CREATED. A null [flow] is ignored.
 *
 * @param flow The flow to collect from.
 * @param action A lambda function to handle each value emitted by the flow.
 */
fun <T> LifecycleOwner.safeCollectOnce(
    flow: SharedFlow<T>?,
    action: (T) -> Unit,
) {
    lifecycleScope.launch {
        // Despite the name, this restarts whenever the owner re-enters CREATED; it keeps
        // collecting while stopped, until destroy.
        repeatOnLifecycle(Lifecycle.State.CREATED) {
            flow?.collect { action(it) }
        }
    }
}

/**
 * Collects values from the provided [flow] within the lifecycle of the receiver [LifecycleOwner].
 *
 * Collection runs while the lifecycle is at least CREATED. A null [flow] is ignored.
 *
 * @param flow The nullable flow to collect from.
 * @param action A lambda function to handle each value emitted by the flow.
 */
fun <T> LifecycleOwner.safeCollectOnce(
    flow: Flow<T>?,
    action: (T) -> Unit,
) {
    lifecycleScope.launch {
        // A null flow still launches a coroutine that waits on the lifecycle but collects nothing.
        repeatOnLifecycle(state = Lifecycle.State.CREATED) {
            flow?.collect { action(it) }
        }
    }
}

object FlowExt {

    /**
     * Safely collect Flow in LifecycleOwner context
     *
     * @param flow the flow to be collected
     * @param lifecycleOwner the lifecycle owner
     * @param collector the flow collector
     */
    fun safeCollect(flow: Flow<Any?>, lifecycleOwner: LifecycleOwner, collector: (Any?) -> Unit?) {
        // Each call launches a new coroutine, so calling this twice collects the flow twice.
        with(lifecycleOwner) {
            // The coroutine lives in lifecycleScope and is cancelled when the owner is destroyed.
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) { flow.collect { collector(it) } }
            }
        }
    }

    /**
     * Safely collect Flow once in LifecycleOwner context
     *
     * @param flow the flow to be collected once
     * @param lifecycleOwner the lifecycle owner
     * @param collector the flow collector
     */
    fun safeCollectOnce(flow: Flow<Any?>, lifecycleOwner: LifecycleOwner, collector: (Any?) -> Unit?) {
        with(lifecycleOwner) {
            // Runs in the owner's lifecycleScope and stops when the owner is destroyed.
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.CREATED) { flow.collect { collector(it) } }
            }
        }
    }
}
