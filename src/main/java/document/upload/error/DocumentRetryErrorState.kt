/*
 * Builds the retry error state from fixed string resources, with submit state 2.
 */
package document.upload.error

import com.syvidex.shared.resource.ResourceHelper

data class DocumentRetryErrorState(
    private val documentType: String,
    private val rh: ResourceHelper
) : DocumentErrorState(
    resourceProvider = rh,
    docType = documentType,
    errorType = rh.getString(2131951824),
    errorMessage = rh.getString(2131951800),
    errorTitle = rh.getString(2131951817),
    errorDescription = rh.getString(2131951792),
    errorSubmitState = 2,
    actionId = rh.getString(2131951784),
    navId = rh.getString(2131951809)
) {
    /**
     * Declared so that the base format is used instead of the data class output, which would list
     * only documentType and rh.
     */
    override fun toString(): String = super.toString()
}
