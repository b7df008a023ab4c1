/*
 * Reads a Boolean under key only when checkKey exists; returns null when checkKey is absent or
 * reading throws.
 */
package com.syvidex.datastore.localstorage.utils.extensions

import android.content.SharedPreferences
import kotlinx.coroutines.Deferred

internal suspend fun Deferred<SharedPreferences>.getBooleanValueBlock(
	checkKey: String,
	key: String,
	defaultValue: Boolean,
): Boolean? {
	val preferences = await()
	return runCatching {
		if (preferences.contains(checkKey)) {
			preferences.getBoolean(key, defaultValue)
		} else {
			null
		}
	}.getOrNull()
}
