package com.syvidex.features.thirdpartyui.ui

import androidx.navigation.fragment.navArgs
import c5.ThirdPartyEmptyState
import c5.ThirdPartyNavArgs
import c5.ThirdPartyRedirectState
import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.features.thirdpartyui.activityresult.ThirdPartyResult
import com.syvidex.features.thirdpartyui.domain.ThirdPartyWhitelistUseCase
import com.syvidex.features.thirdpartyui.presentation.ThirdPartyUiViewModel
import com.syvidex.features.thirdpartyui.presentation.ThirdPartyUiWebViewClient
import com.syvidex.route.deeplink.BrowserDeepLink
import com.syvidex.route.navigation.PartnerResultCallback
import com.syvidex.shared.environments.presentation.BaseUrlViewModel
import com.syvidex.shared.partner.model.PartnerArgs
import com.syvidex.shared.partner.model.PartnerHeaderModel
import com.syvidex.shared.partner.model.PartnerResultModel
import com.syvidex.shared.partner.ui.PartnerFragment
import com.syvidex.shared.partner.webclient.PartnerUrlRepository
import com.syvidex.shared.uikit.utils.extensions.LifecycleFlowHelper.safeCollect
import com.google.gson.reflect.TypeToken
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ThirdPartyUiFragment : PartnerFragment() {

    private val domainModel: ThirdPartyWhitelistUseCase by inject()
    private val thirdPartyViewModel: ThirdPartyUiViewModel by viewModel()

    private val clientInterface: ThirdPartyUiWebViewClient by lazy {
        ThirdPartyUiWebViewClient(
            exitUrls = navArgs.exitUrls,
            whitelistUseCase = domainModel,
            navigateToBrowser = { url, option ->
                getNavigationViewModel().navigate(BrowserDeepLink(url))
                // option 1 also closes this screen
                if (option == 1) {
                    exitScreen()
                }
            },
            onUrlLoadingChanged = {
                val result = PartnerResultModel(url = it)
                finishWithResult(true, result)
            }
        )
    }

    private val partnerArgs: PartnerArgs by lazy {
        // Only the "get" action reopens the url after the action; any other action reopens it
        // after SMS. The url that does not apply is left empty.
        val isGetAction = navArgs.action == "get"
        PartnerArgs(
            true,
            true,
            urlToOpenAfterAction = if (isGetAction) navArgs.url else "",
            urlToOpenAfterSms = if (!isGetAction) navArgs.url else ""
        )
    }

    private val partnerResult: ThirdPartyResult by lazy {
        ThirdPartyResult(
            baseUrlViewModel = get<BaseUrlViewModel>(),
            navigationId = navArgs.navigationId,
            exitTrigger = navArgs.exitTrigger,
            navigation = getNavigationViewModel()
        )
    }

    /**
     * The nav argument carries the real arguments as a JSON string, parsed with Gson into
     * ThirdPartyNavArgs. Being lazy, it is parsed once, on first use by any of the lazy members
     * above.
     */
    private val navArgs: ThirdPartyNavArgs by lazy {
        val argHolder: ThirdPartyUiFragmentArgs by navArgs()
        GsonExt.deserialize(argHolder.args, TypeToken.get(ThirdPartyNavArgs::class.java))
    }

    override fun main() {
        // The eligibility check starts before super.main(), so a redirect state can close the
        // screen early.
        thirdPartyViewModel.checkUrlEligibility(navArgs.url)
        // When headerOptions is null, the header model is set to null rather than left as it was.
        getViewModel().headerModel.value = navArgs.headerOptions?.run {
            PartnerHeaderModel(
                showBack = showBack,
                showClose = showClose,
                showHelp = showHelp,
                showMenu = showMenu,
                isCentered = isCentered,
                title = title
            )
        }
        // Runs after the header model is set, so the parent sees the configured header.
        super.main()
    }

    override fun setupObserver() {
        super.setupObserver()
        // Collection is bound to the view lifecycle, so no navigation happens once the view is
        // destroyed.
        thirdPartyViewModel.state.safeCollect(viewLifecycleOwner) { state ->
            when (state) {
                is ThirdPartyRedirectState -> {
                    // An ineligible url is opened in the browser and this screen is closed.
                    getNavigationViewModel().navigate(BrowserDeepLink(state.url))
                    exitScreen()
                }

                ThirdPartyEmptyState -> { /* DO NOTHING */ }
            }
        }
    }

    override fun getWebClientConfig(): PartnerUrlRepository = clientInterface

    override fun getPartnerArgs(): PartnerArgs = partnerArgs

    override fun getNavigator(): PartnerResultCallback = partnerResult

    override fun createEmptyResult(): PartnerResultModel {
        // Falls back to an empty url when the binding or WebView is already gone.
        val url = binding?.webView?.url ?: ""
        return PartnerResultModel(url = url)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
