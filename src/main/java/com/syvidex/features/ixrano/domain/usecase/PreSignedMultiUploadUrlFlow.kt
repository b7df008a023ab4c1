/*
 * Picks how a pre-signed multi-upload URL is obtained: with shouldWait, the call is handed to
 * waitAndPreSignAgain with the remaining time; otherwise the repository is asked at once.
 */
package com.syvidex.features.ixrano.domain.usecase

import app.network.Resource
import com.syvidex.shared.aws.data.remote.request.GetPreSignedUploadUrlRequest
import com.syvidex.shared.aws.model.PreSignedUploadUrlModelView
import kotlinx.coroutines.flow.Flow

// Either waits out the remaining queue time and pre-signs again, or requests the pre-signed URL right away.
internal suspend fun preSignOrWait(
  useCase: PreSignUseCase,
  shouldWait: Boolean,
  remaining: Long,
  fileSize: Int,
  fileName: String,
  type: String,
): Flow<Resource<PreSignedUploadUrlModelView>> = if (shouldWait) {
  useCase.waitAndPreSignAgain(remaining, fileSize, fileName, type)
} else {
  val request: GetPreSignedUploadUrlRequest =
    GetPreSignedUploadUrlRequest(
      contentLength = fileSize,
      name = fileName,
      type = type,
    )

  val getPreSignedMultiUploadUrlFlow =
    useCase.ixraNoRepository.getPreSignedMultiUploadUrl(request = request)

  // Each response is emitted only after updatePreSignTime completes, so the pre-sign time is
  // updated once per response.
  getPreSignedMultiUploadUrlFlow.uploadResultFlow(useCase.queueTimeUseCase)
}
