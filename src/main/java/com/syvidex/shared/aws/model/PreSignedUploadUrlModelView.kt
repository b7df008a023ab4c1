/*
 * Turns a possibly null pre-signed upload response into a view model holding two non-null strings.
 */
package com.syvidex.shared.aws.model

import com.syvidex.shared.aws.data.remote.response.PreSignedUploadUrlResponse

data class PreSignedUploadUrlModelView(val fileUrl: String, val signedUrl: String) {

    companion object {
        fun fromResponse(it: PreSignedUploadUrlResponse?): PreSignedUploadUrlModelView {
            // A null response or missing field yields an empty string instead.
            val fileUrl = it?.fileUrl ?: ""
            val signedUrl = it?.signedUrl ?: ""
            return PreSignedUploadUrlModelView(fileUrl, signedUrl)
        }
    }

}
