/*
 * Consumes a one-shot pair event under its key. It passes the first and second elements to
 * sendResult and then hides the alert. A null result does neither.
 */
package com.syvidex.features.cyritra.ui

import com.syvidex.core.utils.Event
import com.syvidex.route.navigation.showAlert

class CyriTraFragmentSetupObserverEvent1(
    private val key: String,
    private val fragment: CyriTraFragment
) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        val event = event as Event<*>
        val content = event.consume(key) as Pair<String, String>?

        if (content != null) {
            fragment.sendResult(content.first, content.second)
            fragment.getNavigationViewModel().showAlert(false)
        }
    }

}
