/*
 * Sealed set of commands that a PartnerView runs through invoke. Each command casts the view to
 * PartnerFragment, so passing any other PartnerView throws ClassCastException. The header commands
 * refresh, navigate up, share the current webview URL or close with a failed result, and each then
 * logs its matching action event. LoadUrl and PostUrl act on the webview directly. OnClickRefresh
 * builds one of them from the view model's partnerArgs and passes it to dispatchAction.
 */
package com.syvidex.shared.partner.model

import navigation.action.StartActivity

import android.content.Intent

import com.syvidex.shared.partner.event.BackActionEvent
import com.syvidex.shared.partner.event.HeaderCloseActionEvent
import com.syvidex.shared.partner.event.HeaderRefreshActionEvent
import com.syvidex.shared.partner.event.HeaderShareActionEvent
import com.syvidex.shared.partner.ui.PartnerFragment
import com.syvidex.shared.partner.ui.PartnerView
import com.syvidex.shared.uikit.utils.extensions.ViewExt.setVisible

import java.net.URLEncoder

sealed class PartnerActionState {

    abstract fun invoke(view: PartnerView)

    data object OnClickRefresh : PartnerActionState() {
        override fun invoke(view: PartnerView) {
            (view as PartnerFragment).also {
                it.binding?.progressIndicator?.setVisible()
                with(it.viewModel) {
                    val currentUrl = it.binding?.webView?.url
                    // A non-empty postUrl takes priority and re-posts postData to the page the
                    // webview currently shows, falling back to postUrl when that page is null.
                    // Otherwise a non-empty loadUrl is loaded. When both are empty, or partnerArgs
                    // is null, nothing is dispatched, but the progress indicator was already
                    // shown.
                    val url = this.partnerArgs?.let { args ->
                        if (args.postUrl.isNotEmpty()) {
                            PostUrl(currentUrl ?: args.postUrl, args.postData)
                        } else if (args.loadUrl.isNotEmpty()) {
                            LoadUrl(args.loadUrl)
                        } else {
                            null
                        }
                    }
                    url?.let { partnerUrl ->
                        dispatchAction(this.actionState, partnerUrl)
                    }
                }
                it.analyticsHelper.logActionEvent(HeaderRefreshActionEvent)
            }
        }
    }

    data object OnClickBack : PartnerActionState() {
        override fun invoke(view: PartnerView) {
            (view as PartnerFragment).also {
                it.safeNavigateUp()
                it.analyticsHelper.logActionEvent(BackActionEvent)
            }
        }
    }

    data object OnClickShare : PartnerActionState() {
        override fun invoke(view: PartnerView) {
            (view as PartnerFragment).also {
                Intent().also { intent ->
                    intent.action = Intent.ACTION_SEND
                    // This is null when the binding or the loaded URL is absent, and the text
                    // extra is then null too.
                    val url = it.binding?.webView?.url
                    intent.putExtra(Intent.EXTRA_TEXT, url)
                    intent.type = "text/plain"
                    // The chooser has an empty title and is started through the navigation view
                    // model, not directly by the fragment.
                    val chooser = Intent.createChooser(intent, "")
                    it.navViewModel.postAction(StartActivity(chooser))
                }
                it.analyticsHelper.logActionEvent(HeaderShareActionEvent)
            }
        }
    }

    data object OnClickClose : PartnerActionState() {
        override fun invoke(view: PartnerView) {
            (view as PartnerFragment).also {
                // Closing always reports failure, with an empty result model.
                it.finishWithResult(success = false, model = PartnerResultModel())
                it.analyticsHelper.logActionEvent(HeaderCloseActionEvent)
            }
        }
    }

    data class LoadUrl(val url: String) : PartnerActionState() {
        override fun invoke(view: PartnerView) {
            (view as PartnerFragment).apply {
                val headerBinding = this.binding
                // Nothing loads when the binding is null.
                headerBinding?.webView?.loadUrl(url)
            }
        }
    }

    data class PostUrl(
        val url: String,
        val data: HashMap<String, Any>
    ) : PartnerActionState() {
        override fun invoke(view: PartnerView) {
            val url = url
            val data = data
            (view as PartnerFragment).apply {
                val headerBinding = this.binding
                // Form-encoded body: key=value pairs joined by '&'
                val bytes = data.entries.fold("") { acc, (key, value) ->
                    val encodedValue = URLEncoder.encode(value.toString(), "UTF-8")
                    // Keys are not encoded and values are URL-encoded. For example, {a=1, b="x y"}
                    // becomes "a=1&b=x+y", with the order set by the HashMap. An empty map gives
                    // an empty body.
                    when (acc.isEmpty()) {
                        true -> "$key=$encodedValue"
                        false -> "$acc&$key=$encodedValue"
                    }
                }.toByteArray()
                // Nothing is posted when the binding is null.
                headerBinding?.webView?.postUrl(
                    url,
                    bytes
                )
            }
        }
    }

}
