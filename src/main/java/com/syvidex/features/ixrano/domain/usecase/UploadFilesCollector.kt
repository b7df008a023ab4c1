/*
 * Uploads the files of each emitted list through uploadFileUseCase and collects each upload flow
 * with a FileItemStateSender bound to the producer channel and that file's item.
 */
package com.syvidex.features.ixrano.domain.usecase

import com.syvidex.features.ixrano.domain.model.FileItem
import com.syvidex.features.ixrano.domain.model.UploadBundle
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class UploadFilesCollector(
  private val useCase: UploadMultiFilesUseCase,
  private val channel: ProducerScope<FileItem>,
) : FlowCollector<List<FileItem>> {
  override suspend fun emit(value: List<FileItem>) {
    uploadFiles(value)
  }

  private suspend fun uploadFiles(fileItems: List<FileItem>) {
    // Files go one at a time, since collect suspends until a file's upload flow completes before
    // the next starts; the mapped list is thrown away.
    fileItems.mapIndexed { _: Int, fileItem: FileItem ->
      val uploadFileBundle: UploadBundle = fileItem.uploadBundle
      val uploadFileFlow =
        useCase.uploadFileUseCase.uploadFile(
          postMessageId = uploadFileBundle.postMessageId,
          file = uploadFileBundle.file,
          docType = uploadFileBundle.docType,
          isSensitiveFile = uploadFileBundle.isSensitiveFile,
        )
      uploadFileFlow.collect(FileItemStateSender(channel, fileItem))
    }
  }
}
