package com.syvidex.features.ixrano.domain.usecase

import com.syvidex.features.ixrano.data.repository.UploadRepository

/**
 * Holds a request-time source and the upload repository; it declares no methods itself.
 */
internal class QueueTimeUseCase(
    private val requestTimeUseCase: RequestTimeUseCase,
    private val repository: UploadRepository
) {

    companion object
}
