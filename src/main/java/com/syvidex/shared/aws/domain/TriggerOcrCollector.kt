package com.syvidex.shared.aws.domain

import app.network.Resource
import com.syvidex.shared.aws.model.UploadFileDoTriggerOCR
import com.syvidex.shared.aws.model.UploadFileFailed
import com.syvidex.shared.aws.model.UploadFileLoading
import com.syvidex.shared.aws.model.UploadFileState
import com.syvidex.shared.aws.model.UploadFileWillTriggerOCR
import kotlinx.coroutines.flow.FlowCollector

class TriggerOcrCollector(
    private val flowCollector: FlowCollector<UploadFileState>,
    private val uploadFileState: UploadFileState
) : FlowCollector<Resource<*>> {

    /**
     * Maps each OCR resource status onto an upload state and forwards it to the outer flow.
     */
    override suspend fun emit(value: Resource<*>) {
        // a data-less success (sent before the call) is loading, a success with data is done,
        // anything else is a failure
        val state = when {
            value.status == Resource.Status.SUCCESS && value.data == null -> UploadFileLoading
            // The cast holds because this collector is only built for UploadFileWillTriggerOCR.
            value.status == Resource.Status.SUCCESS -> UploadFileDoTriggerOCR(
                value.data as String? ?: "",
                (uploadFileState as UploadFileWillTriggerOCR).fileUrl
            )
            else -> UploadFileFailed(
                "triggerOcr",
                value.error
            )
        }
        flowCollector.emit(state)
    }
}
