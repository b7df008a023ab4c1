package app.sso.deeplink

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import org.json.JSONObject

object OpenSsoState : HandlerState("openSso")

/** The page's openSso: starts the Google sign-in, whose result the host sends back to the page. */
class OpenSsoDeepLink(private val openSso: () -> Unit) : HandlerBase() {
    override val state: HandlerState = OpenSsoState

    override fun handle(id: String, data: JSONObject?) = openSso()
}
