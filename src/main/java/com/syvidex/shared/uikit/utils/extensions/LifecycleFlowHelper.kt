package com.syvidex.shared.uikit.utils.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects a flow in [LifecycleOwner.lifecycleScope]: safeCollect while STARTED, safeCollectOnce
 * while CREATED.
 */
object LifecycleFlowHelper {
    @JvmName("safeCollectFlow")
    fun <T> Flow<T>.safeCollect(owner: LifecycleOwner, action: suspend (T) -> Unit) =
        safeCollect(this, owner, action)

    @JvmName("safeCollectOnceFlow")
    fun <T> Flow<T>.safeCollectOnce(owner: LifecycleOwner, action: suspend (T) -> Unit) =
        safeCollectOnce(this, owner, action)

    fun <T> safeCollect(flow: Flow<T>, owner: LifecycleOwner, action: suspend (T) -> Unit) =
        collectIn(flow, owner, Lifecycle.State.STARTED, action)

    fun <T> safeCollectOnce(flow: Flow<T>, owner: LifecycleOwner, action: suspend (T) -> Unit) =
        collectIn(flow, owner, Lifecycle.State.CREATED, action)

    private fun <T> collectIn(flow: Flow<T>, owner: LifecycleOwner, state: Lifecycle.State, action: suspend (T) -> Unit) {
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(state) { flow.collect { action(it) } }
        }
    }
}
