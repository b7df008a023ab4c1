/*
 * Defines the standard "normal" capture. It has no title, hint or guideline image, sets the
 * action-bar background flag, leaves gallery picking on, and shares the register events with
 * CardStandardCameraType.
 */
package com.syvidex.features.uploaddoc.model

import android.os.Parcel
import android.os.Parcelable
import cameratype.DocUploadConfig
import cameratype.NormalStandardCreator

object NormalStandardCameraType : StandardCameraType(
    type = "normal",
    analyticValue = "normal",
    isActionBarBgEnabled = true
) {
    override val uploadConfig: DocUploadConfig
        get() = DocUploadConfig(
            eventAction = "register",
            eventLabel = "register_action",
            docEventName = "identity_confirm",
            rightButtonLabel = "next_to_validate",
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
    val CREATOR: Parcelable.Creator<NormalStandardCameraType> = NormalStandardCreator()
}
