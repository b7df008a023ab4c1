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
    val pendingItems = MutableStateFlow<List<FileItem>>(emptyList())
    val cachedItems = MutableStateFlow<List<FileItem>>(emptyList())
    val groupItems = MutableStateFlow<List<FileItem>>(emptyList())
    val singleItems = MutableStateFlow<List<FileItem>>(emptyList())
    val singleSuccessItems = MutableLiveData<List<FileItem>>()
    val groupSuccessItems = MutableLiveData<List<FileItem>>()
    val updatedItems = MutableSharedFlow<FileItem>(replay = 64)
    @JvmField val uploadItems = MutableSharedFlow<Pair<FileItem, MultiUploadDocsUiState>>(replay = 1)
    @JvmField val retryItems = MutableSharedFlow<Pair<FileItem, MultiUploadDocsUiState>>(replay = 1)
    val chooserEvents = MutableSharedFlow<ErrorMultiDocsBottomSheetDeepLink>(replay = 1)
    val sendToWebEvent = MutableLiveData<Event<HashSet<FileItem>>>()

    init {
        // A retried item's states come back on retryItems: they replace it in its list.
        viewModelScope.launch {
            retryItems.collect { (item, state) ->
                update(item.copy(uiState = when (state) {
                    is MultiUploadFailed -> ErrorUploadFileItemUiState(state)
                    is MultiUploadSuccess -> SuccessUploadFileItemUiState(state)
                    else -> LoadingShowUploadFileItemUiState
                }))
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
