package com.syvidex.features.ixrano.domain.usecase

import com.syvidex.features.ixrano.data.remote.config.BibitBusinessRegistrationRemoteConfig
import com.syvidex.features.ixrano.data.repository.DocTypesFactoryRepository
import com.syvidex.features.ixrano.model.MultiUploadDocsType
import kotlinx.coroutines.channels.ProducerScope

/**
 * Sends the remote config for docType.type into a producer scope, so a flow builder can emit it
 * once.
 */
internal class IsBeyondQuotaProducer(
    private val docTypesFactoryRepository: DocTypesFactoryRepository,
    private val docType: MultiUploadDocsType,
) {
    suspend fun produce(scope: ProducerScope<BibitBusinessRegistrationRemoteConfig?>) {
        // trySend does not suspend, and the result is ignored. A null config is sent like any
        // other value.
        scope.trySend(docTypesFactoryRepository.getRemoteConfigType(docType.type))
    }
}
