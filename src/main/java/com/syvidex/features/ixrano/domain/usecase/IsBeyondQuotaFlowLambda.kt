/*
 * Decides from a doc type's remote config whether uploads are beyond quota. A missing config
 * counts as beyond quota. Otherwise each latest-request emission from the repository switches, via
 * flatMapLatest, to a fresh comparison against that config's daily maximum.
 */
package com.syvidex.features.ixrano.domain.usecase

import com.syvidex.features.ixrano.data.remote.config.BibitBusinessRegistrationRemoteConfig
import com.syvidex.features.ixrano.data.repository.MultiUploadRequestRepositoryImp
import com.syvidex.features.ixrano.model.MultiUploadDocsType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import com.syvidex.features.ixrano.data.repository.UploadRepository

internal class IsBeyondQuotaFlowLambda(
    private val repository: UploadRepository,
    private val docType: MultiUploadDocsType,
) : suspend (BibitBusinessRegistrationRemoteConfig?) -> Flow<Boolean> {
    override suspend fun invoke(
        remoteConfig: BibitBusinessRegistrationRemoteConfig?
    ): Flow<Boolean> = if (remoteConfig == null) {
        // A null config emits a single true, which callers treat as beyond quota.
        flowOf(true)
    } else repository.getLatestRequest(docType.type).flatMapLatest(
        IsBeyondQuotaConfigLambda(remoteConfig)
    )
}
