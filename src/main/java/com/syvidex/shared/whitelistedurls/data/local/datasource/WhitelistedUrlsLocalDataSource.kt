package com.syvidex.shared.whitelistedurls.data.local.datasource

import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import kotlinx.coroutines.M_2
import kotlinx.coroutines.withContext
import preferencekeys.InternalWhitelistKey
import preferencekeys.ThirdPartyWhitelistKey

/**
 * Persists two URL lists as JSON strings under separate preference keys; all reads and writes run
 * on the IO dispatcher.
 */
class WhitelistedUrlsLocalDataSource(
    private val sharedPreferences: M_2,
) {
    suspend fun getInternalWhitelist(): List<String>? =
        withContext(DispatchersUtils.IO) {
            // A missing key and a stored empty string both yield null, so callers cannot tell
            // "never saved" from "saved empty"; an empty list saved by the setter is stored as
            // "[]" and reads back as an empty list.
            SharedPreferencesStore.instance.getStringByKey(
                sharedPreferences = sharedPreferences,
                key = InternalWhitelistKey,
            )?.takeIf { it.isNotEmpty() }?.let { GsonExt.deserialize<List<String>>(it) }
        }

    suspend fun getThirdPartyWhitelist(): List<String>? =
        withContext(DispatchersUtils.IO) {
            SharedPreferencesStore.instance.getStringByKey(
                sharedPreferences = sharedPreferences,
                key = ThirdPartyWhitelistKey,
            )?.takeIf { it.isNotEmpty() }?.let { GsonExt.deserialize<List<String>>(it) }
        }

    suspend fun setInternalWhitelist(urls: List<String>): Unit =
        withContext(DispatchersUtils.IO) {
            // Uses commit rather than apply, so the write finishes before the coroutine resumes.
            SharedPreferencesStore.instance.commitValueForKey(
                sharedPreferences = sharedPreferences,
                key = InternalWhitelistKey,
                value = GsonExt.serialize(urls),
            )
        }

    suspend fun setThirdPartyWhitelist(urls: List<String>): Unit =
        withContext(DispatchersUtils.IO) {
            SharedPreferencesStore.instance.commitValueForKey(
                sharedPreferences = sharedPreferences,
                key = ThirdPartyWhitelistKey,
                value = GsonExt.serialize(urls),
            )
        }
}
