package com.syvidex.features.ixrano.presentation.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.deeplink.upload.ErrorMultiDocsBottomSheetDeepLink
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.Event
import com.syvidex.features.ixrano.data.repository.DocTypesFactoryRepository
import com.syvidex.features.ixrano.domain.model.ErrorUploadFileItemUiState
import com.syvidex.features.ixrano.domain.model.FileItem
import com.syvidex.features.ixrano.domain.model.MultiUploadFileItemUiState
import com.syvidex.features.ixrano.domain.model.SuccessUploadFileItemUiState
import com.syvidex.features.ixrano.domain.usecase.UploadFileUseCase
import com.syvidex.features.ixrano.domain.usecase.UploadMultiFilesUseCase
import com.syvidex.features.ixrano.model.MultiUploadDocsType
import com.syvidex.features.ixrano.presentation.uistates.MultiUploadDocsUiState
import com.syvidex.features.ixrano.presentation.uistates.MultiUploadFailed
import com.syvidex.features.ixrano.presentation.uistates.MultiUploadSuccess
import com.syvidex.features.ixrano.domain.model.LoadingShowUploadFileItemUiState
import com.syvidex.features.ixrano.ui.galleryfile.files.ImagesFilesPreviewFragmentArgs
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.resource.ResourceHelper
import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The preview of the picked images (group) and files (single) of one doc type: uploads them all
 * ([ixraNo]), keeps each item's latest state, retries a failed one, and on [submit] sends the
 * uploaded items to the page ([sendToWebEvent]) or, when any failed, the error sheet ([chooserEvents]).
 */
internal class ImagesFilesPreviewViewModel(
    imagesFilesPreviewFragmentArgs: ImagesFilesPreviewFragmentArgs,
    val multiUploadDocsUseCase: UploadFileUseCase,
    uploadMultiFilesUseCase: UploadMultiFilesUseCase,
    val resourceHelper: ResourceHelper,
    val analyticsHelper: AnalyticsHelper,
    val docTypesFactoryRepository: DocTypesFactoryRepository,
    private val getFile: (Uri) -> File?,
) : UploadDocsViewModel(multiUploadDocsUseCase, uploadMultiFilesUseCase, resourceHelper) {

    val args = imagesFilesPreviewFragmentArgs
    val pickedFile = MutableStateFlow<MultiUploadDocsType?>(null)
    val docTypeConfig = MutableStateFlow<Any?>(null)
    val loadedItems = MutableStateFlow<List<FileItem>>(emptyList())
    val cachedItems = MutableStateFlow<List<FileItem>>(emptyList())
    val groupItems = MutableStateFlow<List<FileItem>>(emptyList())
    val singleItems = MutableStateFlow<List<FileItem>>(emptyList())
    val singleSuccessItems = MutableLiveData<List<FileItem>>()
    val groupSuccessItems = MutableLiveData<List<FileItem>>()
    /** What the screen's subtitle and submit button read: the picked count and the finished items of each list. */
    val selectedCount = MutableLiveData<Int>()
    val singleCompletedItems = MutableLiveData<List<FileItem>>()
    val groupCompletedItems = MutableLiveData<List<FileItem>>()
    /** The screen's back button. */
    val backEvent = MutableLiveData<Event<Unit>>()
    val updatedItems = MutableSharedFlow<FileItem>(replay = 64)
    @JvmField val uploadItems = MutableSharedFlow<Pair<FileItem, MultiUploadDocsUiState>>(replay = 1)
    @JvmField val retryItems = MutableSharedFlow<Pair<FileItem, MultiUploadDocsUiState>>(replay = 1)
    val chooserEvents = MutableSharedFlow<ErrorMultiDocsBottomSheetDeepLink>(replay = 1)
    val sendToWebEvent = MutableLiveData<Event<HashSet<FileItem>>>()

    init {
        // A retried item's states come back on retryItems: they replace it in its list.
        viewModelScope.launch {
            retryItems.collect { (item, state) ->
                update(item.copy(uiState = state.asItemState()))
            }
        }
    }

    fun getFileFromContentUris(uri: Uri): File? = getFile(uri)

    /** Uploads [fileItems] one after another; each new state replaces the item in its list. */
    suspend fun uploadMulti(fileItems: List<FileItem>) {
        viewModelScope.launch(DispatchersUtils.IO) {
            uploadMultiFilesUseCase.upload(fileItems).collect { update(it) }
        }
    }

    /** Uploads [fileItem] again from its bundle; the result replaces it in its list. */
    fun retryUpload(fileItem: FileItem) {
        viewModelScope.launch(DispatchersUtils.IO) { retryUpload(fileItem.uploadBundle, fileItem) }
    }

    /** Puts the item's new state in its list and keeps the successful ones of each list. */
    fun update(fileItem: FileItem) {
        val list = if (fileItem.isExtensionAllowed()) groupItems else singleItems
        list.value = list.value.map { if (it.fileName == fileItem.fileName) fileItem else it }
        safeEmit(updatedItems, fileItem)
        singleSuccessItems.postValue(singleItems.value.filter { it.uiState is SuccessUploadFileItemUiState })
        groupSuccessItems.postValue(groupItems.value.filter { it.uiState is SuccessUploadFileItemUiState })
        singleCompletedItems.postValue(singleItems.value.filter { it.uiState.isCompleted() })
        groupCompletedItems.postValue(groupItems.value.filter { it.uiState.isCompleted() })
    }

    /** The screen's row at [position] of the item's list finished with [fileItem]. */
    fun replaceItem(position: Int, fileItem: FileItem) {
        val list = if (fileItem.isExtensionAllowed()) groupItems else singleItems
        if (position in list.value.indices) list.value = list.value.toMutableList().also { it[position] = fileItem }
    }

    /** The screen removed [fileItem] from its row at [position]. */
    fun removeItem(position: Int, fileItem: FileItem) {
        val list = if (fileItem.isExtensionAllowed()) groupItems else singleItems
        list.value = list.value.filterIndexed { index, item -> index != position || item.fileName != fileItem.fileName }
    }

    /** A file re-picked under [fileName] (the back stack's "fileName" result) is uploaded again. */
    fun retryUploadByName(fileName: String) {
        findRetryFileItem(fileName)?.let(::retryUpload)
    }

    /** The page gets the uploaded items, unless one failed: then the error sheet is shown. */
    fun submit() {
        viewModelScope.launch {
            val failed = failedUploadItems()
            if (failed.isNotEmpty()) sendToWeb(lazy { failed })
            else sendToWebEvent.postValue(Event(successUploadItems()))
        }
    }

    fun hasFailedItems() = (groupItems.value + singleItems.value).any { it.uiState is ErrorUploadFileItemUiState }
}

/** An upload state as the state of its file's row. */
internal fun MultiUploadDocsUiState.asItemState(): MultiUploadFileItemUiState = when (this) {
    is MultiUploadFailed -> ErrorUploadFileItemUiState(this)
    is MultiUploadSuccess -> SuccessUploadFileItemUiState(this)
    else -> LoadingShowUploadFileItemUiState
}

private fun MultiUploadFileItemUiState.isCompleted() = this is SuccessUploadFileItemUiState || this is ErrorUploadFileItemUiState
