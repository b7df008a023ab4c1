/*
 * Turns a file list into one flow: the list is emitted once into an UploadFilesCollector, which
 * sends per-file items into this channelFlow.
 */
package com.syvidex.features.ixrano.domain.usecase

import com.syvidex.features.ixrano.domain.model.FileItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOf

class UploadMultiFilesUseCase
internal constructor(
  val uploadFileUseCase: UploadFileUseCase,
) {
  fun upload(fileItems: List<FileItem>): Flow<FileItem> = channelFlow {
    flowOf(fileItems).collect(UploadFilesCollector(this@UploadMultiFilesUseCase, this))
  }
}
