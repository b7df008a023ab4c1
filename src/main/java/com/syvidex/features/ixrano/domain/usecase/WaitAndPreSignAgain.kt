package com.syvidex.features.ixrano.domain.usecase

import kotlinx.coroutines.flow.channelFlow

internal suspend fun PreSignUseCase.waitAndPreSignAgain(
  remaining: Long,
  requestId: Int,
  postMessageId: String,
  fileName: String,
) = channelFlow {
  // Pre-signing starts only after the remaining queue time has passed.
  queueTimeUseCase.delay(remaining)
  getPreSignedMultiUploadUrl(
    requestId = requestId,
    postMessageId = postMessageId,
    fileName = fileName,
  ).collect { send(it) }
}
