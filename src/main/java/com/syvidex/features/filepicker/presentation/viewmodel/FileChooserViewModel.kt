/*
 * Coordinates a WebView's file selection and upload. A file-chooser request from WebChromeClient
 * becomes an OpenFilePicker event on fileChooserEvents, and its pending ValueCallback is kept in
 * filePathCallback. A picked file then goes through awsUseCase, and each upload result is mapped
 * to a close, success or failure event tagged with fileId. Document-picker requests travel
 * separately on modalEvents, and the third-party modal flag is passed through to the repository.
 * Callers set fileId and fileDesc before startUpload, because the upload reads both and clears
 * fileDesc once it ends.
 */
package com.syvidex.features.filepicker.presentation.viewmodel

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.lifecycle.viewModelScope
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.CommonExt.orFalse
import com.syvidex.core.utils.extensions.StringExt.orDefaultErrorMessage
import com.syvidex.core.viewmodel.BaseViewModel
import com.syvidex.shared.aws.domain.AwsUseCase
import com.syvidex.shared.aws.model.UploadFileFailed
import com.syvidex.shared.aws.model.UploadFileGetPreSignedUrl
import com.syvidex.shared.aws.model.UploadFileLoading
import com.syvidex.shared.aws.model.UploadFileNoTriggerOCR
import com.syvidex.shared.aws.model.getDesc
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import webview.upload.message.CloseWebView
import webview.upload.message.FileChooserEvent
import webview.upload.message.FileUploaded
import webview.upload.message.OpenFilePicker
import webview.upload.message.WebViewFailure
import com.syvidex.features.filepicker.data.repository.FilePickerRepository
import com.syvidex.features.filepicker.data.FileInfoReader
import java.io.File
import picker.DocPickerRequest

class FileChooserViewModel(
    private val awsUseCase: AwsUseCase,
    val fileSchemeUseCase: FileInfoReader,
    private val thirdPartyRepository: FilePickerRepository,
    private val trackerHelper: TrackerHelper,
) : BaseViewModel() {

    /**
     * Holds the non-blank accept types from the last chooser request, or a single wildcard when
     * none remain.
     */
    var acceptedMimeTypes: List<String>? = null
    var captureEnabled = false
    //region events flow
    val fileChooserEvents = MutableSharedFlow<FileChooserEvent>()
    val webViewEvents = MutableSharedFlow<FileChooserEvent>()
    /** The business documents' picker requests (ixrano's file-picker methods). */
    val modalEvents = MutableSharedFlow<DocPickerRequest>(replay = 1)
    //endregion
    //region callBacks
    var filePathCallback:ValueCallback<Array<Uri>>? = null
    //endregion
    //region upload request
    var fileId: String = ""
    /**
     * Acts as a gate for startUpload, which does nothing while this is empty. It is reset after a
     * success or a failure, so each upload needs it set again.
     */
    var fileDesc = ""
    //endregion

    fun emitSafely(flow: MutableSharedFlow<FileChooserEvent>, event: FileChooserEvent) {
        // Launching keeps callers from suspending. With no replay or buffer, emit waits for every
        // current collector, and the event is dropped if nobody is collecting.
        viewModelScope.launch {
            flow.emit(event)
        }
    }

    fun pickSafDocument(postMessageId: String, maxFiles: Int, docType: String, mimeTypes: List<String>) {
        // Because of replay = 1, a collector that subscribes later still receives the most recent
        // request.
        viewModelScope.launch { modalEvents.emit(DocPickerRequest(docType, postMessageId, maxFiles, mimeTypes)) }
    }

    fun isThirdPartyModalOpened() = thirdPartyRepository.isThirdPartyModalOpened()

    fun setThirdPartyModalOpened(opened: Boolean) {
        viewModelScope.launch {
            // Runs in viewModelScope, so the write is cancelled if the ViewModel is cleared first.
            thirdPartyRepository.setThirdPartyModalOpened(opened)
        }
    }

    fun onShowFileChooser(
        callback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ) {
        acceptedMimeTypes = fileChooserParams?.acceptTypes?.filter { it.isNotBlank() }
            ?.takeIf { it.isNotEmpty() } ?: listOf("*/*")
        captureEnabled = fileChooserParams?.isCaptureEnabled.orFalse()

        // Each chooser request must be answered exactly once. The earlier callback is completed
        // with null before it is replaced, so the WebView is not left waiting.
        this.filePathCallback?.onReceiveValue(null) // release previous callback
        this.filePathCallback = callback
        // After the assignment above, the list is never null, so the picker event is always
        // emitted.
        acceptedMimeTypes?.let { customMimeTypes ->
            emitSafely(
                fileChooserEvents,
                OpenFilePicker(
                    mimeTypes = customMimeTypes,
                    isWebViewFilePicker = true,
                    isOnlyTakePicture = captureEnabled
                )
            )
        }
    }

    fun startUpload(file: File) {
        // The upload runs on the IO dispatcher. The result events still go out through emitSafely
        // in viewModelScope.
        viewModelScope.launch(DispatchersUtils.IO) {
            if (fileDesc.length > 0) {
                awsUseCase.startUploadFile(
                    file,
                    fileDesc.getDesc()
                ).collectLatest { awsRes ->
                    when (awsRes) {
                        is UploadFileLoading,
                        is UploadFileGetPreSignedUrl -> {
                            // Both the loading result and the presigned-URL result ask the host to
                            // close the WebView. This can emit CloseWebView more than once per
                            // upload.
                            emitSafely(fileChooserEvents, CloseWebView)
                        }

                        is UploadFileNoTriggerOCR -> {
                            emitSafely(
                                fileChooserEvents,
                                FileUploaded(
                                    postMessageId = fileId,
                                    fileUrl = awsRes.fileUrl
                                )
                            )
                            // Clearing this stops a repeated startUpload from reusing the previous
                            // description.
                            fileDesc = ""
                        }

                        is UploadFileFailed -> {
                            // The failure is reported against the same fileId, so the web page can
                            // match it to its request.
                            emitSafely(
                                fileChooserEvents,
                                WebViewFailure(
                                    postMessageId = fileId,
                                    uploadAction = awsRes.action,
                                    errorCode = awsRes.error?.code,
                                    errorMessage = awsRes.error?.message.orDefaultErrorMessage()
                                )
                            )
                            fileDesc = ""
                        }

                        else -> {
                        }
                    }
                }
            }
        }
    }
}
