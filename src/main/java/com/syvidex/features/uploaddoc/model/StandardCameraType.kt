/*
 * Defines the standard camera modes as a sealed subclass of CameraType, always passing 0 as the
 * base's first argument, and maps a mode name to a camera type through parse.
 */
package com.syvidex.features.uploaddoc.model

sealed class StandardCameraType(
    type: String,
    analyticValue: String,
    title: Int? = null,
    hint: Int? = null,
    guidelineDrawable: Int? = null,
    isActionBarBgEnabled: Boolean = false,
    isOpenGalleryEnabled: Boolean = true
) : CameraType(
    0,
    type,
    analyticValue,
    title,
    hint,
    guidelineDrawable,
    isActionBarBgEnabled,
    isOpenGalleryEnabled
) {
    /**
     * Each constructor value is handed to CameraType and also re-exposed here as an override, so
     * both hold the same value.
     */
    override val type: String = type
    override val analyticValue: String = analyticValue
    override val title: Int? = title
    override val hint: Int? = hint
    override val guidelineDrawable: Int? = guidelineDrawable
    override val isActionBarBgEnabled: Boolean = isActionBarBgEnabled
    override val isOpenGalleryEnabled: Boolean = isOpenGalleryEnabled

    /**
     * parse also sends null to the else branch; "code_selfie" builds a new SelfieCodeCameraType on
     * every call rather than returning a shared instance.
     */
    companion object {
        /** The standard mode named [type]; an unknown name is the normal camera. */
        fun parse(type: String?): CameraType = when (type) {
            "card" -> CardStandardCameraType
            "selfie" -> SelfieStandardCameraType
            "bank_selfie" -> SelfieBankCameraType
            "code_selfie" -> SelfieCodeCameraType("")
            else -> NormalStandardCameraType
        }
    }
}
