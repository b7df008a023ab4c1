package com.syvidex.features.liveness.individual.domain

import com.syvidex.features.liveness.api.data.LivenessIdRequest

class IndividualLivenessUseCase(private val repository: IndividualLivenessRepository) {
    suspend fun getLicenseKey() = repository.getLicenseKey()

    suspend fun getLivenessResult(livenessId: String) = repository.getLivenessResult(LivenessIdRequest(livenessId))
}
