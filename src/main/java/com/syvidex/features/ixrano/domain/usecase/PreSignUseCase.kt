package com.syvidex.features.ixrano.domain.usecase

import com.syvidex.features.ixrano.data.repository.MultiUploadRequestRepositoryImp
import kotlinx.coroutines.flow.flatMapLatest
import com.syvidex.features.ixrano.data.repository.UploadMultiDocsRepository

/** Builds the pre-signed multi-upload URL flow, gated by the queue time */
class PreSignUseCase(
    private val ixraNoRepository: UploadMultiDocsRepository,
    private val queueTimeUseCase: QueueTimeUseCase,
) {
    companion object PreSignUseCaseCompanion {

    }

    /** Use [flatMapLatest] reset on change between condition */
    internal fun getPreSignedMultiUploadUrl(
        index: Int,
        ownerId: String,
        errorCode: String,
    ) =
        (queueTimeUseCase.repository as MultiUploadRequestRepositoryImp)
            .preSignTimeLocalDataSource.preSignTimeFlow()
            .flatMapLatest(
                queueTimeUseCase.IsBeyondIntervalAndGenerateDelayTimeTransform()
            )
            .flatMapLatest(
                GetPreSignedMultiUploadUrlTransform(
                    this, index, ownerId, errorCode
                )
            )
}
