/*
 * Wraps a key and a Gson JsonElement into a PostMessage and posts it through the activity's
 * cyriTraViewModel, which is read at call time.
 */
package com.syvidex.bibitid.ui

import com.syvidex.features.cyritra.model.PostMessage
import com.google.gson.JsonElement

// (key: String, data: JsonElement) -> Unit { cyriTraViewModel.postMessage(PostMessage(key, data)) }
internal class PostMessageGsonSender(
    private val activity: BibitActivity
) : Function2<String, JsonElement, Unit> {
    override fun invoke(p1: String, p2: JsonElement) {
        activity.cyriTraViewModel.postMessage(PostMessage(p1, p2))
    }
}
