/*
 * Reads security flags from SharedPreferences that arrive as a Deferred, so each suspend read
 * waits until the preferences are available.
 */
package com.syvidex.features.security.data.local.datasource

import android.content.SharedPreferences
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.features.security.utils.SecurityConstant
import com.syvidex.features.security.model.ConfidentialPagesKey
import kotlinx.coroutines.Deferred

class SecurityLocalDataSource(
    val sharedPreferences: Deferred<SharedPreferences>
) {
    // Collects the keys of all Talsec checks whose stored flag is set
    suspend fun getTalsecDetected(): List<String> {
        val items = arrayListOf<String>()
        // Keys are checked in the order getTALSEC_KEYS returns them, and a key with no stored
        // value counts as not detected.
        SecurityConstant.getTALSEC_KEYS().forEach { item ->
            if (SharedPreferencesStore.getBooleanByKey(sharedPreferences, item, false)) {
                items.add(item.key)
            }
        }

        return items
    }

    /**
     * With no stored value, pages count as blocked because the default is true.
     */
    suspend fun getIsBlockConfidentialPages(): Boolean {
        val key = ConfidentialPagesKey.IS_BLOCK.key
        return sharedPreferences.await().getBoolean(key, true)
    }
}
