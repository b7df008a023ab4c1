/*
 * Resolves a deeplink by asking all partner handlers registered in the Koin scope under
 * PARTNER_HANDLERS.
 */
package com.syvidex.bibitid.module

import com.syvidex.route.deeplink.FeatureDeepLink
import org.json.JSONObject
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import partner.PartnerHandler

class DeeplinkRouter(private val scope: Scope) : PartnerHandler {
    // Every partner handler is asked; the last non-null deeplink wins.
    override suspend fun getDeeplink(host: String, path: String, data: JSONObject): FeatureDeepLink? {
        var deeplink: FeatureDeepLink? = null
        // The handler list is fetched from the scope on every call. With no handlers, or only null
        // results, the answer is null.
        scope.get<List<PartnerHandler>>(
            qualifier = named("PARTNER_HANDLERS")
        ).forEach { deeplink = it.getDeeplink(host, path, data) ?: deeplink }
        return deeplink
    }
}
