/*
 * Names upload-related actions as string constants inside a source-only annotation.
 */
package com.syvidex.shared.aws.model

@Retention(AnnotationRetention.SOURCE)
annotation class UploadFileAction {
    companion object {
        const val UPLOAD_FILE = "uploadFile"
        const val GET_PRESIGNED_UPLOAD_URL = "getPreSignedUploadUrl"
        const val TRIGGER_OCR = "triggerOcr"
    }
}
