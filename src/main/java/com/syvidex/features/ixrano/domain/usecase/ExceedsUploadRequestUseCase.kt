package com.syvidex.features.ixrano.domain.usecase

import com.syvidex.features.ixrano.data.repository.DocTypesFactoryRepository
import com.syvidex.features.ixrano.data.model.DocTypeLatestActivity
import com.syvidex.features.ixrano.data.repository.UploadRepository
import com.syvidex.features.ixrano.model.MultiUploadDocsType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest

/** Use case checking whether upload requests exceed their limits */
internal class ExceedsUploadRequestUseCase(
    val repository: UploadRepository,
    val requestTimeUseCase: RequestTimeUseCase,
    val docTypesFactoryRepository: DocTypesFactoryRepository,
) {
    /**
     * Counts one more attempt of [docType]; the first attempt of a new day starts the count again
     * at one, so the limit is a daily one.
     */
    fun updateLatestActivity(docType: MultiUploadDocsType): Flow<Any?> =
        repository.getLatestRequest(docType.type).combine(requestTimeUseCase.timestampFlow()) { latest, now ->
            latest.latestActivityInMillis / DAY_MILLIS != now / DAY_MILLIS
        }.flatMapLatest(UpdateLatestActivityLambda(this, docType))

    /**
     * The named companion is where extension members of this use case can be declared; the class
     * body itself holds no logic.
     */
    companion object UseCaseCompanion {
        private const val DAY_MILLIS = 86_400_000L
    }

}

/** True while the latest attempt is a few seconds old (the same attempt going on), then the quota check. */
internal fun Flow<DocTypeLatestActivity>.isTimeTolerableFlow(useCase: ExceedsUploadRequestUseCase): Flow<Boolean> =
    flatMapLatest(IsTimeTolerableLambda(useCase))

/** Whether [docType] has used up its attempts; a tolerated (ongoing) attempt is never refused. */
internal fun Flow<Boolean>.doesExceedLimitFlow(useCase: ExceedsUploadRequestUseCase, docType: MultiUploadDocsType): Flow<Boolean> =
    flatMapLatest(DoesExceedLimitLambda(useCase, docType))
