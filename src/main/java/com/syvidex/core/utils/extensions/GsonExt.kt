/*
 * Gson serialize and deserialize extensions whose Gson and tracker come from Koin. Serialization
 * turns null into "{}" or "[]". Every deserialize overload ends in the TypeToken one. That
 * overload swaps null or isEmptyOrBlank input for an empty JSON default. On any exception it
 * reports a shortened, masked copy of the input and parses that default instead.
 */
package com.syvidex.core.utils.extensions

import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.extensions.StringExt.isEmptyOrBlank
import com.syvidex.core.utils.extensions.StringExt.masking
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object GsonExt : KoinComponent {

    private const val FIRST_INDEX = 0
    private const val CONCATENATE_MINIMUM = 20
    private const val CONCATENATE_LENGTH = 10

    private val trackerHelper: TrackerHelper by inject()
    private val gson: Gson by inject()

    fun Any?.serialize(): String = if (this == null) "{}" else gson.toJson(this, this.javaClass)

    fun List<Any>?.serialize(): String = if (this == null) "[]" else gson.toJson(this, this.javaClass)

    fun <T> String?.deserialize(typeOfT: TypeToken<T>): T = try {
        gson.fromJson(if (this == null || this.isEmptyOrBlank()) typeOfT.defaultEmptyJson() else this, typeOfT)
    } catch (e: Exception) {
        // runCatching stops a failure during masking from hiding the original error; jsonMasked is
        // then null.
        val jsonMasked = runCatching {
            this?.let {
                // Inputs longer than 20 characters keep only their first 10 and last 10
                // characters; a 50-character string keeps indices 0–9 and 40–49.
                val masked = if (it.length > CONCATENATE_MINIMUM) {
                    it.substring(FIRST_INDEX, CONCATENATE_LENGTH) + it.substring(it.length - CONCATENATE_LENGTH, it.length)
                } else {
                    it
                }

                masked.masking()
            }
        }.getOrNull()
        trackerHelper.trackError("[Gson] deserializing $jsonMasked error: ${e.message}")
        gson.fromJson(typeOfT.defaultEmptyJson(), typeOfT)
    }

    fun <T> String?.deserialize(classOfT: Class<T>): T = deserialize(TypeToken.get(classOfT))

    inline fun <reified T> String?.deserialize(): T = deserialize(object : TypeToken<T>() {})

    /**
     * Any List token, raw or parameterized like List<String>, maps to "[]"; other types
     * get "{}".
     */
    private fun <T> TypeToken<T>.defaultEmptyJson(): String = if (List::class.java.isAssignableFrom(this.rawType)) {
        "[]"
    } else {
        "{}"
    }
}
