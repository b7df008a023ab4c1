/*
 * Reads and writes SharedPreferences values that arrive as a Deferred, awaiting the instance on
 * the IO dispatcher before touching it. Reads take the whole map from `all` and cast it to the
 * expected type, so an absent key and a value of another type both yield null, or the given
 * default for booleans. Writes all end in the SharedPreferences overload of save, which picks an
 * editor put method by the value's runtime type and then commits or applies. Most public members
 * are thin wrappers that differ only in argument order, in taking a PreferencesKey or a String, or
 * in being extensions.
 */
package com.syvidex.datastore.localstorage.utils.extensions

import android.content.SharedPreferences
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.datastore.localstorage.model.PreferencesKey
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent

object SharedPreferencesStore : KoinComponent {

    /**
     * The store itself, for callers that reach it as a singleton instance.
     */
    val instance: SharedPreferencesStore
        get() = this

    suspend fun getStringByKey(sharedPreferences: Deferred<SharedPreferences>, key: PreferencesKey): String? {
        return getStringValue(sharedPreferences, key.key)
    }

    /**
     * Same lookup as the overload above with the parameters swapped; both pass key.key to
     * getStringValue.
     */
    suspend fun getStringByKey(key: PreferencesKey, preference: Deferred<SharedPreferences>): String? =
        getStringValue(preference, key.key)

    @JvmName("getStringByKeyOf")
    suspend fun Deferred<SharedPreferences>.getStringByKey(prefKey: PreferencesKey): String? =
        getStringValue(this, prefKey.key)

    /**
     * Renamed for the same reason, since it would clash with the member getBooleanByKey taking
     * (Deferred, PreferencesKey, Boolean).
     */
    @JvmName("getBooleanByKeyOf")
    suspend fun Deferred<SharedPreferences>.getBooleanByKey(prefKey: PreferencesKey, defaultValue: Boolean): Boolean =
        getBooleanValue(this, prefKey.key, defaultValue)

    /**
     * Overload resolution sends this call to the Deferred-first getIntValue below because of the
     * first argument's type, so it does not recurse.
     */
    suspend fun getIntValue(key: PreferencesKey, preference: Deferred<SharedPreferences>): Int? =
        getIntValue(preference, key)

    /**
     * Commits [value] under [key], suspending until written.
     */
    suspend fun toSuspendPreference(preferences: Deferred<SharedPreferences>, key: PreferencesKey, value: Any?) =
        commitValueForKey(preferences, key, value)

    suspend fun getStringValue(preferences: Deferred<SharedPreferences>, key: String): String? {
        return withContext(DispatchersUtils.IO) {
            // The `as?` cast gives null both for a missing key and for a non-String entry, such as
            // an Int saved under the same key.
            preferences.await().all[key] as? String
        }
    }

    suspend fun getBooleanByKey(preferences: Deferred<SharedPreferences>, prefKey: PreferencesKey, defaultValue: Boolean): Boolean {
        return getBooleanValue(preferences, prefKey.key, defaultValue)
    }

    suspend fun getBooleanValue(preferences: Deferred<SharedPreferences>, key: String, defaultValue: Boolean): Boolean {
        val value = withContext(DispatchersUtils.IO) {
            preferences.await().all[key] as? Boolean
        }
        // The default covers both a missing key and a stored value that is not a Boolean.
        return value ?: defaultValue
    }

    suspend fun saveValueForKey(preferences: Deferred<SharedPreferences>, key: PreferencesKey, value: Any?, commit: Boolean = true) {
        save(preferences, key.key, value, commit)
    }

    suspend fun commitValueForKey(sharedPreferences: Deferred<SharedPreferences>, key: PreferencesKey, value: Any?) {
        save(sharedPreferences, key.key, value, true)
    }

    suspend fun commitValue(sharedPreferences: Deferred<SharedPreferences>, key: String, value: Any?) {
        save(sharedPreferences, key, value, true)
    }

    /**
     * Renamed because as an extension it would share the JVM signature (Deferred, String, Any?) of
     * the member commitValue above.
     */
    @JvmName("commitValueOn")
    suspend fun Deferred<SharedPreferences>.commitValue(key: String, value: Any?) = commitValue(this, key, value)

    // The value stored under [key] in these preferences ([subSharedPreferenceName] names the caller's group), or null.
    suspend fun Deferred<SharedPreferences>.getLongValue(key: String, subSharedPreferenceName: String? = null): Long? =
        withContext(DispatchersUtils.IO) { await().all[key] as? Long }

    /**
     * With async true the write is applied in the background, else committed at once.
     */
    fun saveValue(preferences: SharedPreferences, key: String, value: Any, async: Boolean) {
        preferences.writePreference(async, value, key)
    }

    /**
     * The await happens on IO; the inner save then switches to IO again before editing.
     */
    suspend fun save(preferences: Deferred<SharedPreferences>, key: String, value: Any?, commit: Boolean = true) {
        withContext(DispatchersUtils.IO) {
            save(preferences.await(), key, value, commit)
        }
    }

    suspend fun save(preferences: SharedPreferences, key: String, value: Any?, commit: Boolean) {
        withContext(DispatchersUtils.IO) {
            val editor = preferences.edit()
            // Null and any unsupported type match no branch, so nothing is put and the existing
            // entry stays unchanged, though the empty edit is still committed or applied.
            when (value) {
                is String -> editor.putString(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
                is Boolean -> editor.putBoolean(key, value)
            }
            // commit() writes synchronously and returns a success flag, which is ignored here;
            // apply() updates memory at once and writes to disk in the background.
            if (commit) {
                editor.commit()
            } else {
                editor.apply()
            }
        }
    }

    suspend fun clearAllPreferences(preferences: Deferred<SharedPreferences>, buildBlacklist: Map<String, Any?>) {
        withContext(DispatchersUtils.IO) {
            val sharedPreferences = preferences.await()
            // The clear is committed before the entries are restored, and each entry is then
            // committed separately, so a null or unsupported value in buildBlacklist leaves that
            // key absent.
            sharedPreferences.edit().clear().commit()
            buildBlacklist.forEach { (key, value) -> save(sharedPreferences, key, value, true) }
        }
    }

    suspend fun getIntValue(preferences: Deferred<SharedPreferences>, key: PreferencesKey): Int? {
        val keyValue by lazy { key.key }
        return withContext(DispatchersUtils.IO) {
            // A Long stored under the key fails the Int cast and yields null.
            preferences.await().all[keyValue] as? Int
        }
    }
}
