package com.syvidex.features.uploaddoc.ui

import androidx.lifecycle.lifecycleScope
import com.syvidex.bibitid.ui.BibitActivity
import com.syvidex.features.cyritra.model.PostMessage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Answers the page's call [id] with [data] once the web container is on screen again: it posts the
 * view model's messages only while it is started, and one sent before would be lost.
 */
internal fun BibitActivity.answerPage(data: Any?, id: String) {
    lifecycleScope.launch {
        cyriTraViewModel.postMessageFlow.subscriptionCount.first { it > 0 }
        cyriTraViewModel.postMessage(PostMessage(id, data))
    }
}
