/*
 * An upload state carrying the job id and file URL.
 */
package com.syvidex.shared.aws.model

data class UploadFileDoTriggerOCR(
    val jobId: String,
    val fileUrl: String
) : UploadFileState()
