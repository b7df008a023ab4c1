/*
 * Awaits the preferences, snapshots the entries to keep on the IO dispatcher, clears everything,
 * then writes the snapshot back.
 */
package com.syvidex.datastore.localstorage.utils.extensions

import android.content.SharedPreferences
import com.syvidex.core.utils.DispatchersUtils
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withContext

internal suspend fun Deferred<SharedPreferences>.clearAllPreferencesBlock(keepData: Map<String, String>) {
	val preferences = await()

	// Snapshot before clearing, or the kept values are lost.
	val persisted = withContext(DispatchersUtils.IO) {
		preferences.getPersistedPreferences(keepData)
	}

	preferences.edit().clear().apply()

	withContext(DispatchersUtils.IO) {
		preferences.restorePersistedData(persisted = persisted)
	}
}
