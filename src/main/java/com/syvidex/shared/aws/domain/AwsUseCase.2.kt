package com.syvidex.shared.aws.domain

import android.webkit.MimeTypeMap

import com.syvidex.shared.aws.data.remote.request.GetPreSignedUploadUrlRequest
import com.syvidex.shared.aws.model.UploadFileGetPreSignedUrl
import com.syvidex.shared.aws.model.UploadFileState
import com.syvidex.shared.aws.model.UploadFileWillTriggerOCR
import com.syvidex.shared.aws.model.getDesc

import java.io.File

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody

import repository.AwsRepository

import timber.log.Timber

class AwsUseCase(
    private val awsRepository: AwsRepository
) {

    /**
     * Returns a flow that first requests a pre-signed URL, then uploads the file to it, then
     * optionally triggers OCR; each stage passes through states it does not handle.
     */
    suspend fun startUploadFile(
        file: File,
        type: String,
        triggerOCR: Boolean = false,
        removeFileWhenFinished: Boolean = false
    ): Flow<UploadFileState> {
        val preSignedUrlFlow = awsRepository.getPreSignedUploadUrl(
            GetPreSignedUploadUrlRequest(
                fileUploadSize = file.length().toInt(),
                fileName = file.name,
                desc = type.getDesc()
            )
        )

        val uploadTriggerAndRetryOCR = preSignedUrlFlow
            // attaches the local file and the upload options to the pre-signed url state
            .mapLatest { state ->
                if (state is UploadFileGetPreSignedUrl) {
                    state.copy(
                        file = file,
                        triggerOCR = triggerOCR,
                        isFileRemovedWhenFinished = removeFileWhenFinished
                    )
                } else {
                    state
                }
            }
            .flatMapLatest { doUploadFileIfEligible(it) }
            .flatMapLatest { doTriggerOcrIfEligible(it) }

        return uploadTriggerAndRetryOCR
    }

    private suspend fun doUploadFileIfEligible(
        state: UploadFileState
    ): Flow<UploadFileState> {
        // Only a pre-signed URL state starts an upload; every other state is re-emitted unchanged.
        if (state !is UploadFileGetPreSignedUrl) return flowOf(state)
        val signedUrl = state.signedUrl
        val file = state.file
        val uploadFlow = putFileToSignedUrl(signedUrl, file)
        return UploadStateRetryFlow(uploadFlow, state, this)
    }

    private suspend fun doTriggerOcrIfEligible(
        state: UploadFileState
    ): Flow<UploadFileState> {
        // OCR runs only for a state that requests it; all others pass straight through.
        if (state !is UploadFileWillTriggerOCR) return flowOf(state)
        val fileUrl = state.fileUrl
        val ocrFlow = awsRepository.triggerOcr(fileUrl)
        return UploadStateFlow(ocrFlow, state)
    }

    internal fun deleteFileWhenFinished(url: UploadFileGetPreSignedUrl) {
        // Deletion is opt-in through the flag set in startUploadFile.
        if (!url.isFileRemovedWhenFinished) {
            return
        }

        val file = url.file
        if (file.exists()) {
            if (file.delete()) {
                Timber.d("[File] SUCCESS DELETE FILE")
            } else Timber.d("[File] FAILED DELETE FILE")
        }
    }

    private suspend fun putFileToSignedUrl(
        signedUrl: String,
        file: File
    ): Flow<UploadFileState?> {
        // Characters other than letters, digits, '/' and '.' are stripped first so the URL-based
        // extension parser accepts file names with spaces or other symbols.
        val fileExtension =
            MimeTypeMap.getFileExtensionFromUrl(file.toString().replace("[^A-Za-z\\d/.]".toRegex(), ""))
        val mimeType = fileExtension?.let {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
        } ?: "image/*"
        val toMediaType = mimeType.toMediaType()

        return awsRepository.uploadImage(
            signedUrl,
            file.asRequestBody(toMediaType)
        )
    }
}
