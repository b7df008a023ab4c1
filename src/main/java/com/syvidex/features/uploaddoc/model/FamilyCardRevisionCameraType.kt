/*
 * Configures the revision "kk" capture. It has a title and the action-bar background flag, and
 * leaves gallery picking on. Its kk_confirm and next_family_card pair appears in no other
 * uploadConfig shown.
 */
package com.syvidex.features.uploaddoc.model

import android.os.Parcel
import android.os.Parcelable
import cameratype.DocUploadConfig
import cameratype.FamilyCardRevisionCreator

object FamilyCardRevisionCameraType : RevisionCameraType(
    type = "kk",
    analyticValue = "kk",
    title = R.string.text_kk,
    isActionBarBgEnabled = true
) {
    override val uploadConfig: DocUploadConfig
        get() = DocUploadConfig(
            eventAction = "granular_revision",
            eventLabel = "granular_revision_action",
            docEventName = "kk_confirm",
            rightButtonLabel = "next_family_card",
            leftButtonLabel = "retake"
        )

    /**
     * Several revision modes share this literal, so the identifier alone cannot tell this mode
     * apart; type and uploadConfig can.
     */
    override val identifier: String
        get() = "DOCUMENT:document:document"

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Singleton instance: only a marker is written.
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<FamilyCardRevisionCameraType> = FamilyCardRevisionCreator()
}
