/*
 * Hosts the LinkAja partner web flow as a PartnerFragment. Navigation arguments supply a JSON
 * partner payload and a base URL. A lazily built LinkAjaWebViewClient acts as the web client
 * configuration. When that client reports completion, the fragment finishes with the cancel flag
 * and the result, using an empty PartnerResultModel when the result is null.
 */
package com.syvidex.features.linkaja.ui

import androidx.navigation.fragment.navArgs
import com.syvidex.core.utils.extensions.GsonExt.deserialize
import com.syvidex.features.linkaja.keys.LinkajaKeys
import com.syvidex.features.linkaja.presentation.LinkAjaWebViewClient
import com.syvidex.route.navigation.PartnerResultCallback
import com.syvidex.shared.partner.model.PartnerArgs
import com.syvidex.shared.partner.model.PartnerResultModel
import com.syvidex.shared.partner.ui.PartnerFragment
import com.syvidex.shared.partner.webclient.PartnerUrlRepository
import navigation.PartnerResultNavigator
import org.koin.android.ext.android.get
import org.koin.core.qualifier.named

internal class LinkAjaFragment : PartnerFragment() {

    private val navArgsLazy by navArgs<LinkAjaFragmentArgs>()

    /**
     * Parsed from the JSON string argument once, on first access; the argument defaults to an
     * empty object.
     */
    override val partnerArgs: PartnerArgs by lazy { navArgsLazy.args.deserialize() }

    /**
     * This is a getter, so each access wraps navViewModel in a new navigator.
     */
    override val navigator: PartnerResultCallback get() = PartnerResultNavigator(navViewModel)


    /**
     * Built on the first read of webClientConfig, and the same instance is reused after that.
     */
    private val clientInterface: LinkAjaWebViewClient by lazy {
        LinkAjaWebViewClient(
                baseUrl = navArgsLazy.baseUrl,
                getRedirectUrl = viewModel::getRedirectUrl,
                // Resolved from Koin under a qualifier named after LinkajaKeys
                linkajaKeys = get(named(LinkajaKeys::class.java.name)),
        ) { isCancel: Boolean, args: PartnerResultModel? ->
            finishWithResult(isCancel, args ?: PartnerResultModel())
        }
    }

    override val webClientConfig: PartnerUrlRepository
        get() = clientInterface
}
