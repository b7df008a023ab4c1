/*
 * Sends app analytics events to Firebase Analytics. Each typed logging path builds a parameter
 * map, either from a caller block or from the event's own toHashMap, then copies it into a fresh
 * Bundle from the injected factory. JSON events skip the map and copy the string values of a
 * "parameter" object straight into the bundle.
 */
package com.syvidex.shared.analytics.domain

import android.os.Bundle
import com.syvidex.core.utils.extensions.JsonExt.getJSONObjectOrNull
import com.syvidex.core.utils.extensions.JsonExt.getStringOrEmpty
import com.syvidex.shared.analytics.event.base.ActionEvent
import com.syvidex.shared.analytics.event.base.DebugEvent
import com.syvidex.shared.analytics.event.base.Event
import com.syvidex.shared.analytics.event.base.NavigateEvent
import com.google.firebase.analytics.FirebaseAnalytics
import com.syvidex.shared.analytics.event.base.toHashMap
import org.json.JSONException
import org.json.JSONObject

class FirebaseAnalyticsUseCase(
    val firebaseAnalytics: FirebaseAnalytics,
    private val createNewBundle: () -> Bundle
) {
    fun logEvent(event: Event) {
        logEventWithParams(event, null)
    }

    fun <T : Event> logEventWithParams(event: T, block: ((T) -> HashMap<String, Any>?)?) {
        // If the block is absent or returns null, the event's own toHashMap supplies the
        // parameters.
        val params = block?.invoke(event) ?: event.toHashMap()
        // A new Bundle is made per call, so parameters from earlier events never leak into this
        // one.
        firebaseAnalytics.logEvent(event.eventName, createNewBundle().apply {
            params.forEach { (key, value) ->
                when (value) {
                    is Double -> {
                        putDouble(key, value)
                    }
                    is Long -> {
                        putLong(key, value)
                    }
                    else -> {
                        // Any value that is not a Double or Long is stored as text, so an Int 3
                        // becomes "3" and a Boolean true becomes "true".
                        putString(key, value.toString())
                    }
                }
            }
        })
    }

    @Throws(JSONException::class)
    fun logEventFromJson(json: JSONObject) {
        val eventName = json.getStringOrEmpty("event_name")
        // If there is no parameter object, the event is logged with an empty bundle.
        val bundle = json.getJSONObjectOrNull("parameter")
        firebaseAnalytics.logEvent(eventName, createNewBundle().apply {
            // getString may throw JSONException, which is why the method declares @Throws.
            bundle?.keys()?.forEach { key ->
                putString(key, bundle.getString(key))
            }
        })
    }

    fun setUserId(userId: String) {
        firebaseAnalytics.setUserId(userId)
    }

    fun logAction(event: ActionEvent) {
        logEventWithParams(event) { it.toHashMap() }
    }

    fun logDebug(event: DebugEvent) {
        logEventWithParams(event) { it.toHashMap() }
    }

    fun logNavigation(event: NavigateEvent) {
        logEventWithParams(event) { it.toHashMap() }
    }

    /** A page of the app's own hosts that the web view failed to load, and the device it failed on. */
    fun logWebViewError(deviceId: String, deviceInfo: appinfo.DeviceInfo2, version: Int, errorCode: Int?, failingUrl: String?, description: String) {
        // An anonymous Event supplies the name "webview_error", and the block builds every
        // parameter itself.
        logEventWithParams(object : Event("webview_error") {}) {
            hashMapOf(
                "device_id" to deviceId, "device_model" to deviceInfo.deviceModel,
                "device_manufacture" to deviceInfo.deviceManufacture, "os_version" to deviceInfo.osVersionNumber,
                "os_api_level" to deviceInfo.osApiLevel.toString(), "app_version" to version.toString(),
                "error_code" to errorCode.toString(), "url" to failingUrl.orEmpty(), "description" to description
            )
        }
    }
}
