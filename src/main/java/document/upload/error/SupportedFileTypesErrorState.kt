/*
 * Builds the unsupported file type error state. The caller passes the supported types already
 * joined into one string, which is inserted into the description, and submit state 2 applies.
 */
package document.upload.error

import com.syvidex.shared.resource.ResourceHelper

data class SupportedFileTypesErrorState(
    private val documentType: String,
    private val rh: ResourceHelper,
    private val supportedFileTypes: String
) : DocumentErrorState(
    resourceProvider = rh,
    docType = documentType,
    errorType = rh.getString(2131951821),
    errorMessage = rh.getString(2131951797),
    errorTitle = rh.getString(2131951814),
    errorDescription = rh.getFormattedString(2131951789, supportedFileTypes),
    errorSubmitState = 2,
    actionId = rh.getString(2131951781),
    navId = rh.getString(2131951806)
) {
    override fun toString(): String = super.toString()
}
