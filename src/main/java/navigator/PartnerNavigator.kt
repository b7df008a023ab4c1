package navigator

import com.syvidex.route.navigation.NavigationViewModel
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.partner.event.PartnerStateDebugEvent
import com.syvidex.shared.partner.model.PartnerJourney.Companion.getPartner
import com.syvidex.shared.partner.model.PartnerResultModel
import navigation.PartnerResultNavigator

/** A [PartnerResultNavigator] that also logs how the partner page ended. */
class PartnerNavigator(
    private val analyticsHelper: AnalyticsHelper,
    navigationViewModel: NavigationViewModel
) : PartnerResultNavigator(navigationViewModel) {

    override fun onPartnerResult(result: PartnerResultModel) {
        analyticsHelper.logDebugEvent(
            PartnerStateDebugEvent(result.journey.getPartner(), if (result.isFinish) "finish" else "cancel", result.redirectUrl)
        )
        super.onPartnerResult(result)
    }
}
