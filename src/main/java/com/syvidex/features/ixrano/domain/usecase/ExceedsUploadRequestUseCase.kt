package com.syvidex.features.ixrano.domain.usecase

import com.syvidex.features.ixrano.data.repository.DocTypesFactoryRepository
import com.syvidex.features.ixrano.data.repository.UploadRepository

/** Use case checking whether upload requests exceed their limits */
class ExceedsUploadRequestUseCase(
    private val repository: UploadRepository,
    private val requestTimeUseCase: RequestTimeUseCase,
    private val docTypesFactoryRepository: DocTypesFactoryRepository,
) {
    /**
     * The named companion is where extension members of this use case can be declared; the class
     * body itself holds no logic.
     */
    companion object UseCaseCompanion

}
