/*
 * Supplies exactly one handler, an OpenSsoDeepLink that wraps the given openSso callback.
 */
package app.sso

import com.syvidex.features.cyritra.method.ActionProvider
import app.sso.deeplink.OpenSsoDeepLink

class OpenSsoProvider(
    private val openSso: () -> Unit
) : ActionProvider() {
    override fun handlers(): List<OpenSsoDeepLink> = listOf(OpenSsoDeepLink(openSso))
}
