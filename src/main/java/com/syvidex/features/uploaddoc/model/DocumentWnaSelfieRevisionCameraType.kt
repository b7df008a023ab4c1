/*
 * Sets up the revision "document-selfie-wna" capture. It has its own title and hint, a selfie
 * guideline image, gallery picking on and a required selfie. Its docs_selfie_confirm events are
 * shared with DocumentSelfieRevisionCameraType.
 */
package com.syvidex.features.uploaddoc.model

import android.os.Parcel
import android.os.Parcelable
import cameratype.DocUploadConfig
import cameratype.DocumentWnaSelfieRevisionCreator

object DocumentWnaSelfieRevisionCameraType : RevisionCameraType(
    type = "document-selfie-wna",
    analyticValue = "document-selfie-wna",
    title = R.string.text_doc_support_selfie_wna,
    hint = R.string.hint_doc_selfie_wna,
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
     * This is true even though the type name starts with "document". Callers learn that a selfie
     * is needed from this flag, not from the name.
     */
    override val isSelfieRequired: Boolean
        get() = true

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Singleton instance: only a marker is written.
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<DocumentWnaSelfieRevisionCameraType> = DocumentWnaSelfieRevisionCreator()
}
