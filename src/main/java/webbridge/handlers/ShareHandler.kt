/*
 * Builds a plain-text ACTION_SEND intent from the call's "content" object, wraps it in a chooser
 * titled with its title, posts it as a StartActivity action and then answers the caller's id with
 * no data.
 */
package webbridge.handlers

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import android.content.Intent
import app.navigation.menu.ShareDataHandler
import com.syvidex.route.navigation.NavigationViewModel
import navigation.action.StartActivity
import org.json.JSONObject

class ShareHandler(
    private val navigationViewModel: NavigationViewModel,
    private val getIntent: () -> Intent
) : HandlerBase() {
    override val state: HandlerState = ShareDataHandler()

    override fun handle(
        id: String,
        value: JSONObject?
    ) {
        // A missing value or "content" leaves all three fields null, while org.json's optString
        // gives "" for a key missing inside "content".
        val content = value?.optJSONObject("content")
        val message = content?.optString("message")
        val title = content?.optString("title")
        val subject = content?.optString("subject")
        // The intent comes from the supplied factory and is filled in place by apply.
        val sharingIntent = getIntent().apply {
            setAction(Intent.ACTION_SEND)
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, message)
            putExtra(Intent.EXTRA_TITLE, title)
            setType("text/plain")
        }
        val shareIntent = Intent.createChooser(sharingIntent, title)
        navigationViewModel.postAction(StartActivity(shareIntent))
        navigationViewModel.sendData(null, id)
    }
}
