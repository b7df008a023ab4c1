/*
 * Runs a camera screen that captures document images and uploads them, either parking one file for
 * the screen to collect or keeping a growing list of per-file uploads. The screen watches
 * cameraState: each action rewrites its numeric state and isLoading flag with copy, and several
 * actions return early while isLoading is true. Uploaded files live in the list held by
 * fileToUploadRepository, and fileItems and successfulFiles republish that list after each insert,
 * removal or replacement. The page limits and the doc type are loaded once in init. Uploads run in
 * viewModelScope and report back through newFileItem and through collector objects that receive
 * this view model.
 */
package com.syvidex.features.ixrano.presentation.viewmodel

import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.TorchState
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ixrano.binding.CameraMultiDocsBindingBase
import camerastate.CameraState
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.CommonExt.orFalse
import com.syvidex.core.utils.extensions.CommonExt.orZero
import com.syvidex.features.ixrano.data.repository.DocTypesFactoryRepository
import com.syvidex.features.ixrano.domain.model.ErrorUploadFileItemUiState
import com.syvidex.features.ixrano.domain.model.FileItem
import com.syvidex.features.ixrano.domain.model.LoadingHideUploadFileItemUiState
import com.syvidex.features.ixrano.domain.model.LoadingShowUploadFileItemUiState
import com.syvidex.features.ixrano.domain.model.MultiUploadFileItemUiState
import com.syvidex.features.ixrano.domain.model.SuccessUploadFileItemUiState
import com.syvidex.features.ixrano.domain.model.UploadBundle
import com.syvidex.features.ixrano.domain.usecase.UploadFileUseCase
import com.syvidex.features.ixrano.domain.usecase.UploadMultiFilesUseCase
import com.syvidex.features.ixrano.model.MultiUploadDocsType
import com.syvidex.features.ixrano.presentation.uistates.MultiUploadDocsUiState
import com.syvidex.features.ixrano.presentation.uistates.MultiUploadFailed
import com.syvidex.features.ixrano.presentation.uistates.MultiUploadSuccess
import com.syvidex.features.ixrano.ui.camera.CameraMultiDocsFragmentArgs
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import com.syvidex.shared.resource.ResourceHelper
import app.registration.analytics.ContinueUploadActionEvent
import app.registration.analytics.UploadMultiCameraImageNavigateEvent
import document.upload.error.DocumentMessageErrorState
import com.syvidex.features.ixrano.data.repository.FileToUploadRepository

/**
 * args fixes the mode for the object's whole life: isMultiTake picks the list path or the single
 * pending result in upload, and cameraType selects the doc type in both init and upload.
 */
internal class CameraMultiDocsViewModel(
    private val args: CameraMultiDocsFragmentArgs,
    private val docTypesFactoryRepository: DocTypesFactoryRepository,
    private val fileToUploadRepository: FileToUploadRepository,
    useCase: UploadFileUseCase,
    uploadMultiFilesUseCase: UploadMultiFilesUseCase,
    private val analyticsHelper: AnalyticsHelper,
    private val resourceHelper: ResourceHelper,
) : UploadDocsViewModel(useCase, uploadMultiFilesUseCase, resourceHelper) {

    /**
     * Starts at state 0 with isLoading false, and the state getter falls back to the same value
     * while this holds null, so copy calls never start from null.
     */
    val cameraState: MutableLiveData<CameraState> = MutableLiveData(CameraState(state = 0, isLoading = false))
    val canRetry = MutableLiveData(args.isMultiTake)
    /**
     * Holds the repository's list as it is at construction; later changes reach observers only
     * when a method assigns this again.
     */
    val fileItems = MutableLiveData(fileToUploadRepository.getUploadedFiles())
    val successfulFiles = MutableLiveData<List<FileItem>>(emptyList())
    /**
     * These stay at 0 until init finds a doc type; with totalFileCount at 0 and no files,
     * submitFiles sees 0 == 0 and takes the limit branch.
     */
    val totalFileCount = MutableStateFlow(0)
    val minPages = MutableStateFlow(0)
    val maxPages = MutableStateFlow(0)
    val pageNumber = MutableStateFlow(0)
    val selectedDocType = MutableStateFlow<MultiUploadDocsType?>(null)
    val newFileItem = MutableLiveData<FileItem>()
    val state: CameraState
        get() = cameraState.value ?: CameraState(state = 0, isLoading = false)
    val isLoading: Boolean
        get() = state.isLoading
    /**
     * Until upload in single-take mode or submitUploadedFiles writes it, this holds an empty path
     * and a bare Any.
     */
    private var pendingUpload: Pair<String?, Any?> = Pair("", Any())
    /** What the screen hands back: [pendingUpload]. */
    val imageResult: Pair<String?, Any?>
        get() = pendingUpload
    var sessionStore: CameraMultiDocsBindingBase? = null
    var camera: Camera? = null

    init {
        viewModelScope.launch(context = DispatchersUtils.default) {
            // When the repository yields no doc type, nothing below runs: the flows keep 0 and
            // null, and no navigate event is logged.
            val docTypes = docTypesFactoryRepository.getRemoteConfigType(args.cameraType) ?: return@launch
            // Integer division: a value of 35 gives a total of 3 files.
            totalFileCount.safeEmit(docTypes.getMaxAttemptsPerDay() / 10)
            pageNumber.safeEmit(docTypes.docType.guidelineDrawable.orZero())
            minPages.safeEmit(docTypes.docType.title.orZero())
            maxPages.safeEmit(docTypes.docType.hint.orZero())
            selectedDocType.safeEmit(docTypes.docType)
            analyticsHelper.logNavigateEvent(
                UploadMultiCameraImageNavigateEvent(docTypes.docType.type)
            )
        }
    }

    fun submitFiles() {
        if (isLoading) return

        // The check is equality: with totalFileCount 3, three stored files give state 7, and two
        // give state 2 with loading on; a count above the total also takes the loading branch.
        val pageExceeded = fileToUploadRepository.getUploadedFiles()
            .count() == totalFileCount.value
        cameraState.value = if (pageExceeded) state.copy(
            // file limit reached
            state = 7, isLoading = false
        ) else {
            // setLoading writes cameraState first, and the assignment above then replaces it. The copy
            // below starts from a state whose isLoading is already true.
            setLoading(true)
            state.copy(
                state = 2, isLoading = true
            )
        }
    }

    fun onRetakeClick() {
        if (isLoading) return
        // Any lensFacing value other than back, whether front or something else, toggles to back.
        val toggleLens = if (state.lensFacing == CameraSelector.LENS_FACING_BACK) {
            CameraSelector.LENS_FACING_FRONT
        } else {
            CameraSelector.LENS_FACING_BACK
        }
        // switches the camera lens
        cameraState.value = state.copy(
            state = 6, isLoading = true, lensFacing = toggleLens
        )
    }

    fun toggleTorch() {
        if (isLoading) return
        cameraState.value = state.copy(
            isTorchAvailable = camera?.cameraInfo?.let { it.torchState.value != TorchState.ON }.orFalse()
        )
    }

    fun resetState() {
        // Keeps isLoading as it is, unlike setLoading, which rewrites it as well.
        cameraState.value = state.copy(state = 0)
    }

    fun upload(file: File, resourceType: String) {
        // Multi-take stores every capture as a list entry and uploads it at once; otherwise the
        // file is only parked in pendingUpload for the screen to pick up through imageResult.
        if (args.isMultiTake) {
            viewModelScope.launch {
                // With no doc type the coroutine stops before the item is stored, while the
                // loading state posted after launch still stands.
                val documentType = docTypesFactoryRepository.getDocTypeAsFlow(args.cameraType)
                    ?: return@launch
                val filePath = file.path
                val fileItem = FileItem(
                    fileName = filePath,
                    uploadBundle = UploadBundle(
                        postMessageId = args.postMessageId,
                        file = file,
                        docType = documentType,
                        isSensitiveFile = false
                    ),
                    uiState = LoadingHideUploadFileItemUiState,
                    2
                )
                // The item enters the list when collection starts, an error swaps in a copy with
                // an error state posted through newFileItem, and each emitted value goes to
                // CameraFileItemRefresher with this view model and the original item.
                uploadFileUseCase.uploadFile(
                    postMessageId = args.postMessageId,
                    file = file,
                    docType = documentType,
                    isSensitiveFile = false
                )
                    .onStart {
                        // The newest capture goes first; the next getUploadedFiles call sees it
                        // only if the repository hands back the same mutable list, which the
                        // reassignment below relies on.
                        fileToUploadRepository.getUploadedFiles().add(
                            0,
                            fileItem
                        )
                        fileItems.value = fileToUploadRepository.getUploadedFiles()
                        newFileItem.postValue(fileItem)
                    }
                    .catch {
                        val apiError by lazy {
                            DocumentMessageErrorState(
                                documentType = fileItem.uploadBundle.docType.type,
                                rh = resourceHelper,
                                type = "general_error",
                                message = it.message.orEmpty()
                            )
                        }
                        // This local shadows the state property for the rest of the catch block.
                        val state = MultiUploadFailed(
                            apiError.docType, apiError.errorType, apiError.errorMessage,
                            apiError.errorTitle,
                            apiError.errorDescription,
                            apiError.errorSubmitState,
                            apiError.getErrorSubmitText(),
                            apiError.getIconRes()
                        )
                        newFileItem.postValue(
                            fileItem.copy(
                                uiState = ErrorUploadFileItemUiState(state)
                            )
                        )
                    }
                    .collect(CameraFileItemRefresher(this@CameraMultiDocsViewModel, fileItem))
            }

            // Runs as soon as the coroutine is launched, not after the upload ends; it reads state
            // now and posts it, so observers on the main thread get the change later.
            cameraState.postValue(state.copy(isLoading = true, state = 0))
        } else {
            pendingUpload = Pair(file.path, resourceType)
            cameraState.postValue(state.copy(isLoading = false, state = 3))
        }
    }

    fun updateSuccessfulFiles() {
        // When fileItems holds null this stores null rather than an empty list.
        successfulFiles.value =
            fileItems.value?.filter { it.uiState is SuccessUploadFileItemUiState }
    }

    fun removeFile(fileName: String) {
        val files = fileToUploadRepository.getUploadedFiles()
        // Only the first entry with that name is removed; an unknown name changes nothing, yet the
        // list is still republished, and setting the same list instance still notifies LiveData
        // observers.
        files.indexOfFirst { it.fileName == fileName }.takeIf { it != -1 }?.let(files::removeAt)
        fileItems.value = files
        updateSuccessfulFiles()
    }

    fun retryUpload(fileNameToRetry: String) {
        // Unknown names return without touching the state.
        val fileItem = fileToUploadRepository.findFileByName(fileNameToRetry) ?: return
        val uploadBundle = fileItem.uploadBundle
        viewModelScope.launch {
            // A retry reuses the stored bundle unchanged: loading turns on when collection starts,
            // errors post an error copy of the stored item, and emitted values go to
            // CameraFileItemUpdater.
            uploadFileUseCase.uploadFile(
                postMessageId = uploadBundle.postMessageId,
                file = uploadBundle.file,
                docType = uploadBundle.docType,
                isSensitiveFile = uploadBundle.isSensitiveFile
            )
                .onStart { setLoading(true) }
                .catch {
                    val apiError by lazy {
                        DocumentMessageErrorState(
                            documentType = fileItem.uploadBundle.docType.type,
                            rh = resourceHelper,
                            type = "general_error",
                            message = it.message.orEmpty()
                        )
                    }
                    val state = MultiUploadFailed(
                        apiError.docType, apiError.errorType, apiError.errorMessage,
                        apiError.errorTitle,
                        apiError.errorDescription,
                        apiError.errorSubmitState,
                        apiError.getErrorSubmitText(),
                        apiError.getIconRes()
                    )
                    newFileItem.postValue(
                        fileItem.copy(
                            uiState = ErrorUploadFileItemUiState(state)
                        )
                    )
                }
                .collect(CameraFileItemUpdater(this@CameraMultiDocsViewModel, fileItem))
        }
    }

    /** A file's upload state has reached the list: the screen is no longer busy with it. */
    fun setUploading(isUploading: Boolean) = setLoading(isUploading)

    /** Stores a file's new upload state in place of its entry (matched by name). */
    fun updateFile(fileItem: FileItem) {
        val files = fileToUploadRepository.getUploadedFiles()
        // Only the first match is replaced; with no match the list is republished unchanged.
        files.indexOfFirst { it.fileName == fileItem.fileName }.takeIf { it != -1 }?.let { files[it] = fileItem }
        fileItems.value = files
        updateSuccessfulFiles()
    }

    fun setLoading(value: Boolean) {
        // Always resets state to 0, so a call from submitFiles or from onStart discards whatever
        // state number was set before.
        cameraState.value = state.copy(state = 0, isLoading = value)
    }


    fun submitUploadedFiles() {
        if (isLoading) return
        val fileQuery = fileToUploadRepository.getUploadedFiles()
        // One failed entry is enough to block submission.
        val hasError = fileQuery.any { it.uiState.error != null }
        // Only entries holding data are sent; an empty list has no error either, so state 5 is set
        // with an empty list.
        val fileList = fileQuery.filter { it.uiState.data != null }.map { it.uiState.data }
        // 8 asks for a re-upload of failed files
        cameraState.value = if (hasError) state.copy(state = 8) else {
            // The single-take path stores a file path here, while this path stores the post
            // message id with the data list.
            pendingUpload = Pair(args.postMessageId, fileList)
            state.copy(state = 5)
        }
        // Logged whether or not submission was blocked, as long as init has set a doc type.
        selectedDocType.value?.let { docType ->
            analyticsHelper.logActionEvent(
                ContinueUploadActionEvent(
                    docType.type
                )
            )
        }
    }
    companion object {
        /**
         * Failed and success states get their matching item states, and any other state becomes an
         * item that shows loading.
         */
        fun toUploadFileItemUiState(uiState: MultiUploadDocsUiState): MultiUploadFileItemUiState = when (uiState) {
            is MultiUploadFailed -> ErrorUploadFileItemUiState(uiState)
            is MultiUploadSuccess -> SuccessUploadFileItemUiState(uiState)
            else -> LoadingShowUploadFileItemUiState
        }
    }
}
