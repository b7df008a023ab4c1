/*
 * Defines the standard "selfie" capture. It has no title, uses a selfie hint and guideline image,
 * turns gallery picking off and requires a selfie.
 */
package com.syvidex.features.uploaddoc.model

import android.os.Parcel
import android.os.Parcelable
import cameratype.DocUploadConfig
import cameratype.SelfieStandardCreator

object SelfieStandardCameraType : StandardCameraType(
    type = "selfie",
    analyticValue = "selfie",
    hint = R.string.text_verify_identity_hint,
    guidelineDrawable = R.drawable.ic_guideline_selfie,
    isOpenGalleryEnabled = false
) {
    /**
     * These match SelfieRevisionCameraType's values except eventAction and eventLabel, which use
     * the register flow.
     */
    override val uploadConfig: DocUploadConfig
        get() = DocUploadConfig(
            eventAction = "register",
            eventLabel = "register_action",
            docEventName = "selfie_confirm",
            rightButtonLabel = "next_to_selfie",
            leftButtonLabel = "retake"
        )

    /**
     * No other mode shown uses this EDD literal; SelfieRevisionCameraType reports the KTP one
     * instead.
     */
    override val identifier: String
        get() = "EDD:edd:identity"

    override val isSelfieRequired: Boolean
        get() = true

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Singleton instance: only a marker is written.
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<SelfieStandardCameraType> = SelfieStandardCreator()
}
