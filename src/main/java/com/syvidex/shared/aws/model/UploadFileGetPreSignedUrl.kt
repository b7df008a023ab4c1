/*
 * Upload state holding a file, its signed and file URLs, and two flags.
 */
package com.syvidex.shared.aws.model

import java.io.File

data class UploadFileGetPreSignedUrl(
    val file: File,
    val signedUrl: String,
    val fileUrl: String,
    val isTriggerOCR: Boolean,
    val isFileRemovedWhenFinished: Boolean,
) : UploadFileState()
