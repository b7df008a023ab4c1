/*
 * Opens the gallery picker for a multi-document upload. It reads the document type from the
 * payload, fetches that type's remote config and requests up to the config's maximum number of
 * documents through GalleryPickerDelegate. The callback receives the selected file paths,
 * serializes them into one string and builds a GallerySourceDeepLink with the post message id and
 * document type. The link is marked as a gallery source and not sensitive.
 */
package com.syvidex.features.ixrano.method.handler.gallery

import com.syvidex.features.cyritra.method.HandlerState
import app.deeplink.upload.GallerySourceDeepLink
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.GsonExt.serialize
import com.syvidex.core.utils.extensions.JsonExt.getStringOrEmpty
import com.syvidex.features.ixrano.data.repository.DocTypesFactoryRepository
import com.syvidex.features.ixrano.domain.usecase.DocsConfigUseCase
import com.syvidex.features.ixrano.method.handler.UploadMethodHandler
import com.syvidex.features.ixrano.ui.galleryfile.gallery.delegate.GalleryPickerDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import com.syvidex.shared.resource.ResourceHelper
import docupload.GalleryMultiStrategy

internal class OpenGalleryMultiUploadHandler(
    private val delegate: GalleryPickerDelegate,
    docsConfigUseCase: DocsConfigUseCase,
    private val docTypesFactoryRepository: DocTypesFactoryRepository,
    private val resourceHelper: ResourceHelper
) : UploadMethodHandler(docsConfigUseCase) {

    override fun createPayloadBuilder(): HandlerState {
        return GalleryMultiStrategy()
    }

    override suspend fun doJob(postMessageId: String, payload: JSONObject?) {
        // The work runs on a new coroutine in the default dispatcher, so doJob returns before the
        // config lookup and the picker request finish. An unknown type ends the coroutine quietly.
        CoroutineScope(DispatchersUtils.default).launch {
            val type = payload.getStringOrEmpty("type")
            val config = docTypesFactoryRepository.getRemoteConfigType(type) ?: return@launch
            val limitCount = config.getMaxSelectedFiles()
            delegate.requestDocuments(limitCount) { filePaths ->
                val documentType = config.docType.type
                // The paths travel in the deep link's urisAsString as one serialized string, not
                // as a list.
                val pathsAsString = filePaths.serialize()
                GallerySourceDeepLink(
                    resourceHelper = resourceHelper,
                    postMessageId = postMessageId,
                    type = documentType,
                    isGallerySource = true,
                    urisAsString = pathsAsString,
                    isSensitive = false
                )
            }
        }
    }

}
