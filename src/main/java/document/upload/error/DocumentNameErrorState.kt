/*
 * Builds the name error state, with the description formatted using the document name rather than
 * the type, and submit state 0 giving the default submit label.
 */
package document.upload.error

import com.syvidex.shared.resource.ResourceHelper

data class DocumentNameErrorState(
    private val documentType: String,
    private val documentName: String,
    private val rh: ResourceHelper
) : DocumentErrorState(
    resourceProvider = rh,
    docType = documentType,
    errorType = rh.getString(2131951827),
    errorMessage = rh.getString(2131951803),
    errorTitle = rh.getString(2131951820),
    errorDescription = rh.getFormattedString(2131951795, documentName),
    errorSubmitState = 0,
    actionId = rh.getString(2131951788),
    navId = rh.getString(2131951813)
) {
    override fun toString(): String = super.toString()
}
