/*
 * Supplies the Jago settings that the shared partner web-view screen needs: a web client,
 * arguments decoded from navigation, and a handler for the result. The web client is built once,
 * from view-model lookups for the redirect URL and query parameters, two Koin-injected values, and
 * a callback that ends the screen.
 */
package com.syvidex.features.jago.ui

import androidx.navigation.fragment.navArgs
import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.features.jago.keys.JagoKeys
import com.syvidex.features.jago.presentation.JagoViewModel
import com.syvidex.features.jago.presentation.JagoWebViewClient
import com.syvidex.route.navigation.PartnerResultCallback
import com.syvidex.shared.partner.model.PartnerArgs
import com.syvidex.shared.partner.model.PartnerResultModel
import com.syvidex.shared.partner.ui.PartnerFragment
import com.syvidex.shared.partner.webclient.PartnerUrlRepository
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.qualifier.named
import jago.partner.JagoPartnerResultHandler

class JagoFragment : PartnerFragment()  {

    /**
     * Returns the lazy clientInterface, so the client is built on first access and reused after
     * that.
     */
    override val webClientConfig: PartnerUrlRepository get() = clientInterface

    private val clientInterface: JagoWebViewClient by lazy {
        // The last argument replaces a null result with an empty PartnerResultModel(), so
        // finishWithResult never receives null.
        JagoWebViewClient(
            viewModel::getRedirectUrl,
            get(named(JagoKeys::class.java.name)),
            get(),
            viewModel::getUrlQueryParam,
            { isSuccess: Boolean, result: PartnerResultModel? ->
                finishWithResult(isSuccess, result ?: PartnerResultModel())
            },
        )
    }

    override val partnerArgs: PartnerArgs by lazy {
        // Get the nav arguments passing by navigation
        val navArgs: JagoFragmentArgs by navArgs()
        // navArgs.args holds JSON, which is "{}" when the bundle had no "args" key, so Gson
        // decodes it into PartnerArgs.
        with(GsonExt) { navArgs.args.deserialize<PartnerArgs>() }
    }

    /**
     * This custom getter builds a new JagoPartnerResultHandler on every access, each time around
     * the activity-scoped JagoViewModel.
     */
    override val navigator: PartnerResultCallback get() {
        val jagoViewModel: JagoViewModel by activityViewModel()
        return JagoPartnerResultHandler(jagoViewModel)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
