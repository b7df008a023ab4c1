package com.syvidex.features.uploaddoc.model

/**
 * Every revision mode submits with submitType 1, so subclasses cannot choose another value.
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
    /**
     * Left empty so extension functions can hang off the companion.
     */
    companion object
}
