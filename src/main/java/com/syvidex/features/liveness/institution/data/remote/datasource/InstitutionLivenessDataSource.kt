/*
 * Requests a license key and a liveness result from the institution liveness service, sending the
 * given version code with each.
 */
package com.syvidex.features.liveness.institution.data.remote.datasource

import com.syvidex.features.liveness.api.data.LivenessIdRequest
import com.syvidex.features.liveness.institution.data.remote.api.InstitutionLivenessService
import kotlinx.coroutines.Deferred

/**
 * Each call suspends until the Deferred service is ready, and later calls reuse the completed
 * value.
 */
class InstitutionLivenessDataSource(private val livenessService: Deferred<InstitutionLivenessService>) {
    // The platform is sent along so the backend returns the Android license key
    suspend fun getLicenseKey(versionCode: Int) =
        livenessService.await().getLicenseKey("android", versionCode)

    suspend fun getLivenessResult(versionCode: Int, request: LivenessIdRequest) =
        livenessService.await().getLivenessResult(versionCode, request)
}
