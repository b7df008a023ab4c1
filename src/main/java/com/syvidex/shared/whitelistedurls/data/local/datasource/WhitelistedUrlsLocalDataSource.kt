/*
 * Keeps two URL lists, internal and third-party, as serialized strings in SharedPreferences, each
 * under its own key. Every read and write switches to the IO dispatcher and goes through the
 * shared SharedPreferencesStore instance, which is handed the deferred preferences. A read returns
 * null when the stored string is null or empty.
 */
package com.syvidex.shared.whitelistedurls.data.local.datasource

import android.content.SharedPreferences
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withContext
import com.syvidex.shared.whitelistedurls.model.InternalWhitelistKey
import com.syvidex.shared.whitelistedurls.model.ThirdPartyWhitelistKey

/**
 * The preferences stay unawaited here and are passed on as the Deferred itself.
 */
class WhitelistedUrlsLocalDataSource(
    private val sharedPreferences: Deferred<SharedPreferences>,
) {
    suspend fun getInternalWhitelist(): List<String>? =
        withContext(DispatchersUtils.IO) {
            // An empty stored string short-circuits to null before deserialization is attempted.
            SharedPreferencesStore.instance.getStringByKey(
                sharedPreferences = sharedPreferences,
                key = InternalWhitelistKey,
            )?.takeIf { it.isNotEmpty() }?.let { with(GsonExt) { it.deserialize<List<String>>() } }
        }

    suspend fun getThirdPartyWhitelist(): List<String>? =
        withContext(DispatchersUtils.IO) {
            SharedPreferencesStore.instance.getStringByKey(
                sharedPreferences = sharedPreferences,
                key = ThirdPartyWhitelistKey,
            )?.takeIf { it.isNotEmpty() }?.let { with(GsonExt) { it.deserialize<List<String>>() } }
        }

    suspend fun setInternalWhitelist(urls: List<String>): Unit =
        withContext(DispatchersUtils.IO) {
            // The serialized list replaces whatever was stored under this key, and
            // getInternalWhitelist reads it back.
            SharedPreferencesStore.instance.commitValueForKey(
                sharedPreferences = sharedPreferences,
                key = InternalWhitelistKey,
                value = with(GsonExt) { urls.serialize() },
            )
        }

    suspend fun setThirdPartyWhitelist(urls: List<String>): Unit =
        withContext(DispatchersUtils.IO) {
            // The third-party list is written under its own key, so writing it leaves the internal
            // list untouched.
            SharedPreferencesStore.instance.commitValueForKey(
                sharedPreferences = sharedPreferences,
                key = ThirdPartyWhitelistKey,
                value = with(GsonExt) { urls.serialize() },
            )
        }
}
