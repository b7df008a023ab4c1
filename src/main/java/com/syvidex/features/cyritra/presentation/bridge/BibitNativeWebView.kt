/*
 * A WebView subclass that carries the page bridge: it gets a BibitWebViewConnection from Koin
 * built around a WebViewMessenger over itself, registers a JavaScript interface under the name
 * NativeInjection, and offers teardown, dark-theme switching and history helpers. The messenger
 * reads the active flag, so clearing it stops postMessage from sending to the page.
 */
package com.syvidex.features.cyritra.presentation.bridge

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.WebView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.BuildUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber

@SuppressLint("SetJavaScriptEnabled")
class BibitNativeWebView(
    context: Context,
    attrs: AttributeSet
) : WebView(context, attrs), KoinComponent {

    internal val trackerHelper by inject<TrackerHelper>()

    private val connectionListener by lazy { WebViewMessenger(this) }
    /**
     * The connection gets connectionListener as its parameter, so the lazy messenger is created
     * when the connection is first resolved.
     */
    val connection by inject<BibitWebViewConnection>(parameters = { parametersOf(connectionListener) })
    var active = true

    override fun destroy() {
        // Each cleanup step runs inside try so that a failure is tracked and super.destroy in
        // finally still runs; the view is detached from its parent first.
        try {
            (parent as? ViewGroup)?.removeView(this)

            this.stopLoading()
            this.settings.javaScriptEnabled = false
            this.clearHistory()
            this.removeAllViews()
            this.clearCache(true)

            if (Build.VERSION_CODES.TIRAMISU <= BuildUtils.getOSApiLevel()) {
                settings.isAlgorithmicDarkeningAllowed = false
            }
        } catch (e: Exception) {
            trackerHelper.trackError("[WebView]", e)
        } finally {
            super.destroy()
        }
    }

    override fun goBack() {
        // When the WebView itself can't go back but its history index isn't zero, the page's own
        // history is stepped back by script; otherwise the normal back runs.
        if (!this.canGoBack() && this.copyBackForwardList().currentIndex != 0) {
            connection.listener
                ?.evaluateScript(
                    javascript = "window.history.back();",
                    "[PostMessage] back"
                )
        } else {
            super.goBack()
        }
    }

    fun setTheme(isDarkAllowed: Boolean) {
        try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            settings.isAlgorithmicDarkeningAllowed = isDarkAllowed
        }

        // Force dark and its strategy are set only where the feature checks pass; any exception is
        // logged, leaving the theme as far as it got.
        if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
            WebSettingsCompat.setForceDark(settings, if (isDarkAllowed) WebSettingsCompat.FORCE_DARK_ON else WebSettingsCompat.FORCE_DARK_OFF)
        }

        if (WebViewFeature.isFeatureSupported("FORCE_DARK_STRATEGY")) {
            WebSettingsCompat.setForceDarkStrategy(settings, if (isDarkAllowed) WebSettingsCompat.DARK_STRATEGY_USER_AGENT_DARKENING_ONLY else WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isForceDarkAllowed = isDarkAllowed
        }
    } catch (e: Exception) {
        Timber.e(Throwable("[BibitTheme] failed to switch WebView theme -> ${e.message}"))
    }
    }

    fun setupJavascriptInterface(webViewInterface: BibitJavaScriptInterface) {
        addJavascriptInterface(webViewInterface, "NativeInjection")
    }

    // URL of the previous history entry, or an empty string when there is none
    fun getPreviousUrl() = this.copyBackForwardList().let { historyList ->
        if (historyList.currentIndex != 0) {
            return@let runCatching {
                val previousUrl = historyList.getItemAtIndex(historyList.currentIndex - 1)
                previousUrl.url.orEmpty()
            }.getOrNull() ?: ""
        }

        ""
    }
}
