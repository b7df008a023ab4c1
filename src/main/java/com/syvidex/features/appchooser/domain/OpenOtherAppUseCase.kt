/*
 * Decides how a URL is opened and emits one event on a flow: a configured external app, a mail app
 * or the URL itself.
 */
package com.syvidex.features.appchooser.domain

import com.syvidex.core.utils.extensions.StringExt
import kotlinx.coroutines.flow.channelFlow
import com.syvidex.features.appchooser.data.repository.ExternalAppsRepository
import com.syvidex.features.appchooser.model.OpenExternalApp
import com.syvidex.features.appchooser.model.OpenMailApp
import com.syvidex.features.appchooser.model.OpenUrl

class OpenOtherAppUseCase(
    private val externalAppsRepository: ExternalAppsRepository,
) {

    fun openOtherApp(url: String, mailPackageNameFallback: String?) = channelFlow {

        val externalApps = externalAppsRepository.getExternalApps()

        // The first configured app that matches wins, but only when the URL is not a valid https
        // address, and it takes precedence over the mail fallback.
        externalApps.find {
            it.matches(url) && !with(StringExt) { url.isValidHttps() }
        }?.let {
            trySend(OpenExternalApp(url, it.packageName()))
            return@channelFlow
        }

        when {
            // An empty fallback counts as absent, so "" leads to OpenUrl.
            !mailPackageNameFallback.isNullOrEmpty() -> trySend(OpenMailApp(mailPackageNameFallback))
            else -> trySend(OpenUrl(url))
        }
    }
}
