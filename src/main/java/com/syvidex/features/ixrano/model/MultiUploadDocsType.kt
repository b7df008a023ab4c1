package com.syvidex.features.ixrano.model

import com.syvidex.shared.resource.ResourceHelper
import android.os.Parcelable
import cameratype.DocUploadConfig

/**
 * Base for institution documents uploaded as several files; every subclass is parcelable and
 * passes 0 as the first CameraType argument.
 */
abstract class MultiUploadDocsType(
    val hasOcr: Boolean = false,
    val type: String,
    val analyticValue: String,
    val title: Int? = null,
    val hint: Int? = null,
    val guidelineDrawable: Int? = null,
) : Parcelable {

    abstract val submitType: String

    abstract fun getUploadConfig(): DocUploadConfig

    abstract val docName: String

    /** The key the error states are built with: the type's own. */
    val docKey: String
        get() = type

    /** The name shown to the user: the title resource where the type has one. */
    fun getDocName(resourceHelper: ResourceHelper): String = title?.let { resourceHelper.getString(it) } ?: docName

    abstract val maxFileInMb: Int

    open val isSelfieRequired: Boolean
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
        // Shows a missing guidelineDrawable as 0.
        return "MultiUploadDocsType(hasOcr=$hasOcr,type=$type,submitType=$submitType," +
                "docName=$docName,maxFileInMb=$maxFileInMb,fileExtensions=$fileExtensions," +
                "guidelineDrawable=${guidelineDrawable ?: 0},defaultMaxSelectedFiles=$maxSelectedFiles," +
                "defaultMaxAttemptsPerDay=$maxAttemptsPerDay)"
    }
}
