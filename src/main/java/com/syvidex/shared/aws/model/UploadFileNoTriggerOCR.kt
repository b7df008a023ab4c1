/*
 * Upload state holding only a file URL; being a separate type, a when branch can tell it apart.
 */
package com.syvidex.shared.aws.model

data class UploadFileNoTriggerOCR(
    val fileUrl: String
) : UploadFileState()
