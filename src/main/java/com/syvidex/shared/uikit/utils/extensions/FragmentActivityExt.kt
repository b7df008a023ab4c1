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
 * Utility object providing safe ways to access resources in a FragmentActivity context.
 */
object FragmentActivityExt {

    /**
     * Returns the activity's resources, or null when the activity is no longer usable.
     */
    fun getSafeResources(activity: FragmentActivity?): Resources? {
        // isFinishing is checked as well as isDestroyed so resource lookups stop as soon as the
        // activity starts finishing, not only after destroy.
        val safeActivity = activity?.takeUnless { it.isFinishing || it.isDestroyed } ?: return null
        return safeActivity.resources
    }

    /**
     * Runs [block] with the activity only while the activity is still usable.
     */
    suspend fun suspendInvokeSafeContext(
        activity: FragmentActivity?,
        block: suspend (FragmentActivity) -> Unit
    ) {
        // A finishing or destroyed activity skips the block silently; callers get no signal that
        // it did not run.
        val safeActivity = activity?.takeUnless { it.isFinishing || it.isDestroyed } ?: return
        block(safeActivity)
    }

    /**
     * Builds a value with the activity only while the activity is still usable.
     *
     * @return The built value, or null if the activity is not usable
     */
    suspend fun <T> suspendBuildWithSafeContext(
        activity: FragmentActivity?,
        block: suspend (FragmentActivity) -> T
    ): T? {
        // The check runs once before block; if the activity finishes while block is suspended,
        // block still holds the same activity.
        val safeActivity = activity?.takeUnless { it.isFinishing || it.isDestroyed } ?: return null
        return block(safeActivity)
    }

    /**
     * Retrieves a string resource from the activity's resources.
     *
     * @param activity The FragmentActivity context
     * @param resId The string resource ID
     * @param formatArgs Optional format arguments for the string
     * @return The retrieved string or null if the resources are unavailable
     */
    fun safeGetString(
        activity: FragmentActivity,
        @StringRes resId: Int,
        vararg formatArgs: String
    ): String? {
        // Returns null instead of throwing when the activity is finishing or destroyed; a bad
        // resId still throws from Resources.
        return getSafeResources(activity)?.getString(resId, *formatArgs)
    }

    /**
     * Retrieves a string array resource from the activity's resources.
     *
     * @param resId The string array resource ID
     * @param activity The FragmentActivity context
     * @return The retrieved string array or null if the resources are unavailable
     */
    fun safeGetStringArray(@ArrayRes resId: Int, activity: FragmentActivity): Array<String>? {
        // Same null rule as safeGetString; the array comes straight from Resources.
        return getSafeResources(activity)?.getStringArray(resId)
    }

    // Fragment helpers: null instead of a throw when the fragment is not attached or a lookup fails.

    /**
     * Returns null when the fragment has no context or the string lookup throws; the failure is
     * logged, not rethrown.
     */
    fun Fragment.safeGetString(@StringRes resourceId: Int, vararg args: String): String? =
        invokeSafe {
            this.getSafeResources()?.getString(resourceId, *args)
        } as String?

    fun NavFragment<*, *>.safeGetStringArray(@ArrayRes resourceId: Int): Array<String>? =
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

    suspend fun NavFragment<*, *>.suspendBuildWithSafeContext(buildObject: suspend (context: Context) -> Any?): Any? {
        val context = this.getSafeContext() ?: return null
        return runCatching {
            buildObject.invoke(context)
        }.getOrNull()
    }

    /**
     * The block is skipped silently without a context; exceptions it throws are not caught here.
     */
    suspend fun NavFragment<*, *>.suspendInvokeSafeContext(invokeBlock: suspend (context: Context) -> Unit) {
        this.getSafeContext()?.let { invokeBlock(it) }
    }
}
