package navigation

import com.syvidex.route.navigation.NavigationViewModel
import com.syvidex.route.navigation.PartnerResultCallback
import com.syvidex.shared.partner.model.PartnerResultModel

/**
 * Takes a partner page's result back to the web container: a redirect url the page ended on opens
 * there; without one the container shows the page it had.
 */
open class PartnerResultNavigator(
    private val navigationViewModel: NavigationViewModel
) : PartnerResultCallback {

    override fun onPartnerResult(result: PartnerResultModel) {
        if (result.redirectUrl.isNotEmpty()) navigationViewModel.openUrl(result.redirectUrl)
    }
}
