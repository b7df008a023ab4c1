package com.syvidex.features.liveness.institution.data.repository

import com.syvidex.datastore.network.utils.extensions.networkHandling
import com.syvidex.features.liveness.institution.data.remote.datasource.InstitutionLivenessDataSource
import j4.InstitutionLivenessRepository
import kotlinx.coroutines.flow.Flow
import R3.LivenessIdRequest
import Y3.IdTokenKey
import Y3.LivenessResult
import Y3.LivenessResultMapper

/**
 * Both calls delegate transport and error handling to networkHandling and only map the successful
 * body.
 */
class InstitutionLivenessRepositoryImpl(
    private val dataSource: InstitutionLivenessDataSource
): InstitutionLivenessRepository {

    override suspend fun getLicenseKey(
        institutionId: Int
    ): Flow<IdTokenKey> = networkHandling(
        request = { dataSource.getLicenseKey(institutionId) }
    ) {
        // A missing data object or license key yields an empty key rather than an error.
        IdTokenKey(it.data?.licenseKey.orEmpty())
    }

    override suspend fun getLivenessResult(
        institutionId: Int,
        request: LivenessIdRequest
    ): Flow<LivenessResult> = networkHandling(
        request = { dataSource.getLivenessResult(institutionId, request) }
    ) {
        // The mapper is handed the data even when it is null, so it decides the empty-response
        // result.
        LivenessResultMapper.map(it.data)
    }

}
