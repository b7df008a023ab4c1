package streak

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.core.utils.extensions.JsonExt.getIntOrZero
import com.syvidex.core.utils.extensions.JsonExt.getStringOrEmpty
import com.syvidex.route.base.NavActivity
import com.syvidex.route.navigation.NavigationTarget
import org.json.JSONObject
import com.syvidex.shared.resource.ResourceHelper
import streak.data.StreakData
import streak.deeplink.StreakDeepLink
import streak.list.StreakPage

class StreakEntryHandler(
    val navigationListener: NavigationTarget,
    val resourceHelper: ResourceHelper
) : HandlerBase(){

    private val pageProvider = StreakPage()
    override val state: HandlerState get() = pageProvider

    /**
     * Missing keys fall back to an empty "from" and a streak count of zero, so a null json still
     * opens the page.
     */
    override fun handle(id: String, json: JSONObject?) {
        val streakData = StreakData(
            from = json.getStringOrEmpty("from"),
            countStreak = json.getIntOrZero("countStreak"),
        )
        val deepLink = StreakDeepLink(streakData, resourceHelper)
        (navigationListener as NavActivity).openDeepLink(deepLink)
    }
}
