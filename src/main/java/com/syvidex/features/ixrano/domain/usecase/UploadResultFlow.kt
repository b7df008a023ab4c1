package com.syvidex.features.ixrano.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

// Passes each response on once the pre-sign time has been updated.
internal fun <T> Flow<T>.uploadResultFlow(queueTimeUseCase: QueueTimeUseCase): Flow<T> {
  // flatMapConcat keeps responses in order and waits for each time update to finish before
  // handling the next one.
  return flatMapConcat { response: T ->
    queueTimeUseCase.updatePreSignTime().map { response }
  }
}
