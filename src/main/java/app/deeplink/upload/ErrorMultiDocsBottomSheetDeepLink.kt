/*
 * Turns an ErrorMultiDocsModelView into the URI for the error bottom sheet. Each model field is
 * copied into a query parameter on a pattern read from string resources.
 */
package app.deeplink.upload

import android.net.Uri
import com.syvidex.shared.resource.ResourceHelper
import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.features.ixrano.presentation.model.ErrorMultiDocsModelView
import com.syvidex.route.deeplink.DeepLinkUriBuilder
import com.syvidex.route.deeplink.NavOptionsDeepLink

data class ErrorMultiDocsBottomSheetDeepLink(
    private val resourceHelper: ResourceHelper,
    private val modelView: ErrorMultiDocsModelView
) : NavOptionsDeepLink() {
    override fun getUri(): Uri {
        // mimeTypes goes through the GsonExt serialize extension and is sent as a string under
        // mimeTypesInSerialized. A null fileName is sent as an empty string, and a null
        // imageResource falls back to the img_error_financial drawable ID, so both keys are always
        // added.
        val uri = DeepLinkUriBuilder(resourceHelper.getString(R.string.deep_link_error_multi_docs_bottom_sheet_pattern))
            .appendQuery(modelView.docType, "docType")
            .appendQuery(modelView.errorTitle, "errorTitle")
            .appendQuery(modelView.errorDescription, "errorDescription")
            .appendQuery(modelView.originScreenView, "originScreenView")
            .appendQuery(modelView.postMessageId, "postMessageId")
            .appendQuery(modelView.navId, "navId")
            .appendQuery(modelView.actionId, "actionId")
            .appendQuery(
                with(GsonExt) { modelView.mimeTypes.serialize() },
                "mimeTypesInSerialized"
            )
            .appendQuery(modelView.submitState, "submitState")
            .appendQuery(modelView.fileName ?: "", "fileName")
            .appendQuery(modelView.imageResource ?: R.drawable.img_error_financial, "imageResource")
            .build()
        return uri.toUri()
    }

    companion object
}
