package com.syvidex.shared.aws.domain

import com.syvidex.shared.aws.model.PreSignedUploadUrlModelView
import com.syvidex.shared.aws.model.UploadFileFailed
import com.syvidex.shared.aws.model.UploadFileGetPreSignedUrl
import com.syvidex.shared.aws.model.UploadFileLoading
import com.syvidex.shared.aws.model.UploadFileState
import com.syvidex.shared.aws.model.UploadFileWillTriggerOCR
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Runs one upload as a chain of states: pre-signed URL, then upload, then an optional OCR trigger,
 * each stage passing through any state it does not handle.
 */
class AwsUseCase(private val repository: AwsRepository) {

    private suspend fun doTriggerOcrIfEligible(uploadFileState: UploadFileState): Flow<UploadFileState> {
        // Any state other than UploadFileWillTriggerOCR is forwarded unchanged, so loading,
        // failure and no-OCR results reach the caller as they are.
        if (uploadFileState !is UploadFileWillTriggerOCR) return flowOf(uploadFileState)
        val ocrResult = repository.triggerOcr(uploadFileState)
        return flow<UploadFileState> {
            ocrResult.collect(TriggerOcrCollector(this, uploadFileState))
        }
    }

    private suspend fun doUploadFileIfEligible(uploadFileState: UploadFileState): Flow<UploadFileState> {
        // Only UploadFileGetPreSignedUrl starts an upload; every other state is re-emitted as a
        // single-value flow.
        if (uploadFileState !is UploadFileGetPreSignedUrl) return flowOf(uploadFileState)
        val uploadResult = repository.uploadFile(uploadFileState)
        return flow<UploadFileState> {
            uploadResult.collect(UploadFileCollector(this,
                uploadFileState, this@AwsUseCase))
        }
    }

    /**
     * Removes the file at fileUrl once no later stage needs it.
     */
    fun deleteFileWhenFinished(getPreSignedUrl: UploadFileGetPreSignedUrl) {
        repository.deleteFile(getPreSignedUrl.fileUrl)
    }

    suspend fun startUploadFile(fileName: String, file: File, isTriggerOCR: Boolean, isUsingOmniOcr: Boolean):
            Flow<UploadFileState> {
        return repository.getPreSignedUploadUrl(fileName).map { result ->
            // status 0 is loading, 1 is success, anything else is a failure
            when (result.status) {
                0 -> UploadFileLoading
                1 -> {
                    // A null payload still yields UploadFileGetPreSignedUrl, with empty strings
                    // for both URLs.
                    val modelView = result.data as PreSignedUploadUrlModelView?
                    UploadFileGetPreSignedUrl(
                        file,
                        modelView?.signedUrl ?: "",
                        modelView?.fileUrl ?: "",
                        isTriggerOCR,
                        isUsingOmniOcr
                    )
                }
                else -> UploadFileFailed("getPreSignedUploadUrl", result.error)
            }
        }.flatMapLatest {
            // flatMapLatest cancels the previous inner flow when a new state arrives, so a loading
            // state followed by success drops the loading pass-through and starts the upload.
            doUploadFileIfEligible(it)
        }.flatMapLatest {
            doTriggerOcrIfEligible(it)
        }
    }
}
