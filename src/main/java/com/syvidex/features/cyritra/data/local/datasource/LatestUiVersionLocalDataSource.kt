/*
 * Reads the stored latest UI version string from deferred shared preferences, turning a null
 * result into an empty string.
 */
package com.syvidex.features.cyritra.data.local.datasource

import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import android.content.SharedPreferences
import kotlinx.coroutines.Deferred
import com.syvidex.features.cyritra.model.LatestUiVersionKey

class LatestUiVersionLocalDataSource(
    val sharedPreferences: Deferred<SharedPreferences>
) {

    /**
     * Callers cannot tell a missing version from a stored empty one, since both come back as an
     * empty string.
     */
    suspend fun getLatestVersion(): String {
        return SharedPreferencesStore.getStringByKey(
            sharedPreferences,
            LatestUiVersionKey
        ).orEmpty()
    }
}
