/*
 * Builds the general upload error state for a document type, filling each text from fixed string
 * resources, with submit state 0 giving the default submit label.
 */
package document.upload.error

import com.syvidex.shared.resource.ResourceHelper

data class DocumentBaseErrorState(
    private val documentType: String,
    private val rh: ResourceHelper
) : DocumentErrorState(
    resourceProvider = rh,
    docType = documentType,
    errorType = rh.getString(2131951822),
    errorMessage = rh.getString(2131951798),
    errorTitle = rh.getString(2131951815),
    errorDescription = rh.getString(2131951790),
    errorSubmitState = 0,
    actionId = rh.getString(2131951782),
    navId = rh.getString(2131951807)
) {
    /**
     * Declared so that the base format is used, since otherwise the data class would print only
     * documentType and rh.
     */
    override fun toString(): String = super.toString()
}
