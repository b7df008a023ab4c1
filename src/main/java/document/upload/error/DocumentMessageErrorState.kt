/*
 * Builds an error state whose type and message come from the caller. An empty message, which is
 * the default, falls back to the same resource used for the description, and submit state 1
 * applies.
 */
package document.upload.error

import com.syvidex.shared.resource.ResourceHelper

data class DocumentMessageErrorState(
    private val documentType: String,
    private val rh: ResourceHelper,
    private val type: String,
    private val message: String = ""
) : DocumentErrorState(
    resourceProvider = rh,
    docType = documentType,
    errorType = type,
    errorMessage = message.takeIf { it.isNotEmpty() } ?: rh.getString(2131951794),
    errorTitle = rh.getString(2131951819),
    errorDescription = rh.getString(2131951794),
    errorSubmitState = 1,
    actionId = rh.getString(2131951785),
    navId = rh.getString(2131951810)
) {
    override fun toString(): String = super.toString()
}
