/*
 * Configures the revision "selfie-wna" capture. It has its own title, a selfie hint and guideline
 * image, turns gallery picking off and requires a selfie.
 */
package com.syvidex.features.uploaddoc.model

import android.os.Parcel
import android.os.Parcelable
import cameratype.DocUploadConfig
import cameratype.SelfieWnaRevisionCreator

object SelfieWnaRevisionCameraType : RevisionCameraType(
    type = "selfie-wna",
    analyticValue = "selfie-wna",
    title = R.string.text_identity_wna_revision,
    hint = R.string.text_verify_identity_hint,
    guidelineDrawable = R.drawable.ic_guideline_selfie,
    isOpenGalleryEnabled = false
) {
    /**
     * These values are the same as SelfieRevisionCameraType's, so they alone cannot tell the two
     * modes apart; type, analyticValue, title and identifier can.
     */
    override val uploadConfig: DocUploadConfig
        get() = DocUploadConfig(
            eventAction = "granular_revision",
            eventLabel = "granular_revision_action",
            docEventName = "selfie_confirm",
            rightButtonLabel = "next_to_selfie",
            leftButtonLabel = "retake"
        )

    override val identifier: String
        get() = "DOCUMENT:document:document"

    override val isSelfieRequired: Boolean
        get() = true

    override fun describeContents(): Int = 0

    /**
     * This single int is the whole parcel payload. Parcel data carries no field names, so the
     * matching creator must read exactly one int to keep the parcel position aligned.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Singleton instance: only a marker is written.
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<SelfieWnaRevisionCameraType> = SelfieWnaRevisionCreator()
}
