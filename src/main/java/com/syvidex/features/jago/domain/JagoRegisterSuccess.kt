/*
 * Logs a register-result debug event and turns the register response into a partner navigation
 * action with hardware acceleration required.
 */
package com.syvidex.features.jago.domain

import com.syvidex.features.jago.event.JagoRegistApiResultDebugEvent
import jago.model.JagoAction
import jago.model.JagoRegisterModelView
import jago.model.NavigateToPartner

internal class JagoRegisterSuccess(
    private val deps: JagoUseCase,
) : (JagoRegisterModelView?) -> JagoAction {

    override fun invoke(response: JagoRegisterModelView?): JagoAction {
        deps.analyticsHelper.logDebugEvent(JagoRegistApiResultDebugEvent)
        return NavigateToPartner(
            url = response?.webViewUrl ?: "",
            journey = "JAGO_REGISTER:JAGO:REGISTER",
            isRequireHardwareAcceleration = true,
        )
    }
}
