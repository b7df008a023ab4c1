/*
 * Opens a link requested over the bridge. An optional "state" object is posted as
 * SetOpenLinkState. The link comes from "value" or else "link" and is opened in a web view with an
 * optional fallback redirect. A deeplink debug event is then logged and the caller's id answered
 * with no data.
 */
package webbridge.handlers

import app.deeplink2.DeeplinkEvent
import app.navigation.menu.OpenLinkHandler
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.core.utils.extensions.JsonExt
import com.syvidex.route.navigation.NavigationViewModel
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.google.gson.JsonElement
import navigation.action.SetOpenLinkState
import org.json.JSONObject
import timber.log.Timber

class OpenOtherAppHandler(
    private val analyticsHelper: AnalyticsHelper,
    private val navigationViewModel: NavigationViewModel
) : HandlerBase() {
    override val state = OpenLinkHandler()

    override fun handle(id: String, value: JSONObject?) {
        with(JsonExt) {
            // The state is posted before the link is read, so it is set even when no link follows.
            val linkStateJSON = value.getJSONObjectOrNull("state")
            if (linkStateJSON != null) {
                // The org.json object is re-read as text into a Gson JsonElement, the type
                // SetOpenLinkState is given.
                val linkState = with(GsonExt) { linkStateJSON.toString().deserialize(JsonElement::class.java) }
                navigationViewModel.postAction(SetOpenLinkState(linkState))
            }
            var link = value.getStringOrNull("value")
            if (link == null) {
                link = value.getStringOrNull("link")
                // With neither key present, the handler returns without answering the id.
                if (link == null) return
            }
            var redirect = ""
            val redirectWhenNoAppFound = value.getStringOrNull("redirectWhenNoAppFound")
            if (redirectWhenNoAppFound != null) {
                redirect = "appid://$redirectWhenNoAppFound"
            }
            Timber.d("openOtherApp | id -> $id | url -> $link")
            navigationViewModel.openWebView(link, redirect)
            analyticsHelper.logDebugEvent(DeeplinkEvent(link))
            navigationViewModel.sendData(null, id)
        }
    }
}
