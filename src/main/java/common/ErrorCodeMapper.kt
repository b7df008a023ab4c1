package common

import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.core.utils.extensions.GsonExt.deserialize

/**
 * Small helpers that the shrunk build folded into one class: one-entry maps, string joins and a
 * checked Gson read. Callers in Java reach them as static methods.
 */
object ErrorCodeMapper {
    @JvmStatic fun <K, V> toMap(key: K, value: V): Map<K, V> = mapOf(key to value)
    @JvmStatic fun <K, V> of(key: K, value: V): Map<K, V> = toMap(key, value)
    @JvmStatic fun <K, V> createMap(key: K, value: V): Map<K, V> = toMap(key, value)
    @JvmStatic fun <K, V> singleEntry(key: K, value: V): Map<K, V> = toMap(key, value)
    @JvmStatic fun toErrorCode(prefix: String, code: String?): String = prefix + code
    @JvmStatic fun concat(first: String, second: String): String = first + second
    @JvmStatic fun appendToString(builder: StringBuilder, text: String, last: String): String =
        builder.append(text).append(last).toString()

    /** Reads [json] as [type] with the app's Gson; a null result fails with [message]. */
    @JvmStatic fun <T> fromJson(type: Class<T>, message: String, gson: GsonExt, json: String): T =
        requireNotNull(with(gson) { json.deserialize(type) }) { message }
}
