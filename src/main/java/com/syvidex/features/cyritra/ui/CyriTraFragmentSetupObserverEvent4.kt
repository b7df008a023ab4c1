/*
 * Consumes a one-shot string event under its key and reports it to the tracker as an error. A null
 * result is skipped.
 */
package com.syvidex.features.cyritra.ui

import com.syvidex.core.utils.Event

class CyriTraFragmentSetupObserverEvent4(
    private val key: String,
    private val fragment: CyriTraFragment
) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        val event = event as Event<*>
        val content = event.consume(key) as String?

        if (content != null) {
            fragment.trackerHelper.trackError(content)
        }
    }

}
