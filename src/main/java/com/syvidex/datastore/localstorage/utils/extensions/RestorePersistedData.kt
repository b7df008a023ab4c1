/*
 * Writes each snapshot entry back according to its type name, switching to the IO dispatcher for
 * each write. A value that fails its cast becomes null and is passed through orEmpty, orZero or
 * orFalse; unknown type names are skipped.
 */
package com.syvidex.datastore.localstorage.utils.extensions

import android.content.SharedPreferences
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.CommonExt.orFalse
import com.syvidex.core.utils.extensions.CommonExt.orZero
import kotlinx.coroutines.withContext

internal suspend fun SharedPreferences.restorePersistedData(
	persisted: Map<String, Pair<String, Any?>>,
) {
	persisted.forEach {
		val key = it.key
		val (type, data) = it.value

		when (type) {
			"String" -> {
				val value = data as? String
				withContext(DispatchersUtils.IO) {
					// Passing true makes writePreference apply rather than commit.
					writePreference(true, value.orEmpty(), key)
				}
			}

			"Int" -> {
				val value = data as? Int
				withContext(DispatchersUtils.IO) {
					writePreference(true, value.orZero(), key)
				}
			}

			"Long" -> {
				val value = data as? Long
				withContext(DispatchersUtils.IO) {
					writePreference(true, value.orZero(), key)
				}
			}

			"Boolean" -> {
				val value = data as? Boolean
				withContext(DispatchersUtils.IO) {
					writePreference(true, value.orFalse(), key)
				}
			}
		}
	}
}
