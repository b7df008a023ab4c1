/*
 * Document-picker handler that allows up to the remote config's maximum number of files, because
 * allowsMultipleFiles returns true. Its payload builder is a SingleUploadStrategy.
 */
package com.syvidex.features.ixrano.method.handler.file

import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.features.filepicker.presentation.viewmodel.FileChooserViewModel
import com.syvidex.features.ixrano.data.repository.DocTypesFactoryRepository
import com.syvidex.features.ixrano.domain.usecase.DocsConfigUseCase
import docupload.SingleUploadStrategy

internal class MultiFilePickerHandler(
    fileChooserViewModel: FileChooserViewModel,
    docsConfigUseCase: DocsConfigUseCase,
    docTypesFactoryRepository: DocTypesFactoryRepository
) : BaseFilePickerHandler(
    docsConfigUseCase = docsConfigUseCase,
    fileChooserViewModel = fileChooserViewModel,
    docTypesFactoryRepository = docTypesFactoryRepository
) {

    override fun allowsMultipleFiles(): Boolean = true

    /**
     * Returns a new strategy instance on every call, for the base UploadMethodHandler to use.
     */
    override fun createPayloadBuilder(): HandlerState {
        return SingleUploadStrategy()
    }

}
