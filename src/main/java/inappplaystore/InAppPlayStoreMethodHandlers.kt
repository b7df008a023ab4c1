package inappplaystore

import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.syvidex.core.utils.extensions.JsonExt
import com.syvidex.features.cyritra.method.ActionProvider
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.features.inappplaystore.presentation.InAppReviewViewModel
import com.syvidex.features.inappplaystore.presentation.InAppUpdateViewModel
import inappupdate.UpdateType
import org.json.JSONObject

class ShowInAppReviewState : HandlerState("showInAppReview")

class ShowInAppUpdateState : HandlerState("showInAppUpdate")

/**
 * The page's Play Store methods: the review prompt and the in-app update. Answers go back through
 * [sendData] (the web container's method connection).
 */
class InAppPlayStoreMethodHandlers(
    private val inAppReviewViewModel: InAppReviewViewModel,
    private val inAppUpdateViewModel: InAppUpdateViewModel,
    private val sendData: (String, Any?) -> Unit = { _, _ -> },
) : ActionProvider() {

    override fun handlers(): List<HandlerBase> = listOf(ShowInAppReviewHandler(), ShowInAppUpdateHandler())

    private inner class ShowInAppReviewHandler : HandlerBase() {
        override val state: HandlerState = ShowInAppReviewState()

        override fun handle(id: String, data: JSONObject?) {
            inAppReviewViewModel.showInAppReview()
            sendData(id, true)
        }
    }

    /** A forced update runs Play's immediate flow, any other the flexible one. */
    private inner class ShowInAppUpdateHandler : HandlerBase() {
        override val state: HandlerState = ShowInAppUpdateState()

        override fun handle(id: String, data: JSONObject?) = with(JsonExt) {
            val updateType = UpdateType.getType(data.getStringOrEmpty("updateType"))
            val updateCode = if (updateType == UpdateType.FORCE.name) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE
            inAppUpdateViewModel.showInAppUpdate(updateCode, updateType, data.getStringOrEmpty("remindedVersion"))
            inAppUpdateViewModel.appUpdateManager.appUpdateInfo
                .addOnSuccessListener { info ->
                    val available = info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    sendData(id, if (available) "update available" else "up to date")
                }
                .addOnFailureListener { sendData(id, "up to date") }
            Unit
        }
    }
}
