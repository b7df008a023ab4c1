/*
 * Safe-access helpers for org.json objects that read a key only after `has` confirms it is
 * present, so a missing key or a null receiver yields a fallback (null, empty, zero, true or
 * false) instead of an exception. A present key whose value cannot be converted still throws
 * JSONException from the underlying getter. The file also holds a shallow map conversion, a
 * null-tolerant serializer and a read-and-remove accessor.
 */
package com.syvidex.core.utils.extensions

import com.syvidex.core.utils.extensions.CommonExt.orFalse
import com.syvidex.core.utils.extensions.CommonExt.orTrue
import com.syvidex.core.utils.extensions.CommonExt.orZero
import org.json.JSONException
import org.json.JSONObject

object JsonExt {
    fun JSONObject?.getStringOrNull(key: String): String? {
        // A null receiver makes `this?.has` null, so the check fails and null is returned without
        // touching the object.
        return if (this?.has(key) == true) {
            getString(key)
        } else {
            null
        }
    }

    fun JSONObject?.getStringOrEmpty(key: String): String {
        return this?.getStringOrNull(key).orEmpty()
    }

    fun JSONObject?.getIntOrZero(key: String): Int {
        return if (this?.has(key) == true) {
            // A present value is converted by getInt, so {"a":"12"} yields 12, while {"a":"x"}
            // throws JSONException; only an absent key or a null receiver reaches orZero.
            getInt(key)
        } else {
            null
        }.orZero()
    }

    @Throws(JSONException::class)
    fun JSONObject?.getDoubleOrZero(key: String): Double {
        return if (this?.has(key) == true) {
            getDouble(key)
        } else {
            null
        }.orZero()
    }

    @Throws(JSONException::class)
    fun JSONObject?.getBooleanOrTrue(key: String): Boolean {
        return if (this?.has(key) == true) {
            // An absent key hands null to orTrue, so a missing flag takes that fallback rather
            // than false.
            getBoolean(key)
        } else {
            null
        }.orTrue()
    }

    fun JSONObject?.getBooleanOrFalse(key: String): Boolean {
        return if (this?.has(key) == true) {
            getBoolean(key)
        } else {
            null
        }.orFalse()
    }

    @Throws(JSONException::class)
    fun JSONObject?.getJSONObjectOrNull(key: String): JSONObject? {
        return if (this?.has(key) == true) {
            getJSONObject(key)
        } else {
            null
        }
    }

    @Throws(JSONException::class)
    fun JSONObject.toMapOf(): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()
        for (key in keys()) {
            val value = get(key)
            map[key] = if (value == JSONObject.NULL) {
                null
            } else {
                value
            }
        }
        return map
    }

    fun JSONObject?.toStringOrEmptyJson(): String {
        // A null receiver serializes as the literal "{}".
        return this?.toString() ?: "{}"
    }

    fun JSONObject.takeString(key: String): String {
        // optString returns "" for an absent key, and the key is then removed from the receiver,
        // so a second call for the same key returns "".
        return optString(key).also {
            remove(key)
        }
    }
}
