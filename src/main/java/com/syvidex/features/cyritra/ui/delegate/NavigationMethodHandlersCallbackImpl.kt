/*
 * Implements the navigation bridge by forwarding each web request to the current fragment, view
 * model or web view, each taken from a replaceable provider lambda. Every provider starts as a
 * lambda returning null, so each call does nothing until the owner assigns it.
 */
package com.syvidex.features.cyritra.ui.delegate

import com.syvidex.features.cyritra.method.navigation.NavigationBridge
import com.syvidex.features.cyritra.model.WebBottomSheetModel
import com.syvidex.features.cyritra.presentation.bridge.BibitNativeWebView
import com.syvidex.features.cyritra.presentation.bridge.BibitWebViewConnection
import com.syvidex.features.cyritra.presentation.viewmodel.CyriTraViewModel
import com.syvidex.route.base.NavFragment
import com.syvidex.route.utils.extensions.NavigationExt.openAppSettings
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.getSafeActivity
import com.syvidex.shared.uikit.utils.extensions.FragmentExt.runOnActivity
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

class NavigationMethodHandlersCallbackImpl : NavigationBridge, KoinComponent {

    var bibitWebViewConnection: () -> BibitWebViewConnection? = { null }

    var cyriTraViewModel: () -> CyriTraViewModel? = { null }

    var bibitWebView: () -> BibitNativeWebView? = { null }

    var fragment: () -> NavFragment<*, *>? = { null }

    /**
     * Resolves Koin from the global context instead of a scoped one.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    /**
     * Finishes the whole activity, not just the fragment.
     */
    override fun finish() {
        fragment()?.apply {
            getSafeActivity()?.finish()
        }
    }

    /**
     * Builds the sheet model on the activity with the web view's current url, or an empty string
     * when no web view is provided.
     */
    override fun openWebPage(id: String, popupTo: String) {
        fragment()?.runOnActivity {
            val viewModel = cyriTraViewModel()
            viewModel?.onOpenWebBottomSheet(
                WebBottomSheetModel(
                    id,
                    popupTo,
                    bibitWebView()?.url ?: ""
                )
            )
        }
    }

    override fun openLink(id: String) {
        cyriTraViewModel()?.onCloseWebBottomSheet(id)
    }

    override fun goBack() {
        fragment()?.apply {
            getSafeActivity()?.openAppSettings()
        }
    }

    override fun goHome() {
        cyriTraViewModel()?.onClearWebBottomSheet()
    }

    /**
     * Passes both the current and the previous url to the view model, each defaulting to an empty
     * string.
     */
    override fun reload() {
        cyriTraViewModel()?.onBackWebView(
            bibitWebView()?.url ?: "",
            bibitWebView()?.getPreviousUrl() ?: ""
        )
    }

    override fun navigateUp() {
        bibitWebView()?.goBack()
    }
}
