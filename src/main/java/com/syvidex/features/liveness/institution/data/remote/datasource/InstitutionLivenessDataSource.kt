package com.syvidex.features.liveness.institution.data.remote.datasource

import request.LivenessIdRequest
import kotlinx.coroutines.M_2

class InstitutionLivenessDataSource(private val livenessService: M_2) {
    // The platform is sent along so the backend returns the Android license key
    suspend fun getLicenseKey(versionCode: Int) =
        livenessService.G().getLicenseKey("android", versionCode)

    /**
     * versionCode goes with every call, so the backend can answer per app build.
     */
    suspend fun getLivenessResult(versionCode: Int, request: LivenessIdRequest) =
        livenessService.G().getLivenessResult(versionCode, request)
}
