/*
 * Copies the docs configuration read from remote config into local storage.
 */
package com.syvidex.features.ixrano.domain.usecase

import com.syvidex.features.ixrano.data.local.datasource.DocsConfigLocalDataSource
import com.syvidex.features.ixrano.data.remote.config.DocsConfigRemoteConfig
import kotlinx.coroutines.flow.collect

class DocsConfigUseCase(
    private val remoteConfig: DocsConfigRemoteConfig,
    private val localDataSource: DocsConfigLocalDataSource
) {

    suspend fun syncRemoteConfig() {
        val docsConfig = remoteConfig.getValue()
        // collect() suspends until the store flow completes, so the write has run when
        // syncRemoteConfig returns.
        localDataSource.storeDocsConfig(docsConfig).collect()
    }

}
