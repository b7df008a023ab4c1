package com.syvidex.shared.session.domain

interface DeviceIdUseCase {
    suspend fun getDeviceId(): String

    suspend fun getInstallationId(): String
}
