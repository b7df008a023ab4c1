package com.syvidex.features.appchooser.data.repository

import com.syvidex.features.appchooser.data.remote.config.ExternalAppsRemoteConfig
import com.syvidex.features.appchooser.model.ExternalApp

interface ExternalAppsRepository {
    suspend fun getExternalApps(): List<ExternalApp>
}

@Suppress("UNCHECKED_CAST")
internal class ExternalAppsRepositoryImpl(
    private val remoteConfig: ExternalAppsRemoteConfig,
) : ExternalAppsRepository {
    override suspend fun getExternalApps() = remoteConfig.getValue() as List<ExternalApp>
}
