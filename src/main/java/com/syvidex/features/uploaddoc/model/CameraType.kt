package com.syvidex.features.uploaddoc.model

import android.os.Parcelable
import cameratype.DocUploadSpec

/**
 * Base for every upload camera mode; all fields are fixed per subclass, and the optional resource
 * ids default to null, which means no title, hint or guideline.
 */
abstract class CameraType(
    @param:IdentityType val submitType: Int,
    open val type: String,
    open val analyticValue: String,
    open val title: Int? = null,
    open val hint: Int? = null,
    open val guidelineDrawable: Int? = null,
    open val isActionBarBgEnabled: Boolean = false,
    open val isOpenGalleryEnabled: Boolean = true
) : Parcelable, DocUploadSpec {

    /**
     * Overridden to true only by the selfie modes.
     */
    open val isSelfieRequired: Boolean
        get() = false

    companion object {
        /** The mode the page named: a revision mode for submit type 1, else a standard one (a code selfie keeps its [code]). */
        fun of(type: String, @IdentityType submitType: Int, code: String? = null): CameraType = when {
            submitType == 1 -> RevisionCameraType.parse(type)
            type == "code_selfie" -> SelfieCodeCameraType(code.orEmpty())
            else -> StandardCameraType.parse(type)
        }
    }
}
