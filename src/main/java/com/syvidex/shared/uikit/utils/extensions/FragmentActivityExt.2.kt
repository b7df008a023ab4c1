package com.syvidex.shared.uikit.utils.extensions

import android.content.Context
import android.content.res.Resources
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.syvidex.route.base.NavFragment
import timber.log.Timber

/**
 * Helpers that return null instead of throwing when a fragment is not attached or a lookup fails.
 */
object FragmentActivityExt {

    /**
     * Returns null when the fragment has no context or the string lookup throws; the failure is
     * logged, not rethrown.
     */
    fun Fragment.safeGetString(@StringRes resourceId: Int, vararg args: String): String? =
        invokeSafe {
            this.getSafeResources()?.getString(resourceId, *args)
        } as String?

    fun NavFragment.safeGetStringArray(@ArrayRes resourceId: Int): Array<String>? =
        invokeSafe {
            this.getSafeResources()?.getStringArray(resourceId)
        } as Array<String>?

    fun Fragment.getSafeResources(): Resources? {
        return (getSafeContext())?.resources
    }

    /**
     * Null unless the fragment is added and not detached; any exception while reading the context
     * also yields null.
     */
    fun Fragment.getSafeContext(): Context? {
        if (isAdded.not()) return null
        if (isDetached) return null
        return try {
            this.context
        } catch (e: Exception) {
            runCatching { requireContext() }.getOrNull()
        }
    }

    fun Fragment.getSafeActivity(): FragmentActivity? {
        return try {
            this.activity
        } catch (e: Exception) {
            runCatching { requireActivity() }.getOrNull()
        }
    }

    /**
     * Catches only Exception, logs it wrapped with a prefix, and returns null so callers cast the
     * result to a nullable type.
     */
    private fun invokeSafe(function: () -> Any?): Any? {
        return try {
            function.invoke()
        } catch (e: Exception) {
            Timber.e(Throwable("[FragmentActivityExt] ${e.message}", e))
            null
        }
    }

    /**
     * A missing activity and an exception thrown by the builder both give null, so callers cannot
     * tell them apart.
     */
    fun Fragment.safeBuildWithActivity(buildObject: (activity: FragmentActivity) -> Any?): Any? {
        val activity = this.getSafeActivity() ?: return null
        return runCatching {
            buildObject.invoke(activity)
        }.getOrNull()
    }

    fun Fragment.safeBuildWithContext(buildObject: (context: Context) -> Any?): Any? {
        val context = this.getSafeContext() ?: return null
        return runCatching {
            buildObject.invoke(context)
        }.getOrNull()
    }

    suspend fun NavFragment.suspendBuildWithSafeContext(buildObject: suspend (context: Context) -> Any?): Any? {
        val context = this.getSafeContext() ?: return null
        return runCatching {
            buildObject.invoke(context)
        }.getOrNull()
    }

    /**
     * The block is skipped silently without a context; exceptions it throws are not caught here.
     */
    suspend fun NavFragment.suspendInvokeSafeContext(invokeBlock: suspend (context: Context) -> Unit) {
        this.getSafeContext()?.let { invokeBlock(it) }
    }
}
