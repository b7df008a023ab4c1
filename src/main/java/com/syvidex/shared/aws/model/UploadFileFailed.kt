/*
 * Failure upload state holding an action string and a nullable ErrorResponse.
 */
package com.syvidex.shared.aws.model

import com.syvidex.datastore.network.model.ErrorResponse

data class UploadFileFailed(
    val action: String,
    val error: ErrorResponse?,
) : UploadFileState()
