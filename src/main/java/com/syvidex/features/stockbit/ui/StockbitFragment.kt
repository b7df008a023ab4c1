/*
 * Connects the shared partner web flow to this feature. The navigation arguments supply a base URL
 * and a JSON string that is parsed into PartnerArgs. The web client built from them reports a
 * matched redirect through finishWithResult.
 */
package com.syvidex.features.stockbit.ui

import androidx.navigation.fragment.navArgs
import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.features.stockbit.keys.StockbitKeys
import com.syvidex.features.stockbit.presentation.StockbitWebViewClient
import com.syvidex.route.navigation.PartnerResultCallback
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.partner.model.PartnerArgs
import com.syvidex.shared.partner.ui.PartnerFragment
import com.syvidex.shared.partner.webclient.PartnerUrlRepository
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Deferred
import navigator.PartnerNavigator
import org.koin.android.ext.android.get
import org.koin.core.qualifier.named

class StockbitFragment : PartnerFragment() {

    companion object {
        const val defaultCode = 0
    }

    private val navArgs by navArgs<StockbitFragmentArgs>()

    /**
     * Built once on first access, so webClientConfig always returns the same client. The keys come
     * from Koin under the class-name qualifier and stay Deferred until the client awaits them.
     */
    private val clientInterface: StockbitWebViewClient by lazy {
        StockbitWebViewClient(
            navArgs.baseUrl,
            get<Deferred<StockbitKeys?>>(named(StockbitKeys::class.java.name)),
            this::finishWithResult
        )
    }

    override val partnerArgs: PartnerArgs by lazy {
        with(GsonExt) { navArgs.args.deserialize(TypeToken.get(PartnerArgs::class.java)) }
    }

    override val webClientConfig: PartnerUrlRepository
        get() = clientInterface

    /**
     * This is a getter, not lazy, so each read builds a new PartnerNavigator with fresh Koin
     * lookups.
     */
    override val navigator: PartnerResultCallback
        get() = PartnerNavigator(get<AnalyticsHelper>(), navViewModel)

}
