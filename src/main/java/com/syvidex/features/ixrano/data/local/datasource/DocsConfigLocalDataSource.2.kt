package com.syvidex.features.ixrano.data.local.datasource

import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore.commitValue
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore.getValue
import kotlinx.coroutines.M_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DocsConfigLocalDataSource(private val sharedPreferences: M_2) {

    fun getDocsConfig(): Flow<String?> {
        return flow {
            // Read and write use the same literal key; changing one without the other makes stored
            // config unreadable.
            emit(sharedPreferences.getValue<String?>(key = "DOCS_CONFIG_EXTRA_KEY"))
        }
    }

    /**
     * Stores the raw remote config string unparsed; parsing is left to callers.
     */
    fun storeDocsConfig(remoteDocsConfig: String): Flow<Unit> {
        return flow {
            sharedPreferences.commitValue("DOCS_CONFIG_EXTRA_KEY", remoteDocsConfig)
            emit(Unit)
        }
    }

}
