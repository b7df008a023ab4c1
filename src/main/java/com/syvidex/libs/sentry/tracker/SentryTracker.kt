package com.syvidex.libs.sentry.tracker

import com.syvidex.core.tracker.BaseTracker
import io.sentry.Breadcrumb
import io.sentry.ITransaction
import io.sentry.Sentry
import io.sentry.protocol.User
import java.lang.ref.SoftReference
import org.json.JSONObject

/**
 * Sends the app's errors, messages, breadcrumbs and screen transactions to Sentry (defined nowhere
 * in the tree; the members are those its callers use).
 */
class SentryTracker : BaseTracker {

    /** The current screen's transaction; reset() finishes it. */
    var transaction: SoftReference<ITransaction>? = null

    override fun trackError(throwable: Throwable) {
        Sentry.captureException(throwable)
    }

    override fun trackMessage(message: String) = captureMessage(message)

    fun captureMessage(message: String) {
        Sentry.captureMessage(message)
    }

    fun addBreadcrumb(data: Map<String, Any?>) {
        Sentry.addBreadcrumb(Breadcrumb().apply { data.forEach { (key, value) -> value?.let { setData(key, it) } } })
    }

    /** A navigation event goes to Sentry as a breadcrumb holding its JSON fields. */
    fun track(event: JSONObject) {
        addBreadcrumb(event.keys().asSequence().associateWith { event.opt(it) })
    }

    /** A breadcrumb holding the given data. */
    fun log(data: Map<String, Any?>) = addBreadcrumb(data)

    /** The page's current parameters (page, view, ...) go with every later Sentry event as extras. */
    fun setParameters(parameter: JSONObject?) {
        parameter?.keys()?.forEach { Sentry.setExtra(it, parameter.optString(it)) }
    }

    fun setUser(userId: String) {
        Sentry.setUser(User().apply { id = userId })
    }

    fun reset() {
        transaction?.get()?.finish()
        transaction = null
    }
}
