/*
 * Awaits the preferences and hands the key, value and async flag to
 * SharedPreferencesStore.saveValue.
 */
package com.syvidex.datastore.localstorage.utils.extensions

import android.content.SharedPreferences
import kotlinx.coroutines.Deferred

internal suspend fun Deferred<SharedPreferences>.saveBlock(key: String, value: Any, async: Boolean) {
	SharedPreferencesStore
		.saveValue(await(), key, value, async)
}
