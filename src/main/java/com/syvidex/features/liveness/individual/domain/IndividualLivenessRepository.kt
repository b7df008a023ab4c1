package com.syvidex.features.liveness.individual.domain

import app.network.Resource
import com.syvidex.features.liveness.api.data.LivenessIdRequest
import com.syvidex.features.liveness.api.model.LicenseKeyData
import com.syvidex.features.liveness.api.model.LivenessResultData
import kotlinx.coroutines.flow.Flow

interface IndividualLivenessRepository {
    suspend fun getLicenseKey(): Flow<Resource<LicenseKeyData>>

    suspend fun getLivenessResult(livenessIdRequest: LivenessIdRequest): Flow<Resource<LivenessResultData>>
}
