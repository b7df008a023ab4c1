/*
 * Shows a confirmation dialog for an external link and, if the user taps the open button, opens
 * the link in a web view through the navigation view model. Callers set activity and both
 * providers. The dialog builder is built from activity on first use and reused for every prompt.
 */
package com.syvidex.features.thirdpartyui.ui.delegate

import androidx.appcompat.app.AlertDialog
import com.syvidex.features.thirdpartyui.R
import com.syvidex.features.thirdpartyui.presentation.ThirdPartyUiViewModel
import com.syvidex.route.base.NavActivity
import com.syvidex.route.navigation.NavigationViewModel

class NavigateToBrowserDelegateImp {

    var navigatorProvider: (() -> NavigationViewModel?)? = null
    var presenterProvider: (() -> ThirdPartyUiViewModel?)? = null
    var activity: NavActivity? = null

    /**
     * This is lazy and cached. If activity is still null when it is first read, it stays null and
     * no prompt is ever shown, so activity must be set before the first call.
     */
    private val alertDialogBuilder : AlertDialog.Builder? by lazy {
        activity?.run {
            AlertDialog.Builder(this).apply {
                create()
                setTitle(getString(R.string.text_menu_browser))
                setNegativeButton(R.string.text_label_close, DialogDismissListener())
            }
        }
    }

    fun showNavigateToBrowserPrompt(url: String) {
        // Because it is lazy, the whitelisted URL is resolved only when the open button is tapped.
        // It falls back to the raw url when no presenter or whitelistUseCase is available.
        val validUrl by lazy { presenterProvider?.invoke()?.whitelistUseCase?.generateValidUrl(url) ?: url }
        val parsedUrl by lazy { presenterProvider?.invoke()?.whitelistUseCase?.parseUrlToBeDisplayed(url) ?: url }
        activity?.run {
            // The shared builder's message and positive button are replaced on each call.
            alertDialogBuilder?.run {
                setMessage(getString(R.string.template_message_navigate_to_browser, parsedUrl))
                setPositiveButton(getString(R.string.text_label_open_link)) { _, _ ->
                    navigatorProvider?.invoke()?.openWebView(validUrl, null)
                }
                show()
            }
        }
    }
}
