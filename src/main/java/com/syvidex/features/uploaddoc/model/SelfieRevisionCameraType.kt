/*
 * Configures the revision "selfie" capture. It has a title, a selfie hint and guideline image,
 * turns gallery picking off and requires a selfie. SelfieWnaRevisionCameraType builds identical
 * upload events.
 */
package com.syvidex.features.uploaddoc.model

import android.os.Parcel
import android.os.Parcelable
import cameratype.DocUploadConfig
import cameratype.SelfieRevisionCreator

object SelfieRevisionCameraType : RevisionCameraType(
    type = "selfie",
    analyticValue = "selfie",
    title = R.string.text_identity_revision,
    hint = R.string.text_verify_identity_hint,
    guidelineDrawable = R.drawable.ic_guideline_selfie,
    isOpenGalleryEnabled = false
) {
    override val uploadConfig: DocUploadConfig
        get() = DocUploadConfig(
            eventAction = "granular_revision",
            eventLabel = "granular_revision_action",
            docEventName = "selfie_confirm",
            rightButtonLabel = "next_to_selfie",
            leftButtonLabel = "retake"
        )

    /**
     * CardRevisionCameraType uses the same KTP literal, while SelfieWnaRevisionCameraType reports
     * the document literal. Besides type and analyticValue, the two selfie revision modes differ
     * only here and in title.
     */
    override val identifier: String
        get() = "KTP:ktp:identity"

    override val isSelfieRequired: Boolean
        get() = true

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Singleton instance: only a marker is written.
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<SelfieRevisionCameraType> = SelfieRevisionCreator()
}
