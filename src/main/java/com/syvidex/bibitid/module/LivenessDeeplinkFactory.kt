/*
 * Chooses a liveness deeplink from optional JSON parameters, taking the resource helper from the
 * Koin scope for either kind.
 */
package com.syvidex.bibitid.module

import com.syvidex.core.utils.extensions.JsonExt
import com.syvidex.features.liveness.api.deeplink.LivenessDeeplinkBase
import org.json.JSONObject
import org.koin.core.scope.Scope
import app.liveness2.LivenessDeeplink
import app.liveness2.InstitutionLivenessDeepLink

internal class LivenessDeeplinkFactory(private val scope: Scope) : Function1<JSONObject?, LivenessDeeplinkBase> {

    override fun invoke(params: JSONObject?): LivenessDeeplinkBase =
        if (params?.has("institution_id") == true) {
            InstitutionLivenessDeepLink(
                institutionId = with(JsonExt) { params.getIntOrZero("institution_id") },
                resourceHelper = scope.get(),
            )
        } else {
            LivenessDeeplink(
                resourceHelper = scope.get(),
            )
        }

}
