/*
 * Runs the caller's read lambda on the awaited preferences when key exists; returns null when the
 * key is absent or the lambda throws.
 */
package com.syvidex.datastore.localstorage.utils.extensions

import android.content.SharedPreferences
import kotlinx.coroutines.Deferred

internal suspend fun Deferred<SharedPreferences>.getValue3Block(
	key: String,
	read: SharedPreferences.(String) -> Any,
): Any? {
	val preferences = await()
	return runCatching {
		if (preferences.contains(key)) {
			read(preferences, key)
		} else {
			null
		}
	}.getOrNull()
}
