/*
 * Builds the none error state, which shares its title and description resources with the message
 * state but has its own type, message, action and navigation ids, with submit state 1.
 */
package document.upload.error

import com.syvidex.shared.resource.ResourceHelper

data class DocumentNoneErrorState(
    private val documentType: String,
    private val rh: ResourceHelper
) : DocumentErrorState(
    resourceProvider = rh,
    docType = documentType,
    errorType = rh.getString(2131951826),
    errorMessage = rh.getString(2131951802),
    errorTitle = rh.getString(2131951819),
    errorDescription = rh.getString(2131951794),
    errorSubmitState = 1,
    actionId = rh.getString(2131951787),
    navId = rh.getString(2131951812)
) {
    override fun toString(): String = super.toString()
}
