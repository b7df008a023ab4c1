/*
 * Builds the format error state, with the description formatted using the document type and submit
 * state 2 selecting that submit label in the base class.
 */
package document.upload.error

import com.syvidex.shared.resource.ResourceHelper

data class DocumentFormatErrorState(
    private val documentType: String,
    private val rh: ResourceHelper
) : DocumentErrorState(
    resourceProvider = rh,
    docType = documentType,
    errorType = rh.getString(2131951825),
    errorMessage = rh.getString(2131951801),
    errorTitle = rh.getString(2131951818),
    errorDescription = rh.getFormattedString(2131951793, documentType),
    errorSubmitState = 2,
    actionId = rh.getString(2131951786),
    navId = rh.getString(2131951811)
) {
    override fun toString(): String = super.toString()
}
