package com.syvidex.shared.session.data.repository

import com.syvidex.shared.session.data.local.datasource.DeviceIdLocalDataSource
import repository.DeviceIdRepository

/**
 * Holds its local data source privately; callers reach device id storage only through the
 * DeviceIdRepository interface.
 */
class DeviceIdRepositoryImpl(
    private val deviceIdLocalDataSource: DeviceIdLocalDataSource
) : DeviceIdRepository
