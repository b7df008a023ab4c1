/*
 * Holds the fallback revision mode. RevisionCameraType.parse returns it for "normal", for null and
 * for any name it doesn't list, so a mistyped name reaches this camera without an error.
 */
package com.syvidex.features.uploaddoc.model

import android.os.Parcel
import android.os.Parcelable
import cameratype.DocUploadConfig
import cameratype.NormalRevisionCreator

object NormalRevisionCameraType : RevisionCameraType(
    type = "normal",
    analyticValue = "normal",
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
     * NormalStandardCameraType reports the KTP literal, so the two "normal" modes report different
     * identifiers.
     */
    override val identifier: String
        get() = "DOCUMENT:document:document"

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Singleton instance: only a marker is written.
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<NormalRevisionCameraType> = NormalRevisionCreator()
}
