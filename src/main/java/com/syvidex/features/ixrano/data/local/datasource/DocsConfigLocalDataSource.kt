/*
 * Reads and stores the document-type config as a raw string under KEY_DOC_TYPE_CONFIG in shared
 * preferences, without parsing it. Both functions return cold flows that act only when collected,
 * and each emits one value.
 */
package com.syvidex.features.ixrano.data.local.datasource

import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import android.content.SharedPreferences
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import preferencekeys.KEY_DOC_TYPE_CONFIG

class DocsConfigLocalDataSource(
    private val sharedPreferences: Deferred<SharedPreferences>
) {
    fun getDocsConfig(): Flow<String?> {
        return flow {
            // This may emit null, as the nullable Flow type allows, so collectors must handle a
            // missing config.
            emit(
                SharedPreferencesStore
                    .getStringByKey(
                    sharedPreferences,
                    KEY_DOC_TYPE_CONFIG
                )
            )
        }
    }

    fun storeDocsConfig(docsConfig: String): Flow<Unit> {
        return flow {
            SharedPreferencesStore
                .commitValueForKey(
                sharedPreferences,
                key = KEY_DOC_TYPE_CONFIG,
                value = docsConfig
            )
            // Unit signals that commitValueForKey has returned. A later store under the same key
            // replaces the previous config.
            emit(Unit)
        }
    }
}
