/*
 * Reads a String under key only when checkKey exists; returns null when checkKey is absent, the
 * stored value is null or the "_null_" sentinel, or reading throws.
 */
package com.syvidex.datastore.localstorage.utils.extensions

import android.content.SharedPreferences
import kotlinx.coroutines.Deferred

internal suspend fun Deferred<SharedPreferences>.getStringValueBlock(
	checkKey: String,
	key: String,
): String? {
	val preferences = await()
	return runCatching {
		if (preferences.contains(checkKey)) {
			// "_null_" marks a missing value
			preferences.getString(key, "_null_")
				.let {
					if (it != null && "_null_" != it) {
						it
					} else {
						null
					}
				}
		} else {
			null
		}
	}.getOrNull()
}
