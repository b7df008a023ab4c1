package com.syvidex.features.ixrano.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import com.syvidex.features.ixrano.data.repository.DocTypesFactoryRepository
import com.syvidex.features.ixrano.domain.usecase.UploadFileUseCase
import com.syvidex.features.ixrano.domain.usecase.UploadMultiFilesUseCase
import com.syvidex.shared.resource.ResourceHelper
import events.FilePickerLaunchEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import picker.DocPickerRequest

/**
 * The activity's document picker for the page's file-picker methods: a request of the web file
 * chooser ([DocPickerRequest]) becomes a [FilePickerLaunchEvent] on [uiEvents]; each picked file
 * is uploaded ([upload]) and its states go out on [uiState].
 */
internal class FileChooserMultiDocsViewModel(
    uploadFileUseCase: UploadFileUseCase,
    uploadMultiFilesUseCase: UploadMultiFilesUseCase,
    val factoryRepository: DocTypesFactoryRepository,
    resourceHelper: ResourceHelper,
) : UploadDocsViewModel(uploadFileUseCase, uploadMultiFilesUseCase, resourceHelper) {

    val uiEvents = MutableSharedFlow<Any>(replay = 1)

    fun openFilePicker(request: DocPickerRequest) {
        viewModelScope.launch { launchFilePicker(request) }
    }
}
