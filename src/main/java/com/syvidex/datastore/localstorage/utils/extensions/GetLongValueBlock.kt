/*
 * Reads a Long under key only when checkKey exists; returns null when checkKey is absent, the
 * value equals LONG_DEFAULT, or reading throws.
 */
package com.syvidex.datastore.localstorage.utils.extensions

import android.content.SharedPreferences
import kotlinx.coroutines.Deferred

internal suspend fun Deferred<SharedPreferences>.getLongValueBlock(
	checkKey: String,
	key: String,
): Long? {
	val preferences = await()
	return runCatching {
		if (preferences.contains(checkKey)) {
			preferences.getLong(key, LONG_DEFAULT)
				.takeIf { it != LONG_DEFAULT }
		} else {
			null
		}
	}.getOrNull()
}
