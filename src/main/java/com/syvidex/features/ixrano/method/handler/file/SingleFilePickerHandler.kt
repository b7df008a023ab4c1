/*
 * Document-picker handler limited to one file. Because allowsMultipleFiles returns false, the base
 * handler passes maxFiles = 1, whatever maximum the config holds. Its payload builder is a
 * MultiUploadStrategy.
 */
package com.syvidex.features.ixrano.method.handler.file

import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.features.filepicker.presentation.viewmodel.FileChooserViewModel
import com.syvidex.features.ixrano.data.repository.DocTypesFactoryRepository
import com.syvidex.features.ixrano.domain.usecase.DocsConfigUseCase
import docupload.MultiUploadStrategy

internal class SingleFilePickerHandler(
    fileChooserViewModel: FileChooserViewModel,
    docsConfigUseCase: DocsConfigUseCase,
    docTypesFactoryRepository: DocTypesFactoryRepository
) : BaseFilePickerHandler(
    docsConfigUseCase = docsConfigUseCase,
    fileChooserViewModel = fileChooserViewModel,
    docTypesFactoryRepository = docTypesFactoryRepository
) {

    override fun allowsMultipleFiles(): Boolean = false

    /**
     * Returns a new strategy instance on every call.
     */
    override fun createPayloadBuilder(): HandlerState {
        return MultiUploadStrategy()
    }

}
