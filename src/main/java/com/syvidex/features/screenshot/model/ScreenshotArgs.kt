/*
 * Holds a screenshot title plus two analytics payloads, one for a navigation event and one for an
 * action event, each with optional extra key-value data.
 */
package com.syvidex.features.screenshot.model

import androidx.annotation.Keep

@Keep
data class ScreenshotArgs(
    val title: String,
    val navigateAnalytic: NavigateAnalytic,
    val actionAnalytic: ActionAnalytic,
) {
    data class NavigateAnalytic(
        val page: String,
        val view: String,
        val url: String,
        val data: HashMap<String, String>?,
    )

    data class ActionAnalytic(
        val eventName: String,
        val context: String,
        val url: String,
        val data: HashMap<String, Any>?,
    )
}
