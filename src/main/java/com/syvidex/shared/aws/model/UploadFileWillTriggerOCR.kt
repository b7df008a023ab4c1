/*
 * Upload state holding only a file URL, the same shape as UploadFileNoTriggerOCR but a distinct
 * type.
 */
package com.syvidex.shared.aws.model

data class UploadFileWillTriggerOCR(
    val fileUrl: String
) : UploadFileState()
