package com.syvidex.shared.uikit.utils.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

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
            lifecycleScope.launch(
                block = SafeCollectCoroutine(this, flow, collector)
            )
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
            lifecycleScope.launch(
                block = SafeCollectOnceCoroutine(this, flow, collector)
            )
        }
    }
}
