package com.syvidex.features.cyritra.presentation.webview

/** What [BibitWebViewClient] asks of the screen that shows the web UI (CyriTraFragment). */
interface BibitWebViewInterface {
    fun requestTitle(url: String?)
    fun canNavigateBack(): Boolean
    fun canNavigateForward(): Boolean
    fun isLoading(): Boolean
    fun navigateTo(url: String)
    fun openExternalLink(url: String)
    fun loadUrlWithPlatform(url: String)
    fun showErrorMessage(message: String)
    fun evaluateMailToScript(url: String)
    fun stopLoading()
    fun requestCommitAllPage()
    fun reloadNoCache()
    fun onWebViewError(errorCode: Int, lastUrl: String, errorDescription: String)
}
