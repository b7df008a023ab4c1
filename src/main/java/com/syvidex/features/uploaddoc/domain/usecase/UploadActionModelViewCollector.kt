/*
 * Builds the onboarding screen content for one camera type and emits it into the flow. The type
 * picks a placeholder image, an info icon and a title string resource. The OK and cancel labels
 * are the same for every type. The two card types share resources, and all three selfie types
 * share one title.
 */
package com.syvidex.features.uploaddoc.domain.usecase

import model.UploadActionModelView
import com.syvidex.features.uploaddoc.model.CameraType
import com.syvidex.features.uploaddoc.model.CardRevisionCameraType
import com.syvidex.features.uploaddoc.model.CardStandardCameraType
import com.syvidex.features.uploaddoc.model.SelfieBankCameraType
import com.syvidex.features.uploaddoc.model.SelfieCodeCameraType
import com.syvidex.features.uploaddoc.model.SelfieStandardCameraType
import kotlinx.coroutines.flow.FlowCollector

class UploadActionModelViewCollector(
    private val type: CameraType
) : suspend (FlowCollector<UploadActionModelView>) -> Unit {
    override suspend fun invoke(receiver: FlowCollector<UploadActionModelView>) {
        // Unknown camera types get no image, icon or title; the buttons are always set
        val (image, icon, title) = when {
            // The standard and revision card types get identical resources, so both flows show the
            // same image, icon and title.
            type is CardStandardCameraType || type is CardRevisionCameraType ->
                Triple(
                    R.drawable.ktp_placeholder,
                    R.drawable.ic_info_photo_ktp,
                    R.string.upload_document_on_boarding_title
                )
            type is SelfieStandardCameraType || type is SelfieBankCameraType ->
                Triple(
                    R.drawable.selfie_placeholder,
                    R.drawable.ic_info_photo_selfie,
                    R.string.upload_document_on_boarding_title_selfie
                )
            // The selfie-code type reuses the selfie title but has its own placeholder image and
            // icon.
            type is SelfieCodeCameraType ->
                Triple(
                    R.drawable.selfie_code_placeholder,
                    R.drawable.ic_info_photo_selfie_code,
                    R.string.upload_document_on_boarding_title_selfie
                )
            else ->
                Triple(0, 0, 0)
        }

        // For an unmatched type, image, icon and title all arrive here as 0.
        val model = UploadActionModelView(
            image = image,
            icon = icon,
            ok = R.string.upload_document_on_boarding_ok_button,
            cancel = R.string.upload_document_on_boarding_cancel_button,
            title = title
        )

        // A single value is emitted and the call returns, so a flow built on this completes after
        // one item.
        receiver.emit(model)
    }
}
