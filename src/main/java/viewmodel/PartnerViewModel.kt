package viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.partner.databinding.PartnerHeaderBinding
import com.syvidex.core.viewmodel.BaseViewModel
import baseurl.BaseUrlRepository
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.partner.model.PartnerActionState
import com.syvidex.shared.partner.model.PartnerArgs
import com.syvidex.shared.partner.model.PartnerHeaderModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking

/**
 * The partner screen's state, kept by the activity: its arguments, header, cached binding and the
 * actions (page loads, header clicks) that the screen runs against itself.
 */
class PartnerViewModel(
    val eventTracker: AnalyticsHelper,
    private val baseUrlRepository: BaseUrlRepository
) : BaseViewModel() {

    var cachedBinding: PartnerHeaderBinding? = null

    var partnerArgs: PartnerArgs? = null

    @JvmField
    val headerModel = MutableLiveData<PartnerHeaderModel?>()

    @JvmField
    val actionState = MutableSharedFlow<PartnerActionState>(replay = 1)

    fun dispatchAction(flow: MutableSharedFlow<PartnerActionState>, action: PartnerActionState) {
        flow.safeEmit(action)
    }

    /** Keeps [args] and loads its page: a form post when it has a post url, else its url with the custom query. */
    fun loadingState(args: PartnerArgs) {
        partnerArgs = args
        val action = if (args.postUrl.isNotEmpty()) {
            PartnerActionState.PostUrl(args.postUrl, args.postData)
        } else {
            val uri = Uri.parse(args.loadUrl).buildUpon()
            args.customUrlQueryParam.forEach { (key, value) -> uri.appendQueryParameter(key, value) }
            PartnerActionState.LoadUrl(uri.build().toString())
        }
        dispatchAction(actionState, action)
    }

    /** The url that ends the partner page with success: the app's web UI, which the partner sends the user back to. */
    fun getRedirectUrl(): String = runBlocking { baseUrlRepository.onGetBaseUrl() }

    fun getUrlQueryParam(url: String, param: String): String? =
        runCatching { Uri.parse(url).getQueryParameter(param) }.getOrNull()
}
