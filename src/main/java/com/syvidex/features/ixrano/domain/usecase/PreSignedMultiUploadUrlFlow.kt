package com.syvidex.features.ixrano.domain.usecase

import com.syvidex.shared.aws.data.remote.request.GetPreSignedUploadUrlRequest

// Either waits out the remaining queue time and pre-signs again, or requests the pre-signed URL right away.
internal suspend fun preSignOrWait(
  useCase: PreSignUseCase,
  shouldWait: Boolean,
  remaining: Long,
  requestId: Int,
  postMessageId: String,
  fileName: String,
) = if (shouldWait) {
  // Waiting goes through the same pre-sign path afterwards, so the queue time is still updated
  // after the delay.
  useCase.waitAndPreSignAgain(remaining, requestId, postMessageId, fileName)
} else {
  val request: GetPreSignedUploadUrlRequest =
    GetPreSignedUploadUrlRequest(
      requestId = requestId,
      postMessageId = postMessageId,
      fileName = fileName,
    )

  val getPreSignedMultiUploadUrlFlow =
    useCase.ixraNoRepository.getPreSignedMultiUploadUrl(request = request)

  // Every response from the immediate request also refreshes the pre-sign time before it is passed
  // on.
  getPreSignedMultiUploadUrlFlow.uploadResultFlow(useCase.queueTimeUseCase)
}
