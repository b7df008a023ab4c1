/*
 * Defines the standard "card" capture, with no title. It sets a hint and a guideline image, turns
 * gallery picking off, and uses the register events that NormalStandardCameraType also uses.
 */
package com.syvidex.features.uploaddoc.model

import android.os.Parcel
import android.os.Parcelable
import cameratype.CardStandardCreator
import cameratype.DocUploadConfig

object CardStandardCameraType : StandardCameraType(
    type = "card",
    analyticValue = "card",
    hint = R.string.text_ktp_hint,
    guidelineDrawable = R.drawable.ic_guideline_id,
    isOpenGalleryEnabled = false
) {
    override val uploadConfig: DocUploadConfig
        get() = DocUploadConfig(
            eventAction = "register",
            eventLabel = "register_action",
            docEventName = "identity_confirm",
            rightButtonLabel = "next_to_validate",
            leftButtonLabel = "retake"
        )

    /**
     * CardRevisionCameraType uses the same literal here. The two card modes differ in title,
     * analyticValue and uploadConfig, but not in identifier.
     */
    override val identifier: String
        get() = "KTP:ktp:identity"

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Singleton instance: only a marker is written.
        out.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<CardStandardCameraType> = CardStandardCreator()
}
