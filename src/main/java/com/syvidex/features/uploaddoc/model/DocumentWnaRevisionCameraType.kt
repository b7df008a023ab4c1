/*
 * Configures the revision "document-wna" capture. It has a title and the action-bar background
 * flag, no hint or guideline image, and leaves gallery picking on.
 */
package com.syvidex.features.uploaddoc.model

import android.os.Parcel
import android.os.Parcelable
import cameratype.DocUploadConfig
import cameratype.DocumentWnaRevisionCreator

object DocumentWnaRevisionCameraType : RevisionCameraType(
    type = "document-wna",
    analyticValue = "document-wna",
    title = R.string.text_doc_support_wna,
    isActionBarBgEnabled = true
) {
    /**
     * Holds the same five values as DocumentRevisionCameraType. Each read creates a new
     * DocUploadConfig rather than reusing one.
     */
    override val uploadConfig: DocUploadConfig
        get() = DocUploadConfig(
            eventAction = "granular_revision",
            eventLabel = "granular_revision_action",
            docEventName = "doc_support_confirm",
            rightButtonLabel = "next_simpasspor",
            leftButtonLabel = "retake_docs"
        )

    override val identifier: String
        get() = "DOCUMENT:document:document"

    override fun describeContents(): Int = 0

    /**
     * The flags argument is ignored, so every call writes the same bytes.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Singleton instance: only a marker is written.
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<DocumentWnaRevisionCameraType> = DocumentWnaRevisionCreator()
}
