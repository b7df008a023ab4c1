package model

import com.syvidex.features.uploaddoc.model.CameraType

/** The image review screen's state: the mode the photo was taken in and the guideline [item] shown for it. */
data class ImageReviewState(
    val cameraType: CameraType? = null,
    val item: ImageReviewItem? = null,
)
