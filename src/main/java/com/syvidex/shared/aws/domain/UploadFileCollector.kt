/*
 * Maps each Resource value from the upload into an UploadFileState and emits it into the flow
 * built in AwsUseCase.doUploadFileIfEligible. A data-less success becomes loading, a success with
 * data ends the upload or leads on to OCR, and any other status fails it.
 */
package com.syvidex.shared.aws.domain

import app.network.Resource
import com.syvidex.shared.aws.model.UploadFileFailed
import com.syvidex.shared.aws.model.UploadFileGetPreSignedUrl
import com.syvidex.shared.aws.model.UploadFileLoading
import com.syvidex.shared.aws.model.UploadFileNoTriggerOCR
import com.syvidex.shared.aws.model.UploadFileState
import com.syvidex.shared.aws.model.UploadFileWillTriggerOCR
import kotlinx.coroutines.flow.FlowCollector

class UploadFileCollector(
    private val flowCollector: FlowCollector<UploadFileState>,
    private val uploadFileState: UploadFileState,
    private val useCase: AwsUseCase
) : FlowCollector<Resource<*>> {

    override suspend fun emit(value: Resource<*>) {
        // a data-less success (sent before the call) is loading, a success with data is done,
        // anything else is a failure
        val state = when {
            value.status == Resource.Status.SUCCESS && value.data == null -> UploadFileLoading
            value.status == Resource.Status.SUCCESS -> {
                // The cast holds because this collector is only built for an
                // UploadFileGetPreSignedUrl state.
                val preSignedUrl = uploadFileState as UploadFileGetPreSignedUrl
                // When OCR was requested, only the file URL is passed on to
                // doTriggerOcrIfEligible, and the local file is not deleted here.
                if (preSignedUrl.isTriggerOCR) {
                    UploadFileWillTriggerOCR(
                        fileUrl = preSignedUrl.fileUrl
                    )
                } else {
                    useCase.deleteFileWhenFinished(preSignedUrl)
                    UploadFileNoTriggerOCR(
                        fileUrl = preSignedUrl.fileUrl
                    )
                }
            }
            else -> {
                // A failed upload also hands the file to deleteFileWhenFinished, which deletes it
                // only if the flag is set, before UploadFileFailed is emitted.
                useCase.deleteFileWhenFinished(uploadFileState as UploadFileGetPreSignedUrl)
                UploadFileFailed(
                    "uploadFile",
                    value.error
                )
            }
        }
        flowCollector.emit(state)
    }
}
