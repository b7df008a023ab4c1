/*
 * Builds an error state whose description is formatted with the document count and then the name,
 * in that argument order. It uses submit state 2 and replaces the base icon with its own.
 */
package document.upload.error

import com.syvidex.shared.resource.ResourceHelper

data class DocumentNamedErrorState(
    private val documentType: String,
    private val rh: ResourceHelper,
    private val documentName: String,
    private val documentCount: Int
) : DocumentErrorState(
    resourceProvider = rh,
    docType = documentType,
    errorType = rh.getString(2131951823),
    errorMessage = rh.getString(2131951799),
    errorTitle = rh.getString(2131951816),
    errorDescription = rh.getFormattedString(2131951791, documentCount, documentName),
    errorSubmitState = 2,
    actionId = rh.getString(2131951783),
    navId = rh.getString(2131951808)
) {
    override fun getIconRes(): Int {
        return 2131230935
    }

    override fun toString(): String = super.toString()
}
