package com.syvidex.shared.uikit.utils.extensions

import android.content.Context
import androidx.fragment.app.Fragment
import com.syvidex.core.utils.DispatchersUtils
import kotlinx.coroutines.withContext

/**
 * Runs slow work for a fragment (image compression, resizing) off the main thread, with its context.
 */
object LoadingExtensions {
    fun getFragmentContext(fragment: Fragment): Context? = fragment.context

    /**
     * Null when the fragment has no context, so nothing runs for a detached fragment.
     */
    suspend fun <T> runWithLoading(fragment: Fragment, block: suspend (Context) -> T): T? {
        val context = getFragmentContext(fragment) ?: return null
        return withContext(DispatchersUtils.IO) { block(context) }
    }

    suspend fun <T> Fragment.withLoading(block: suspend (Context) -> T): T? = runWithLoading(this, block)
}
