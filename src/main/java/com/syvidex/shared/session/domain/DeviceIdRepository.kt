package com.syvidex.shared.session.domain

interface DeviceIdRepository {
    suspend fun getInstallationId(): String
    suspend fun setInstallationId(installationId: String)
}
