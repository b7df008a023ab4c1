package com.syvidex.libs.firebase.utils

import android.util.Log
import app.crashlog.CrashlyticsWrapper
import timber.log.Timber

/**
 * Forwards warnings and errors logged through Timber to Crashlytics; an error's throwable is
 * recorded as well.
 */
class CrashlyticsTimberTree(private val crashlytics: CrashlyticsWrapper) : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority < Log.WARN) return
        crashlytics.trackMessage(if (tag == null) message else "$tag $message")
        if (priority >= Log.ERROR && t != null) crashlytics.trackError(t)
    }
}
