/*
 * Wraps the two institution liveness calls of the data source as flows of Resource values. Each
 * method hands its call to networkHandling together with a trailing lambda that maps the
 * response's data field into a domain model. The repository holds no state of its own, so every
 * call goes straight through to the data source.
 */
package com.syvidex.features.liveness.institution.data.repository

import com.syvidex.datastore.network.utils.extensions.networkHandling
import com.syvidex.features.liveness.institution.data.remote.datasource.InstitutionLivenessDataSource
import app.network.Resource
import com.syvidex.features.liveness.api.data.LivenessIdRequest
import com.syvidex.features.liveness.api.model.LicenseKeyData
import com.syvidex.features.liveness.api.model.LivenessResultData
import com.syvidex.features.liveness.api.model.mapToExternal
import com.syvidex.features.liveness.institution.domain.InstitutionLivenessRepository
import kotlinx.coroutines.flow.Flow

class InstitutionLivenessRepositoryImpl(
    private val dataSource: InstitutionLivenessDataSource
): InstitutionLivenessRepository {

    override suspend fun getLicenseKey(
        institutionId: Int
    ): Flow<Resource<LicenseKeyData>> = networkHandling(
        apiCall = { dataSource.getLicenseKey(institutionId) }
    ) {
        // A missing data body or license key becomes an empty key here instead of a null.
        LicenseKeyData(it.data?.licenseKey.orEmpty())
    }

    override suspend fun getLivenessResult(
        institutionId: Int,
        request: LivenessIdRequest
    ): Flow<Resource<LivenessResultData>> = networkHandling(
        apiCall = { dataSource.getLivenessResult(institutionId, request) }
    ) {
        // Conversion to LivenessResultData is left to the shared mapToExternal extension, with no
        // null default applied here.
        it.data.mapToExternal()
    }

}
