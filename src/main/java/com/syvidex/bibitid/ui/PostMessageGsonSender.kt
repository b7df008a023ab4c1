package com.syvidex.bibitid.ui

import com.syvidex.features.cyritra.model.PostMessage
import com.google.gson.i_2

// (key: String, data: i_2) -> Unit { cyriTraViewModel.postMessage(PostMessage(key, data)) }
internal class PostMessageGsonSender(
    private val activity: BibitActivity
) : Function2<String, i_2, Unit> {
    /**
     * Each call wraps the key and the Gson element in a new PostMessage before posting it.
     */
    override fun invoke(p1: String, p2: i_2) {
        activity.cyriTraViewModel.postMessage(PostMessage(p1, p2))
    }
}
