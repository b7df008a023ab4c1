/*
 * Turns one file upload into a stream of MultiUploadDocsUiState values. When the quota flag is set
 * it emits only an error state; otherwise it compresses the file, asks for a presigned URL,
 * records the activity and PUTs the compressed image, mapping each stage's Resource result to an
 * error, success or none state. The internal uploadFile extension is the entry point: it feeds
 * each Boolean from its receiver into uploadFileFlow through flatMapLatest, so a new quota value
 * cancels the upload still running for the previous one. Each stage is chained with flatMapConcat
 * or flatMapLatest, so nothing starts until the stage before it emits, and every use case is read
 * from the UploadFileUseCase receiver.
 */
package com.syvidex.features.ixrano.domain.usecase

import app.network.Resource.Status
import com.syvidex.core.utils.extensions.CommonExt.orZero
import com.syvidex.features.ixrano.R
import com.syvidex.features.ixrano.model.MultiUploadDocsType
import com.syvidex.features.ixrano.presentation.uistates.MultiUploadDocsUiState
import com.syvidex.features.ixrano.presentation.uistates.MultiUploadNone
import com.syvidex.features.ixrano.presentation.uistates.MultiUploadSuccess
import java.io.File
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/**
 * Runs on the UploadFileUseCase receiver so it can reach that receiver's use cases and helpers.
 * isBrokerImage gets the caller's isSensitiveFile value and only decides whether
 * clearSensitiveFileUseCase.validateImage runs after the PUT.
 */
@ExperimentalCoroutinesApi
private fun UploadFileUseCase.uploadFileFlow(
    postMessageId: String,
    docType: MultiUploadDocsType,
    originFile: File,
    originFileName: String,
    isBrokerImage: Boolean,
    quotaExceeded: Boolean,
): Flow<MultiUploadDocsUiState> {

    // Short-circuits before any compression or network work, so the caller gets only what the
    // error generator emits for this doc type.
    if (quotaExceeded) {
        // The lazy delegate defers the string lookup until generate reads it on the next line.
        val exceededCopy by lazy { resourceHelper.getString(R.string.multi_upload_req_max_reached) }
        return generateErrorStateUseCase.generate(docType.type, exceededCopy).flatMapConcat { state ->
            flowOf(state)
        }
    }

    // Converts the doc type's megabyte limit to bytes at 1024 × 1024 per MB, so a maxFileInMb of 5
    // gives 5_242_880. The Long literal makes the product a Long.
    val maxFileInBytes = docType.maxFileInMb * 1_048_576L
    // flatMapConcat handles each compressed result in turn, and the presign chain for one result
    // finishes before the next result is taken.
    return compressImageUseCase
        .compressFile(originFile, maxFileInBytes)
        .flatMapConcat { image ->

            val imageSize = image?.length()?.toInt()
                .orZero()

            // A null compressed file still reaches the presign call, with size zero and a fallback
            // name. It is rejected only later, after the presign call succeeds.
            val imageFileName = image?.name.orEmpty()

            // flatMapLatest means a newer presign result cancels the channelFlow started for the
            // previous result, together with any upload running inside it.
            preSignUseCase.getPreSignedMultiUploadUrl(
                fileSize = imageSize,
                fileName = imageFileName,
                type = docType.type
            ).flatMapLatest { result ->

                channelFlow {
                    // Branch order matters: the data-less success must be tested before the
                    // general SUCCESS branch, or the in-progress emission would be reported as
                    // no_resource_data.
                    when {
                        // A data-less success is the call still running (networkHandling's first emission).
                        result.status == Status.SUCCESS && result.data == null -> Unit

                        // The Resource's error type, which may be null, becomes the error code
                        // passed to the generator.
                        result.status == Status.ERROR -> {
                            generateErrorStateUseCase.generate(
                                docType = docType.type,
                                errorCode = result.error?.type
                            ).collectLatest { errorState ->
                                trySend(element = errorState)
                            }
                        }

                        result.status == Status.SUCCESS -> {
                            val data = result.data

                            if (data == null) {
                                generateErrorStateUseCase.generate(
                                    docType = docType.type,
                                    errorCode = "no_resource_data"
                                ).collectLatest { errorState ->
                                    trySend(element = errorState)
                                }
                                // Ends the channelFlow once the error state has been sent, because
                                // collectLatest suspends until the error flow completes.
                                return@channelFlow
                            }

                            // The compressed image is checked only here, after a presigned URL was
                            // obtained, so a null compression result still costs one presign call.
                            if (image == null) {
                                generateErrorStateUseCase.generate(
                                    docType = docType.type,
                                    errorCode = "null_compressed_file"
                                ).collectLatest { errorState ->
                                    trySend(element = errorState)
                                }
                                return@channelFlow
                            }

                            // signedUrl is the target of the PUT, while fileUrl is only passed
                            // through into the success state.
                            val presignedUrl = data.signedUrl
                            val fileUrl = data.fileUrl

                            // The latest activity for this doc type is updated before the PUT
                            // starts, so the attempt is recorded whether the upload then succeeds
                            // or fails. Each emission from it launches one PUT.
                            val uploadResponse = exceedsUploadRequestUseCase
                                .updateLatestActivity(docType)
                                .flatMapConcat {
                                    awsUseCase.putFileToSignedUrl(
                                        presignedUrl = presignedUrl,
                                        file = image
                                    ).flatMapConcat { resultResponse ->
                                        when {
                                            // The PUT still running (the repository's first, data-less success).
                                            resultResponse.status == Status.SUCCESS && resultResponse.data == null -> emptyFlow()

                                            // A failed PUT is tracked with the generated state's
                                            // title and message before that state is emitted.
                                            resultResponse.status == Status.ERROR -> {
                                                // failed upload file
                                                generateErrorStateUseCase.generate(
                                                    docType = docType.type,
                                                    errorCode = "error_upload"
                                                ).flatMapConcat { errorState ->
                                                    trackerHelper.trackError(
                                                        errorMessage = "[MultiUploadDocs] failed to upload image | type -> ${errorState.title} | message -> ${errorState.message}"
                                                    )
                                                    // For broker images the validateImage flow runs
                                                    // first, and the error state is emitted once for
                                                    // each of its emissions. If it emits nothing, no
                                                    // error state reaches the UI.
                                                    if (isBrokerImage) {
                                                        clearSensitiveFileUseCase
                                                            .validateImage(image)
                                                            .flatMapConcat {
                                                                flowOf(errorState)
                                                            }
                                                    } else {
                                                        flowOf(errorState)
                                                    }
                                                }
                                            }

                                            resultResponse.status == Status.SUCCESS -> {
                                                // This mirrors the error path: broker images go
                                                // through validateImage before MultiUploadSuccess is
                                                // emitted, once per validateImage emission.
                                                if (isBrokerImage) {
                                                    clearSensitiveFileUseCase
                                                        .validateImage(image)
                                                        .flatMapConcat {
                                                            // fileName is the original file's name rather than
                                                            // the compressed image's, while both URLs come from
                                                            // the presign response.
                                                            flowOf(
                                                                MultiUploadSuccess(
                                                                    postMessageId = postMessageId,
                                                                    awsS3Type = docType.submitType,
                                                                    fileName = originFileName,
                                                                    awsFileUrl = fileUrl,
                                                                    awsSignedUrl = presignedUrl
                                                                )
                                                            )
                                                        }
                                                } else {
                                                    flowOf(
                                                        MultiUploadSuccess(
                                                            postMessageId = postMessageId,
                                                            awsS3Type = docType.submitType,
                                                            fileName = originFileName,
                                                            awsFileUrl = fileUrl,
                                                            awsSignedUrl = presignedUrl
                                                        )
                                                    )
                                                }
                                            }

                                            else -> {
                                                // Any PUT status other than SUCCESS or ERROR maps to
                                                // MultiUploadNone.
                                                flowOf(MultiUploadNone)
                                            }
                                        }
                                    }
                                }

                            // Relays each state into the channel. The channelFlow stays open until
                            // this whole chain completes or a newer presign result cancels it.
                            uploadResponse.collectLatest { state ->
                                trySend(element = state)
                            }
                        }

                        else -> {
                            // Presign statuses other than SUCCESS or ERROR emit MultiUploadNone at
                            // once.
                            trySend(element = MultiUploadNone)
                        }
                    }
                }
            }
        }
}

/** Uploads [file] unless [this] says the daily attempts of its doc type are used up. */
@ExperimentalCoroutinesApi
internal fun Flow<Boolean>.uploadFile(
    useCase: UploadFileUseCase,
    postMessageId: String,
    file: File,
    docType: MultiUploadDocsType,
    isSensitiveFile: Boolean,
): Flow<MultiUploadDocsUiState> = flatMapLatest { quotaExceeded ->
    useCase.uploadFileFlow(postMessageId, docType, file, file.name, isSensitiveFile, quotaExceeded)
}
