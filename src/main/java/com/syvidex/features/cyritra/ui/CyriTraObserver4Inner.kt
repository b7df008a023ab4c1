package com.syvidex.features.cyritra.ui

import com.syvidex.features.cyritra.model.PostMessage

/** Forwards each post message to the web view connection, if there is one. */
internal class CyriTraObserver4Inner(private val fragment: CyriTraFragment) : (PostMessage) -> Unit {
    override fun invoke(data: PostMessage) {
        // Messages arriving while there is no connection are dropped, not queued.
        fragment.bibitWebViewConnection?.postMessage(data)
    }
}
