/*
 * Opens the gallery image picker for an upload. The payload's document type selects a remote
 * config, and that config's maximum selected-file count is passed to
 * GalleryPickerDelegate.requestImages. The URI given to the callback becomes an
 * ImageSourceDeepLink with the image source set to gallery and the config's document type used as
 * cameraType.
 */
package com.syvidex.features.ixrano.method.handler.gallery

import com.syvidex.features.cyritra.method.HandlerState
import app.deeplink.upload.ImageSourceDeepLink
import com.syvidex.core.utils.extensions.JsonExt.getBooleanOrFalse
import com.syvidex.core.utils.extensions.JsonExt.getStringOrEmpty
import com.syvidex.features.ixrano.data.repository.DocTypesFactoryRepository
import com.syvidex.features.ixrano.domain.usecase.DocsConfigUseCase
import com.syvidex.features.ixrano.method.handler.UploadMethodHandler
import com.syvidex.features.ixrano.ui.galleryfile.gallery.delegate.GalleryPickerDelegate
import org.json.JSONObject
import com.syvidex.shared.resource.ResourceHelper
import docupload.GallerySingleStrategy

internal class OpenGallerySingleUploadHandler(
    private val delegate: GalleryPickerDelegate,
    docsConfigUseCase: DocsConfigUseCase,
    private val docTypesFactoryRepository: DocTypesFactoryRepository,
    private val resourceHelper: ResourceHelper
) : UploadMethodHandler(docsConfigUseCase) {

    override fun createPayloadBuilder(): HandlerState {
        return GallerySingleStrategy()
    }

    override suspend fun doJob(postMessageId: String, payload: JSONObject?) {
        // Unlike the multi-upload gallery handler, this runs in the caller's coroutine and does
        // not launch a new one. An unknown type returns before the picker is requested.
        val type = payload.getStringOrEmpty("type")
        val config = docTypesFactoryRepository.getRemoteConfigType(type) ?: return
        delegate.requestImages(config.getMaxSelectedFiles()) { fileUri ->
            ImageSourceDeepLink(
                resourceHelper = resourceHelper,
                postMessageId = postMessageId,
                fileUri = fileUri,
                cameraType = config.docType.type,
                imageSource = "gallery",
                ocrValue = payload.getBooleanOrFalse("ocr")
            )
        }
    }
}
