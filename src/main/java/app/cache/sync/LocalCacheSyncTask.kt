/*
 * Hands the incoming JSON and context to the local data store. Any throwable from that call is
 * passed to the logger with the account id and a message, so sync failures never reach the caller.
 */
package app.cache.sync

import android.content.Context

import com.clevertap.android.sdk.f0_2
import com.clevertap.android.sdk.r0_2
import com.clevertap.android.sdk.t0_2

import org.json.JSONObject

class LocalCacheSyncTask(
	private val localDataStore: r0_2,
	private val logger: f0_2,
	private val accountId: String
) : CacheSyncTask() {

	override fun syncLocalCache(jsonObject: JSONObject?, key: String?, context: Context?) {
		// Catching Throwable covers errors as well as exceptions, so the caller keeps running
		// after any store failure.
		try {
			localDataStore.p(context, jsonObject)
		} catch (t: Throwable) {
			(logger as t0_2).s(
				accountId,
				"Failed to sync local cache with upstream",
				t
			)
		}
	}

}
