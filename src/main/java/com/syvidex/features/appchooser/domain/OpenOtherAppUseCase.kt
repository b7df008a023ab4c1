package com.syvidex.features.appchooser.domain

import com.syvidex.core.utils.extensions.StringExt
import kotlinx.coroutines.flow.channelFlow
import model.OpenExternalApp
import model.OpenMailApp
import model.OpenUrl
import repository.ExternalAppsRepository

class OpenOtherAppUseCase(
    private val externalAppsRepository: ExternalAppsRepository,
) {

    fun openOtherApp(url: String, mailPackageNameFallback: String?) = channelFlow {

        val externalApps = externalAppsRepository.getExternalApps()

        // A matching app is used only when the URL is not valid https; https links fall through to
        // the mail fallback or OpenUrl.
        externalApps.find {
            it.matches(url) && !StringExt.isValidHttps(url)
        }?.let {
            trySend(OpenExternalApp(url, it.packageName()))
            // Ends the flow after one event so the fallback branch never also sends.
            return@channelFlow
        }

        when {
            // An empty fallback string counts as absent, same as null.
            !mailPackageNameFallback.isNullOrEmpty() -> trySend(OpenMailApp(mailPackageNameFallback))
            else -> trySend(OpenUrl(url))
        }
    }
}
