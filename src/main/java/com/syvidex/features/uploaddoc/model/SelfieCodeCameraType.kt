/*
 * Describes the standard "code_selfie" capture, the only mode shown that carries state per
 * instance: a code string that CameraType.of fills in and writeToParcel stores.
 */
package com.syvidex.features.uploaddoc.model

import android.os.Parcel
import android.os.Parcelable
import cameratype.DocUploadConfig
import cameratype.SelfieCodeCreator

/**
 * As a data class, equals, hashCode and copy are based only on code, so two instances with the
 * same code compare equal.
 */
data class SelfieCodeCameraType(
    val code: String
) : StandardCameraType(
    type = "code_selfie",
    analyticValue = "code_selfie",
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

    override val identifier: String
        get() = "BANK_AMEND:bank_unique_code:bank_unique_code"

    override val isSelfieRequired: Boolean
        get() = true

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelfieCodeCameraType> = SelfieCodeCreator()
    }
}
