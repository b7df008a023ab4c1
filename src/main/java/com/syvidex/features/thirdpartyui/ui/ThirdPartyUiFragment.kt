/*
 * Hosts a partner web view driven by one JSON string of navigation arguments, which Gson decodes
 * lazily into PartnerNavArgs. Those decoded arguments set whether the URL is loaded or posted to,
 * the header buttons and title, the web client's exit and whitelist rules, and the result
 * callback's id and exit trigger. main asks the view model to check the start URL, fills the
 * header, then runs the base main. setupObserver turns a redirect state into opening the URL in
 * the browser and finishing with false, while the web client's callbacks either send blocked URLs
 * to the browser or finish with true and the data it returns.
 */
package com.syvidex.features.thirdpartyui.ui

import androidx.navigation.fragment.navArgs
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
import navargs.PartnerNavArgs
import state.ThirdPartyState.ThirdPartyEmptyState
import state.ThirdPartyState.ThirdPartyRedirectState
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ThirdPartyUiFragment : PartnerFragment() {

    private val domainModel: ThirdPartyWhitelistUseCase by inject()
    private val thirdPartyViewModel: ThirdPartyUiViewModel by viewModel()

    /**
     * Built on first use, not at construction, because it reads navArgs, which needs the
     * fragment's arguments. A blocked URL always goes to the browser, and only option 1 also
     * closes this screen with false.
     */
    private val clientInterface: ThirdPartyUiWebViewClient by lazy {
        ThirdPartyUiWebViewClient(
            exitUrls = navArgs.urlExitRegexes,
            whitelistUseCase = domainModel,
            onBlocked = { url, option ->
                navViewModel.navigate(BrowserDeepLink(url))
                // option 1 also closes this screen
                if (option == 1) {
                    finishWithResult(false)
                }
            },
            onFinish = {
                val result = PartnerResultModel(data = it)
                finishWithResult(true, result)
            }
        )
    }

    override val partnerArgs: PartnerArgs by lazy {
        // A "get" method loads the url; any other method posts to it. The url that does not apply
        // is left empty.
        val isGetAction = navArgs.method == "get"
        // The check is case-sensitive. For example, method "post" with URL X gives loadUrl "" and
        // postUrl X, and "GET" is also handled as a post.
        PartnerArgs(
            true,
            true,
            loadUrl = if (isGetAction) navArgs.webViewUrl else "",
            postUrl = if (!isGetAction) navArgs.webViewUrl else ""
        )
    }

    private val partnerResult: ThirdPartyResult by lazy {
        ThirdPartyResult(
            baseUrlViewModel = get<BaseUrlViewModel>(),
            id = navArgs.id,
            exitTrigger = navArgs.exitTrigger,
            navigationViewModel = navViewModel
        )
    }

    /**
     * Decoded only once per fragment instance because of the lazy delegate. Every other lazy
     * member that reads navArgs uses this same decoded object.
     */
    private val navArgs: PartnerNavArgs by lazy {
        val argHolder: ThirdPartyUiFragmentArgs by navArgs()
        with(GsonExt) { argHolder.args.deserialize(TypeToken.get(PartnerNavArgs::class.java)) }
    }

    override fun main() {
        // Runs before the header is set and before the base main, so the eligibility check has
        // already been asked for when the base setup starts.
        thirdPartyViewModel.checkUrlEligibility(navArgs.webViewUrl)
        // When header is null, run is skipped and headerModel is set to null instead of to a
        // default model.
        viewModel.headerModel.value = navArgs.header?.run {
            PartnerHeaderModel(
                isShowBack = showBack,
                isShowClose = showClose,
                isShowRefresh = showRefresh,
                isShowRefreshOnce = showRefreshOnce,
                isShowShare = showShare,
                title = title
            )
        }
        super.main()
    }

    override fun setupObserver() {
        super.setupObserver()
        // Collection is tied to viewLifecycleOwner, so states are only handled while the view
        // exists.
        thirdPartyViewModel.state.safeCollect(viewLifecycleOwner) { state ->
            when (state) {
                is ThirdPartyRedirectState -> {
                    navViewModel.navigate(BrowserDeepLink(state.url))
                    finishWithResult(false)
                }

                // The empty state is the no-action case, so the web view stays open.
                ThirdPartyEmptyState -> { /* DO NOTHING */ }
            }
        }
    }

    override val webClientConfig: PartnerUrlRepository get() = clientInterface

    override val navigator: PartnerResultCallback get() = partnerResult

    override fun createEmptyResult(): PartnerResultModel {
        // The empty result holds the URL the web view is showing now. It falls back to "" when the
        // binding, the web view or its URL is null.
        val url = binding?.webView?.url ?: ""
        return PartnerResultModel(data = url)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
