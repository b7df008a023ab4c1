/*
 * Routes a partner journey result to the matching JagoViewModel handler, chosen by the journey's
 * feature. Results for features other than the five listed are ignored.
 */
package jago.partner

import com.syvidex.features.jago.presentation.JagoViewModel
import com.syvidex.route.navigation.PartnerResultCallback
import com.syvidex.shared.partner.model.PartnerJourney.Companion.getFeature
import com.syvidex.shared.partner.model.PartnerResultModel
import com.google.gson.JsonObject

class JagoPartnerResultHandler(
    private val jagoViewModel: JagoViewModel
) : PartnerResultCallback {


    override fun onPartnerResult(result: PartnerResultModel) {
        when (result.journey.getFeature()) {
            "STAMP_DUTY" -> {
                jagoViewModel.onResponseStampDuty(
                    result.isFinish
                )
            }
            "RECURRING" -> {
                jagoViewModel.onResponseRecurring(
                    result.journey, result.isFinish
                )
            }

            "SELL" -> {
                // Only this exact sell journey is handled; other SELL journeys do nothing.
                if ("JAGO_INSTANT_REDEMPTION:JAGO:SELL" == result.journey) {
                    // An unfinished sale reports isProcessFinished as false against the sell use
                    // case's mutation journal id, or an empty string when that id is null.
                    if (!result.isFinish) {
                        jagoViewModel.onResponseBuyAndSell(
                            jagoViewModel.sellUseCase.mutationJournalServiceId.orEmpty(),
                            JsonObject().apply {
                                addProperty("isProcessFinished", false)
                            })
                    } else {
                        // A finished sale saves the result data through savePIID instead of
                        // reporting a response.
                        jagoViewModel.savePIID(result.data)
                    }
                }
            }

            "ORDER" -> { jagoViewModel.onResponseOrder(
                result.journey, result.isFinish
            ) }

            "REGISTER" -> {
                // Registration always reports, passing the cached account id and whether the
                // partner flow finished.
                jagoViewModel.onResponseRegisterNewAccount(
                    jagoViewModel.accountUseCase.cachedAccountId,
                    JsonObject().apply {
                        addProperty("isProcessFinished", result.isFinish)
                    })
            }
        }
    }


}
