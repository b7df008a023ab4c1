/*
 * Uploads a list of file items one after another and emits all the results together as one list.
 */
package com.syvidex.features.ixrano.domain.usecase

import com.syvidex.features.ixrano.domain.model.FileItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOf

class UploadMultiFilesUseCase(private val uploadFileUseCase: UploadFileUseCase) {

    fun upload(files: List<FileItem>): Flow<List<FileItem>> = channelFlow {
        // flowOf(files) yields the list once, so exactly one list is sent, in input order.
        flowOf(files).collect { items ->
            val uploadedItems = items.map { fileItem -> uploadFileUseCase.upload(fileItem) }
            send(uploadedItems)
        }
    }
}
