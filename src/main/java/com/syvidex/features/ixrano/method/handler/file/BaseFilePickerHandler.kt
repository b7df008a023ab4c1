/*
 * Handles an upload-method request by reading the document "type" from the JSON payload, looking
 * up that type's remote config and asking the file chooser view model to open a document picker.
 * Subclasses only decide whether more than one file may be picked and which HandlerState builder
 * the base handler gets.
 */
package com.syvidex.features.ixrano.method.handler.file

import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.JsonExt.getStringOrNull
import com.syvidex.features.filepicker.presentation.viewmodel.FileChooserViewModel
import com.syvidex.features.ixrano.data.repository.DocTypesFactoryRepository
import com.syvidex.features.ixrano.domain.usecase.DocsConfigUseCase
import com.syvidex.features.ixrano.method.handler.UploadMethodHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

internal abstract class BaseFilePickerHandler(
    docsConfigUseCase: DocsConfigUseCase,
    private val fileChooserViewModel: FileChooserViewModel,
    private val docTypesFactoryRepository: DocTypesFactoryRepository
) : UploadMethodHandler(docsConfigUseCase) {

    /**
     * Read inside doJob to set the file limit. True uses the config's maximum and false caps it at
     * one.
     */
    protected abstract fun allowsMultipleFiles(): Boolean

    override suspend fun doJob(postMessageId: String, payload: JSONObject?) {
        // The work runs on a new coroutine in the default dispatcher, so doJob returns before the
        // lookup finishes. A null payload, missing type or unknown config ends the coroutine
        // silently, and no picker opens.
        CoroutineScope(DispatchersUtils.default).launch {
            payload ?: return@launch
            val type = payload.getStringOrNull("type") ?: return@launch
            val config = docTypesFactoryRepository.getRemoteConfigType(type) ?: return@launch
            // Single-file pickers are always limited to one file
            val maxFiles = if (allowsMultipleFiles()) config.getMaxSelectedFiles() else 1
            fileChooserViewModel.pickSafDocument(
                postMessageId = postMessageId,
                maxFiles = maxFiles,
                docType = config.docType.type,
                mimeTypes = config.docType.fileExtensions
            )
        }
    }

}
