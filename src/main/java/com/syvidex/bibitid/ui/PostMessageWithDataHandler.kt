/*
 * Does the same as PostMessageHandler, except the signature does not allow null data.
 */
package com.syvidex.bibitid.ui

import com.syvidex.features.cyritra.model.PostMessage

internal class PostMessageWithDataHandler(
    private val activity: BibitActivity
) : (String, Any) -> Unit {

    override fun invoke(key: String, data: Any) {
        activity.cyriTraViewModel.postMessage(PostMessage(key, data))
    }
}
