/*
 * Forwards an exception's message to the error tracker, sending an empty string when the message
 * is null.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.route.base.NavActivity
import org.koin.android.ext.android.get

internal class ContentUriErrorTracker(private val activity: NavActivity) : (Exception) -> Unit {
    override fun invoke(ex: Exception) {
        // The helper is looked up through Koin on each call rather than kept in a field.
        val trackerHelper : TrackerHelper = activity.get()
        trackerHelper.trackError(ex.message.orEmpty())
    }
}
