package streak.deeplink

import android.net.Uri
import com.syvidex.features.streak.R
import com.syvidex.route.deeplink.DeepLinkUriBuilder
import com.syvidex.route.deeplink.FeatureDeepLink
import com.syvidex.shared.resource.ResourceHelper
import streak.data.StreakData

/** Opens the streak share sheet (ShareStreakFragment) with the streak as its JSON `args`. */
class StreakDeepLink(
    private val streakData: StreakData,
    private val resourceHelper: ResourceHelper
) : FeatureDeepLink() {
    override fun getUri(): Uri =
        DeepLinkUriBuilder(resourceHelper.getString(R.string.deep_link_share_streak))
            .appendQuery(streakData, "args")
            .build()
            .toUri()
}
