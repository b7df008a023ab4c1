/*
 * Runs a file upload as a flow of UploadFileState: it asks the repository for a pre-signed URL,
 * sends the file to that URL, and can then trigger OCR on the resulting file URL. The stages are
 * chained with flatMapLatest. Each stage acts only on the state it expects and passes every other
 * state, such as loading or failure, through unchanged. The collector classes turn repository
 * Resource values into states, and the upload collector calls back into deleteFileWhenFinished.
 */
package com.syvidex.shared.aws.domain

import android.webkit.MimeTypeMap
import app.network.Resource
import com.syvidex.shared.aws.data.remote.request.GetPreSignedUploadUrlRequest
import com.syvidex.shared.aws.model.PreSignedUploadUrlModelView
import com.syvidex.shared.aws.model.UploadFileFailed
import com.syvidex.shared.aws.model.UploadFileGetPreSignedUrl
import com.syvidex.shared.aws.model.UploadFileLoading
import com.syvidex.shared.aws.model.UploadFileState
import com.syvidex.shared.aws.model.UploadFileWillTriggerOCR
import com.syvidex.shared.aws.model.getDesc
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import timber.log.Timber

class AwsUseCase(private val repository: AwsRepository) {

    /**
     * Any state other than UploadFileWillTriggerOCR passes through as a one-element flow; for that
     * state, the repository's OCR flow is mapped into states by TriggerOcrCollector.
     */
    private suspend fun doTriggerOcrIfEligible(uploadFileState: UploadFileState): Flow<UploadFileState> {
        if (uploadFileState !is UploadFileWillTriggerOCR) return flowOf(uploadFileState)
        val ocrResult = repository.triggerOcr(uploadFileState.fileUrl)
        return flow<UploadFileState> {
            ocrResult.collect(TriggerOcrCollector(this, uploadFileState))
        }
    }

    /**
     * Only UploadFileGetPreSignedUrl starts an upload; UploadFileCollector receives this use case
     * so it can delete the local file.
     */
    private suspend fun doUploadFileIfEligible(uploadFileState: UploadFileState): Flow<UploadFileState> {
        if (uploadFileState !is UploadFileGetPreSignedUrl) return flowOf(uploadFileState)
        val uploadResult = putFileToSignedUrl(uploadFileState.signedUrl, uploadFileState.file)
        return flow<UploadFileState> {
            uploadResult.collect(UploadFileCollector(this,
                uploadFileState, this@AwsUseCase))
        }
    }

    /**
     * Removes the local file once no later stage needs it; deletion is opt-in through the flag set
     * in startUploadFile.
     */
    fun deleteFileWhenFinished(getPreSignedUrl: UploadFileGetPreSignedUrl) {
        if (!getPreSignedUrl.isFileRemovedWhenFinished) {
            return
        }

        val file = getPreSignedUrl.file
        // Deletion is only tried when the file exists, and a failed delete is only logged, not
        // thrown.
        if (file.exists()) {
            if (file.delete()) {
                Timber.d("[File] SUCCESS DELETE FILE")
            } else Timber.d("[File] FAILED DELETE FILE")
        }
    }

    suspend fun startUploadFile(
        file: File,
        type: String,
        triggerOCR: Boolean = false,
        removeFileWhenFinished: Boolean = false
    ): Flow<UploadFileState> {
        val request = GetPreSignedUploadUrlRequest(
            contentLength = file.length().toInt(),
            name = file.name,
            type = type.getDesc()
        )
        // With flatMapLatest, a newer value from an earlier stage cancels the stage flow started
        // for the previous value; for example, the loading state starts a pass-through flow, which
        // the pre-signed URL result then replaces with the upload.
        return repository.getPreSignedUploadUrl(request).map { result ->
            when {
                result.status == Resource.Status.ERROR -> UploadFileFailed("getPreSignedUploadUrl", result.error)
                // The first, data-less success is sent before the call runs: the loading state.
                result.data == null -> UploadFileLoading
                else -> {
                    val modelView = result.data as PreSignedUploadUrlModelView
                    UploadFileGetPreSignedUrl(
                        file,
                        modelView.signedUrl,
                        modelView.fileUrl,
                        triggerOCR,
                        removeFileWhenFinished
                    )
                }
            }
        }.flatMapLatest {
            doUploadFileIfEligible(it)
        }.flatMapLatest {
            doTriggerOcrIfEligible(it)
        }
    }

    suspend fun putFileToSignedUrl(
        presignedUrl: String,
        file: File
    ): Flow<Resource<String?>> {
        val fileExtension =
            MimeTypeMap.getFileExtensionFromUrl(file.toString().replace("[^A-Za-z\\d/.]".toRegex(), ""))
        val mimeType = fileExtension?.let {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
        } ?: "image/*"
        val toMediaType = mimeType.toMediaType()

        return repository.uploadImage(
            presignedUrl,
            file.asRequestBody(toMediaType)
        )
    }
}
