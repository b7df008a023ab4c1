package events

import com.syvidex.features.ixrano.model.MultiUploadDocsType

/** Opens the document picker for [docType], answering the page's message [requestKey]. */
data class FilePickerLaunchEvent(
    val requestKey: String,
    val maxSelection: Int,
    val docType: MultiUploadDocsType,
    val mimeTypes: List<String>,
    val originScreen: String,
)
