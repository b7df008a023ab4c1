package com.syvidex.shared.analytics.event.base

/**
 * Base of every analytics event. The name is marked transient, so it routes the event but is kept
 * out of the serialized payload.
 */
abstract class Event(@Transient open val eventName: String)

/**
 * The fields that Gson serializes (named by their SerializedName, transient and null ones left
 * out), as the trackers receive them: numbers keep the text they were written with.
 */
fun Any.toHashMap(): HashMap<String, Any> = HashMap<String, Any>().apply {
    com.google.gson.JsonParser.parseString(com.google.gson.Gson().toJson(this@toHashMap)).asJsonObject.entrySet().forEach { (key, value) ->
        this[key] = if (value.isJsonPrimitive && value.asJsonPrimitive.isString) value.asString
        else if (value.isJsonPrimitive) value.asJsonPrimitive.let { if (it.isBoolean) it.asBoolean else it.asNumber }
        else value.toString()
    }
}

fun Any.toMap(): HashMap<String, Any> = toHashMap()
