package com.syvidex.features.ixrano.domain.model

import android.os.Parcelable
import com.syvidex.features.ixrano.model.MultiUploadDocsType
import java.io.File
import kotlinx.parcelize.Parcelize

/**
 * The data describing a file to upload
 * @param postMessageId the post id
 * @param file the file that want to be upload
 * @param docType the type of the file
 * @param isSensitiveFile to know if the file is sensitive
 */
@Parcelize
data class UploadBundle(
    val postMessageId: String,
    val file: File,
    val docType: MultiUploadDocsType,
    val isSensitiveFile: Boolean
) : Parcelable {
    /**
     * Leaves out file so its path never reaches logs; other fields print as usual.
     */
    override fun toString(): String {
        return "UploadBundle(postMessageId=$postMessageId,docType=$docType,isSensitiveFile=$isSensitiveFile)"
    }
}
