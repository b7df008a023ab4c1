/*
 * Configures the standard "bank_selfie" capture. It has no title, uses a selfie hint and guideline
 * image, turns gallery picking off and requires a selfie. SelfieCodeCameraType repeats its
 * amend_bank events.
 */
package com.syvidex.features.uploaddoc.model

import android.os.Parcel
import android.os.Parcelable
import cameratype.DocUploadConfig
import cameratype.SelfieBankCreator

object SelfieBankCameraType : StandardCameraType(
    type = "bank_selfie",
    analyticValue = "bank_selfie",
    hint = R.string.text_verify_identity_hint,
    guidelineDrawable = R.drawable.ic_guideline_selfie,
    isOpenGalleryEnabled = false
) {
    override val uploadConfig: DocUploadConfig
        get() = DocUploadConfig(
            eventAction = "amend_bank",
            eventLabel = "amend_bank_action",
            docEventName = "selfie_confirm",
            rightButtonLabel = "next_to_selfie",
            leftButtonLabel = "retake"
        )

    /**
     * The two bank modes have identical uploadConfig values. Apart from type, hint and guideline
     * image, this literal is what sets this mode apart from SelfieCodeCameraType.
     */
    override val identifier: String
        get() = "BANK_AMEND:bank_identity:bank_identity"

    override val isSelfieRequired: Boolean
        get() = true

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Singleton instance: only a marker is written.
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<SelfieBankCameraType> = SelfieBankCreator()
}
