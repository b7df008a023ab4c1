/*
 * Handles a gallery upload request. It reads ocr and type from the payload, lets the subclass map
 * type to a CameraType, and opens the gallery with a builder that turns the picked file into
 * upload result arguments.
 */
package com.syvidex.features.uploaddoc.method.handler.base

import com.syvidex.core.utils.extensions.JsonExt.getBooleanOrFalse
import com.syvidex.core.utils.extensions.JsonExt.getStringOrEmpty
import com.syvidex.features.uploaddoc.model.CameraType
import com.syvidex.shared.image.presentation.delegate.ImageDelegate
import com.syvidex.features.cyritra.method.HandlerBase
import org.json.JSONObject
import com.syvidex.shared.resource.ResourceHelper
import upload.UploadResultArgs

abstract class BaseOpenGalleryAndUploadHandler(
    private val navigationListener: ImageDelegate,
    private val resourceHelper: ResourceHelper
) : HandlerBase() {
    override fun handle(id: String, payload: JSONObject?) {
        val ocr: Boolean = payload.getBooleanOrFalse("ocr")
        val typeToParse = payload.getStringOrEmpty("type")
        val result: CameraType = parseCameraType(typeToParse)

        // The lambda turns the path it receives into upload arguments. methodSource is fixed to
        // gallery, the vendor and submit types come from the parsed CameraType, and ocr becomes
        // needCheckLiveliness.
        navigationListener.openGallery {
            UploadResultArgs(
                resourceHelper = resourceHelper,
                callback = id,
                filePath = it,
                methodSource = "gallery",
                vendorType = result.type,
                submitType = result.submitType,
                needCheckLiveliness = ocr
            )
        }
    }

    abstract fun parseCameraType(type: String): CameraType
}
