/*
 * Same as PostMessageGsonSender, but it accepts any non-null payload and wraps it with the key
 * into a PostMessage.
 */
package com.syvidex.bibitid.ui

import com.syvidex.features.cyritra.model.PostMessage

// (key: String, data: Any) -> Unit { cyriTraViewModel.postMessage(PostMessage(key, data)) }
internal class PostMessageSender(
    private val activity: BibitActivity
) : Function2<String, Any, Unit> {
    override fun invoke(p1: String, p2: Any) {
        activity.cyriTraViewModel.postMessage(PostMessage(p1, p2))
    }
}
