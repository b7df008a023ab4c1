package com.syvidex.features.ixrano.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.viewmodel.BaseViewModel
import com.syvidex.features.ixrano.domain.usecase.UploadFileUseCase
import com.syvidex.features.ixrano.domain.usecase.UploadMultiFilesUseCase
import com.syvidex.features.ixrano.model.MultiUploadDocsType
import com.syvidex.features.ixrano.presentation.uistates.MultiUploadDocsUiState
import com.syvidex.features.ixrano.presentation.uistates.MultiUploadLoading
import com.syvidex.features.ixrano.presentation.uistates.MultiUploadNone
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import com.syvidex.shared.resource.ResourceHelper
import java.io.File
import com.syvidex.features.ixrano.domain.model.FileItem
import kotlinx.coroutines.flow.collect

/**
 * Upload state flows out through uiState; eventChannel is exposed for one-off events and has no
 * replay, so emissions made with no collector are dropped.
 */
open class UploadDocsViewModel(
    val uploadFileUseCase: UploadFileUseCase,
    val uploadMultiFilesUseCase: UploadMultiFilesUseCase,
    private val resourceHelper: ResourceHelper
) : BaseViewModel() {

    private val mutableUiState = MutableStateFlow<MultiUploadDocsUiState>(MultiUploadNone)
    @JvmField val uiState: MutableStateFlow<MultiUploadDocsUiState> = mutableUiState
    @JvmField val eventChannel = MutableSharedFlow<FileItem>()

    private var uploadJob: Job? = null

    /**
     * Cancels whatever is held in uploadJob and clears it, so a second call does nothing; upload
     * assigns uploadJob, so an upload it starts is cancelled here.
     */
    open fun cancelUpload() {
        uploadJob?.cancel()
        uploadJob = null
    }

    fun upload(
        postMessageId: String,
        file: File,
        docsType: MultiUploadDocsType,
        autoRetryCount: Boolean
    ) {
        // Loading is emitted on the caller's thread before the IO work starts, so the UI shows
        // progress at once and each call resets the state to loading.
        safeEmit(mutableUiState, MultiUploadLoading(true))
        // Runs on viewModelScope, so the upload stops when the view model is cleared.
        uploadJob = viewModelScope.launch(DispatchersUtils.IO) {
            // Each state of the use case (pre-sign, upload, result) replaces the loading state.
            uploadFileUseCase.uploadFile(postMessageId, file, docsType, autoRetryCount)
                .collect { safeEmit(mutableUiState, it) }
        }
    }

    /** Emits [value] on [flow] in viewModelScope (the callers' two-argument form of [safeEmit]). */
    @JvmName("safeEmitTo")
    fun <T> safeEmit(flow: MutableSharedFlow<T>, value: T) = flow.safeEmit(value)
}
