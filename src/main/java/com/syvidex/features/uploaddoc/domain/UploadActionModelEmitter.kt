/*
 * Emits one guideline item for the upload review screen. The camera type picks its illustration,
 * guideline overlay and label, while the title and description are the same for every type.
 */
package com.syvidex.features.uploaddoc.domain

import com.syvidex.features.uploaddoc.model.CameraType
import com.syvidex.features.uploaddoc.model.CardRevisionCameraType
import com.syvidex.features.uploaddoc.model.CardStandardCameraType
import com.syvidex.features.uploaddoc.model.SelfieBankCameraType
import com.syvidex.features.uploaddoc.model.SelfieCodeCameraType
import com.syvidex.features.uploaddoc.model.SelfieStandardCameraType
import kotlinx.coroutines.flow.FlowCollector
import model.ImageReviewItem

internal suspend fun FlowCollector<ImageReviewItem?>.emitUploadActionModel(cameraType: CameraType) {
    val imageResource: Int
    val guidelineResource: Int
    val labelResource: Int
    // Subtypes are matched with is-checks in order. Card revision and card standard share the card
    // front art. Selfie standard and selfie bank share the plain selfie art.
    when {
        cameraType is CardRevisionCameraType || cameraType is CardStandardCameraType -> {
            imageResource = R.drawable.ic_illustration_card_front
            guidelineResource = R.drawable.ic_illustration_card_front_guideline
            labelResource = R.string.text_info_ktp
        }

        cameraType is SelfieStandardCameraType || cameraType is SelfieBankCameraType -> {
            imageResource = R.drawable.ic_illustration_dummy_selfie
            guidelineResource = R.drawable.ic_illustration_selfie_guideline
            labelResource = R.string.text_info_selfie
        }

        // This case has its own open-account selfie art but reuses the selfie label of the other
        // selfie types.
        cameraType is SelfieCodeCameraType -> {
            imageResource = R.drawable.ic_illustration_dummy_open_account_selfie
            guidelineResource = R.drawable.ic_illustration_open_account_selfie_guideline
            labelResource = R.string.text_info_selfie
        }

        else -> {
            // Any other camera type gets 0 for all three resources. The item is still emitted,
            // with only the title and description resources filled.
            imageResource = 0
            guidelineResource = 0
            labelResource = 0
        }
    }

    emit(
        ImageReviewItem(
            uploadImageResource = imageResource,
            guidelineImageResource = guidelineResource,
            titleResource = R.string.text_guideline_frame_title,
            descriptionResource = R.string.text_guideline_frame_description,
            labelResource = labelResource
        )
    )
}
