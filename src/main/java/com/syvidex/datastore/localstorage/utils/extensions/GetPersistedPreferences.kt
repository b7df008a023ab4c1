/*
 * Collects the entries that should survive a clear, as key to (type name, current value). A key in
 * keepData takes its type from there; otherwise it is kept only if the Koin-provided
 * PreferencesKeys marks it isKeepOnClear.
 */
package com.syvidex.datastore.localstorage.utils.extensions

import android.content.SharedPreferences
import com.syvidex.datastore.localstorage.model.PreferencesKeys
import org.koin.core.context.GlobalContext

internal fun SharedPreferences.getPersistedPreferences(
	keepData: Map<String, String>,
): Map<String, Pair<String, Any?>> {
	val keys: PreferencesKeys = GlobalContext.get().get()
	val persistedPreferences = mutableMapOf<String, Pair<String, Any?>>()
	all.forEach {
		val key = it.key.orEmpty()

		if (keepData.containsKey(key)) {
			persistedPreferences[key] = keepData.getValue(key) to it.value
		} else {
			val preferenceDetail = keys.getPreferencesKey(key)

			if (preferenceDetail?.isKeepOnClear == true) {
				persistedPreferences[key] = preferenceDetail.type.orEmpty() to it.value
			}
		}
	}

	return persistedPreferences
}
