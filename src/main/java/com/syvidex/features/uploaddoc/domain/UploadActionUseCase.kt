package com.syvidex.features.uploaddoc.domain

import com.syvidex.features.uploaddoc.model.CameraType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import model.ImageReviewItem

/** The review guideline of a camera mode. */
class UploadActionUseCase {
    fun getUploadActions(cameraType: CameraType): Flow<ImageReviewItem?> = flow { emitUploadActionModel(cameraType) }
}
