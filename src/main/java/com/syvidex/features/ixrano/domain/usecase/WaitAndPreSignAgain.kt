/*
 * Waits out the remaining time through queueTimeUseCase, then pre-signs again.
 */
package com.syvidex.features.ixrano.domain.usecase

import app.network.Resource
import com.syvidex.shared.aws.model.PreSignedUploadUrlModelView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

internal suspend fun PreSignUseCase.waitAndPreSignAgain(
  remaining: Long,
  fileSize: Int,
  fileName: String,
  type: String,
): Flow<Resource<PreSignedUploadUrlModelView>> = channelFlow {
  queueTimeUseCase.delay(remaining)
  // Results are sent only after the delay returns, so collectors receive nothing during the wait.
  getPreSignedMultiUploadUrl(
    fileSize = fileSize,
    fileName = fileName,
    type = type,
  ).collect { send(it) }
}
