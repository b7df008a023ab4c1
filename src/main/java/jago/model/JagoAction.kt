package jago.model

/**
 * Sealed, so a `when` over actions in this module can be exhaustive across NavigateToPartner,
 * SendError and SendResponse.
 */
sealed class JagoAction
{
    /** The sell flow's failures (the encrypted sell and pocket requests). */
    sealed class SellFlowAction : JagoAction() {
        data class AnemozActionError(val error: JagoErrorModelView) : SellFlowAction()
        data class BuildResponse(val error: JagoErrorModelView) : SellFlowAction()
    }

    /** The encrypted stamp-duty payment's failure. */
    data class PayStampDutyErrorAction(val error: JagoErrorModelView) : JagoAction()
}
