/*
 * Groups the revision modes under one sealed parent that fixes submitType to 1. It maps a type
 * name to its singleton through parse, which CameraType.of calls whenever submitType is 1.
 */
package com.syvidex.features.uploaddoc.model

/**
 * Each parameter overrides the matching open property and is also passed to CameraType, so the
 * parent's fields and the overrides hold the same values.
 */
sealed class RevisionCameraType(
    override val type: String,
    override val analyticValue: String,
    override val title: Int? = null,
    override val hint: Int? = null,
    override val guidelineDrawable: Int? = null,
    override val isActionBarBgEnabled: Boolean = false,
    override val isOpenGalleryEnabled: Boolean = true
) : CameraType(
    submitType = 1,
    type = type,
    analyticValue = analyticValue,
    title = title,
    hint = hint,
    guidelineDrawable = guidelineDrawable,
    isActionBarBgEnabled = isActionBarBgEnabled,
    isOpenGalleryEnabled = isOpenGalleryEnabled
) {
    companion object {
        /** The revision mode named [type]; an unknown name is the normal camera. */
        fun parse(type: String?): CameraType = when (type) {
            "card" -> CardRevisionCameraType
            "card-wna" -> CardWnaRevisionCameraType
            "document" -> DocumentRevisionCameraType
            "document-selfie" -> DocumentSelfieRevisionCameraType
            "document-wna" -> DocumentWnaRevisionCameraType
            "document-selfie-wna" -> DocumentWnaSelfieRevisionCameraType
            "kk" -> FamilyCardRevisionCameraType
            "selfie" -> SelfieRevisionCameraType
            "selfie-wna" -> SelfieWnaRevisionCameraType
            else -> NormalRevisionCameraType
        }
    }
}
