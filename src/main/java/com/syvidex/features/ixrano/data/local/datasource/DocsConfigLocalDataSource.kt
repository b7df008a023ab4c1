package com.syvidex.features.ixrano.data.local.datasource

import android.content.SharedPreferences
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DocsConfigLocalDataSource(
    private val sharedPreferences: Deferred<SharedPreferences>
) {
    /**
     * Emits the stored config once, as an unparsed string. A null value is passed through.
     */
    fun getDocsConfig(): Flow<String?> {
        return flow {
            // Read and write use the same literal key; changing one without the other makes stored
            // config unreadable.
            emit(
                SharedPreferencesStore
                    .getStringValue(
                    sharedPreferences,
                    "DOCS_CONFIG_EXTRA_KEY"
                )
            )
        }
    }

    /**
     * The flow is cold, so the config is stored only when collected. Unit follows the commit.
     */
    fun storeDocsConfig(docsConfig: String): Flow<Unit> {
        return flow {
            SharedPreferencesStore
                .commitValue(
                sharedPreferences,
                key = "DOCS_CONFIG_EXTRA_KEY",
                value = docsConfig
            )
            emit(Unit)
        }
    }
}
