package app.sso

import app.action.ActionProvider
import app.sso.deeplink.OpenSsoDeepLink

/**
 * Exposes a single deep link that runs the given openSso callback when it is handled.
 */
class OpenSsoProvider(
    private val openSso: () -> Unit
) : ActionProvider() {
    override fun getDeepLinks(): List<OpenSsoDeepLink> = listOf(OpenSsoDeepLink(openSso))
}
