/*
 * Wraps a key and a possibly null value in a PostMessage and sends it to the CyriTra view model.
 */
package com.syvidex.bibitid.ui

import com.syvidex.features.cyritra.model.PostMessage

internal class PostMessageHandler(
    private val activity: BibitActivity
) : (String, Any?) -> Unit {

    override fun invoke(key: String, data: Any?) {
        activity.cyriTraViewModel.postMessage(PostMessage(key, data))
    }
}
