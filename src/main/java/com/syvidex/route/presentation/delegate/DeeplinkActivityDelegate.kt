package com.syvidex.route.presentation.delegate

import android.content.Intent

/**
 * What the host activity hands its incoming deep-link intents to.
 */
interface DeeplinkActivityDelegate {
    fun handleDeepLink(intent: Intent?, newTask: Boolean)
}
