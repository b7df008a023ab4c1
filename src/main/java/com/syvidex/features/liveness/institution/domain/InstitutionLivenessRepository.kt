package com.syvidex.features.liveness.institution.domain

import app.network.Resource
import com.syvidex.features.liveness.api.data.LivenessIdRequest
import com.syvidex.features.liveness.api.model.LicenseKeyData
import com.syvidex.features.liveness.api.model.LivenessResultData
import kotlinx.coroutines.flow.Flow

interface InstitutionLivenessRepository {
    suspend fun getLicenseKey(institutionId: Int): Flow<Resource<LicenseKeyData>>

    suspend fun getLivenessResult(institutionId: Int, request: LivenessIdRequest): Flow<Resource<LivenessResultData>>
}
