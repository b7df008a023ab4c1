package partner

import com.syvidex.route.deeplink.FeatureDeepLink
import org.json.JSONObject

/** A partner that may take a link the page opens: its screen's deep link, or null to pass. */
interface PartnerHandler {
    suspend fun getDeeplink(host: String, path: String, data: JSONObject): FeatureDeepLink?
}
