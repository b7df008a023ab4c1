/*
 * Sends an app-check token result to the page. The token, the error (which may be null) and a
 * provider name go into one map, sent under the TOKEN event's name as the callback.
 */
package com.syvidex.features.cyritra.ui

import appcheck.AppCheckEvent
import injection.named
import kotlin.reflect.p_2

class CyriTraFragmentMain36(private val fragment: CyriTraFragment) : (String, String?) -> Unit {
    override fun invoke(token: String, error: String?) {
        val callbackName = AppCheckEvent.TOKEN.eventName
        fragment.sendData(mapOf(
            "token" to token,
            "error" to error,
            // provider name resolved from the fragment's dependency scope
            "provider" to p_2.h(fragment).b(null, String::class, named("appCheckProvider"))
        ), callbackName)
    }

}
