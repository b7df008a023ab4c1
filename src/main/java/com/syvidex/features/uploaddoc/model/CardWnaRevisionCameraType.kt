/*
 * Defines the revision "card-wna" capture. It has a title but no hint or guideline image, sets the
 * action-bar background flag, leaves gallery picking on by default, and repeats
 * CardRevisionCameraType's upload events.
 */
package com.syvidex.features.uploaddoc.model

import android.os.Parcel
import android.os.Parcelable
import cameratype.CardWnaRevisionCreator
import cameratype.DocUploadConfig

object CardWnaRevisionCameraType : RevisionCameraType(
    type = "card-wna",
    analyticValue = "card-wna",
    title = R.string.universal_wna_title,
    isActionBarBgEnabled = true
) {
    override val uploadConfig: DocUploadConfig
        get() = DocUploadConfig(
            eventAction = "granular_revision",
            eventLabel = "granular_revision_action",
            docEventName = "identity_confirm",
            rightButtonLabel = "next_to_identity",
            leftButtonLabel = "retake"
        )

    /**
     * Unlike CardRevisionCameraType, this mode reports the document literal, which most revision
     * modes share.
     */
    override val identifier: String
        get() = "DOCUMENT:document:document"

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Singleton instance: only a marker is written.
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<CardWnaRevisionCameraType> = CardWnaRevisionCreator()
}
