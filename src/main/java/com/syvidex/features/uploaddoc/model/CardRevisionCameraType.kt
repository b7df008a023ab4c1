/*
 * Holds the fixed settings for revising the "card" capture. RevisionCameraType.parse picks this
 * singleton for the name "card". It sets a title, a hint and a guideline image, and turns gallery
 * picking off.
 */
package com.syvidex.features.uploaddoc.model

import android.os.Parcel
import android.os.Parcelable
import cameratype.CardRevisionCreator
import cameratype.DocUploadConfig

/**
 * Among the revision modes, only this one has an analyticValue ("ktp") that differs from its type,
 * so code must not assume the two match.
 */
object CardRevisionCameraType : RevisionCameraType(
    type = "card",
    analyticValue = "ktp",
    title = R.string.text_ktp,
    hint = R.string.text_ktp_hint,
    guidelineDrawable = R.drawable.ic_guideline_id,
    isOpenGalleryEnabled = false
) {
    /**
     * This getter builds a new DocUploadConfig on each read. CardWnaRevisionCameraType and
     * NormalRevisionCameraType use the same five values.
     */
    override val uploadConfig: DocUploadConfig
        get() = DocUploadConfig(
            eventAction = "granular_revision",
            eventLabel = "granular_revision_action",
            docEventName = "identity_confirm",
            rightButtonLabel = "next_to_identity",
            leftButtonLabel = "retake"
        )

    override val identifier: String
        get() = "KTP:ktp:identity"

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Singleton instance: only a marker is written.
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<CardRevisionCameraType> = CardRevisionCreator()
}
