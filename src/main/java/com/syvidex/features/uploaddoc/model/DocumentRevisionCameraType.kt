/*
 * Configures the revision "document" capture with a title and the action-bar background flag, and
 * leaves gallery picking on. It differs from DocumentWnaRevisionCameraType only in type,
 * analyticValue and title.
 */
package com.syvidex.features.uploaddoc.model

import android.os.Parcel
import android.os.Parcelable
import cameratype.DocUploadConfig
import cameratype.DocumentRevisionCreator

object DocumentRevisionCameraType : RevisionCameraType(
    type = "document",
    analyticValue = "document",
    title = R.string.text_doc_support,
    isActionBarBgEnabled = true
) {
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

    /**
     * Returns 0 because the written parcel holds a single int and no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Singleton instance: only a marker is written.
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<DocumentRevisionCameraType> = DocumentRevisionCreator()
}
