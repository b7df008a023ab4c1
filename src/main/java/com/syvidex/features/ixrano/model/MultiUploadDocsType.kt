package com.syvidex.features.ixrano.model

import android.os.Parcelable
import com.syvidex.features.uploaddoc.model.CameraType

/**
 * Base for institution documents uploaded as several files; every subclass is parcelable and
 * passes 0 as the first CameraType argument.
 */
abstract class MultiUploadDocsType(
    val hasOcr: Boolean = false,
    override val type: String,
    override val analyticValue: String,
    override val title: Int? = null,
    override val hint: Int? = null,
    override val guidelineDrawable: Int? = null,
) : CameraType(0, type, analyticValue, title, hint, guidelineDrawable), Parcelable {

    abstract val docName: String

    abstract val maxFileInMb: Int

    override val isSelfieRequired: Boolean
        get() = false

    /**
     * Entries are MIME types rather than file extensions, shared by every subclass.
     */
    val fileExtensions: List<String> = listOf(
        "application/pdf",
        "image/jpg",
        "image/png",
        "image/jpeg",
        "image/webp"
    )

    abstract val maxSelectedFiles: Int

    abstract val maxAttemptsPerDay: Int

    override fun toString(): String {
        // Prints submitTypeCode, not submitType, and shows a missing guidelineDrawable as 0.
        return "MultiUploadDocsType(hasOcr=$hasOcr,type=$type,submitType=$submitTypeCode," +
                "docName=$docName,maxFileInMb=$maxFileInMb,fileExtensions=$fileExtensions," +
                "guidelineDrawable=${guidelineDrawable ?: 0},defaultMaxSelectedFiles=$maxSelectedFiles," +
                "defaultMaxAttemptsPerDay=$maxAttemptsPerDay)"
    }
}
