/*
 * Describes the revision "document-selfie" capture. It uses a selfie guideline image and hint, and
 * marks a selfie as required. It differs from DocumentWnaSelfieRevisionCameraType only in type,
 * analyticValue, title and hint.
 */
package com.syvidex.features.uploaddoc.model

import android.os.Parcel
import android.os.Parcelable
import cameratype.DocUploadConfig
import cameratype.DocumentSelfieRevisionCreator

object DocumentSelfieRevisionCameraType : RevisionCameraType(
    type = "document-selfie",
    analyticValue = "document-selfie",
    title = R.string.text_doc_support_selfie,
    hint = R.string.text_ktp_selfie_hint,
    guidelineDrawable = R.drawable.ic_guideline_selfie
) {
    override val uploadConfig: DocUploadConfig
        get() = DocUploadConfig(
            eventAction = "granular_revision",
            eventLabel = "granular_revision_action",
            docEventName = "docs_selfie_confirm",
            rightButtonLabel = "next_simpasspor",
            leftButtonLabel = "retake_selfie_docs"
        )

    override val identifier: String
        get() = "DOCUMENT:document:document"

    /**
     * This overrides CameraType's false default. Like DocumentWnaSelfieRevisionCameraType, and
     * unlike the other selfie modes, this mode keeps gallery picking enabled.
     */
    override val isSelfieRequired: Boolean
        get() = true

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Singleton instance: only a marker is written.
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<DocumentSelfieRevisionCameraType> = DocumentSelfieRevisionCreator()
}
