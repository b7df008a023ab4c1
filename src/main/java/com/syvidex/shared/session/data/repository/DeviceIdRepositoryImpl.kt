/*
 * Implements DeviceIdRepository by passing installation-id reads and writes straight to
 * DeviceIdLocalDataSource, with no caching, validation or transformation of its own.
 */
package com.syvidex.shared.session.data.repository

import com.syvidex.shared.session.data.local.datasource.DeviceIdLocalDataSource
import com.syvidex.shared.session.domain.DeviceIdRepository

class DeviceIdRepositoryImpl(
    private val deviceIdLocalDataSource: DeviceIdLocalDataSource
) : DeviceIdRepository {
    override suspend fun getInstallationId(): String = deviceIdLocalDataSource.getInstallationId()

    override suspend fun setInstallationId(installationId: String) =
        deviceIdLocalDataSource.setInstallationId(installationId)
}
