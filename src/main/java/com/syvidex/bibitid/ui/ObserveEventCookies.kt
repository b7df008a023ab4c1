/*
 * Clears all WebView cookies whenever a cookie event is consumed under this observer's key.
 */
package com.syvidex.bibitid.ui

import android.webkit.CookieManager
import com.syvidex.core.utils.Event

class ObserveEventCookies(
    private val eventKey: String
) : (Event<Unit>) -> Unit {

    override fun invoke(event: Event<Unit>) {
        // The body runs only when consume returns non-null for eventKey.
        event.consume(eventKey)?.run {
            CookieManager.getInstance().apply {
                removeAllCookies(CookieFlushCallback.instance)
            }
        }
    }
}
