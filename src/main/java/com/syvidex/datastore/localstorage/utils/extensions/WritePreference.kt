/*
 * Puts a String, Int, Long or Boolean under key, committing when async is false and applying
 * otherwise; other types add nothing.
 */
package com.syvidex.datastore.localstorage.utils.extensions

import android.content.SharedPreferences

internal fun SharedPreferences.writePreference(async: Boolean, value: Any, key: String) {
	val isCommit = async.not()
	edit().apply {
		when (value) {
			is String -> putString(key, value)
			is Int -> putInt(key, value)
			is Long -> putLong(key, value)
			is Boolean -> putBoolean(key, value)
		}

		if (isCommit) {
			commit()
		} else {
			apply()
		}
	}
}
