/*
 * Reads an Int for key; returns null when the key is absent, the stored value equals the -999
 * sentinel, or reading throws.
 */
package com.syvidex.datastore.localstorage.utils.extensions

import android.content.SharedPreferences
import kotlinx.coroutines.Deferred

internal suspend fun Deferred<SharedPreferences>.getIntValueBlock(key: String): Int? {
	val preferences = await()
	return runCatching {
		if (preferences.contains(key)) {
			// -999 marks a missing value
			preferences.getInt(key, -999)
				.takeIf { it != -999 }
		} else {
			null
		}
	}.getOrNull()
}
