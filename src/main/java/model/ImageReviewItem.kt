package model

/** The guideline a review screen shows beside the photo; 0 is no resource. */
data class ImageReviewItem(
    val uploadImageResource: Int,
    val guidelineImageResource: Int,
    val titleResource: Int,
    val descriptionResource: Int,
    val labelResource: Int,
)
