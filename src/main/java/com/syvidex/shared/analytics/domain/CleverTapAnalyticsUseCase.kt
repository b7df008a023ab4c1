/*
 * Turns analytics input (Event objects, action events and navigation JSON) into an event name plus
 * a flat parameter map and pushes it to a CleverTap instance fetched from a suspend provider. The
 * first dispatched event starts that fetch on a background coroutine. Events that arrive before
 * the fetch returns are queued and then flushed in arrival order. The state, the instance and the
 * queue are shared across threads and guarded by the queue's monitor. Profile pushes bypass the
 * queue and fetch the instance again on each call.
 */
package com.syvidex.shared.analytics.domain

import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.JsonExt.getJSONObjectOrNull
import com.syvidex.core.utils.extensions.JsonExt.getStringOrEmpty
import com.syvidex.core.utils.extensions.JsonExt.getStringOrNull
import com.syvidex.shared.analytics.event.base.ActionEvent
import com.syvidex.shared.analytics.event.base.Event
import com.clevertap.android.sdk.CleverTapAPI
import com.syvidex.shared.analytics.event.base.toMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class CleverTapAnalyticsUseCase(
    private val trackerHelper: TrackerHelper,
    private val getCleverTapAPI: suspend () -> CleverTapAPI?,
) {
    // Events are queued while the CleverTap instance is being obtained
    private companion object{
        /**
         * State only moves forward: CREATED → INITIALIZING on the first dispatch → INITIALIZED
         * once the fetch returns, and nothing resets it.
         */
        const val STATE_CREATED = 0
        const val STATE_INITIALIZING = 1
        const val STATE_INITIALIZED = 2
    }

    /**
     * If the provider returned null this stays null, and every queued or later event is dropped by
     * the safe calls.
     */
    private var cleverTapApi: CleverTapAPI? = null
    private var state = STATE_CREATED
    /**
     * FIFO of (name, params) pairs; its monitor also guards state and cleverTapApi.
     */
    private val pendingEvents: ArrayList<Pair<String, Map<String, Any?>?>> = arrayListOf()

    internal fun logEvent(event: Event, customMapper: ((Event) -> Map<String, Any?>?)? = null) {
        // A mapper returning null falls back to the default toMap().
        val data = customMapper?.invoke(event) ?: event.toMap()
        dispatchEvent(event.eventName, data)
    }

    internal fun logAction(event: ActionEvent) {
        // The action and data properties are dropped and data's entries are merged in, overwriting
        // same-named top-level keys, e.g. data {id=7} adds id=7 to the map.
        val data = event.toMap().apply {
            // remove action and data properties
            remove("action")
            remove("data")
            // add data to the parent
            event.data?.let(this::putAll)
        }
        dispatchEvent(event.eventName, data)
    }

    /**
     * Example: event_name "open" with parameter {page=home, view=list, x=1} dispatches
     * "open_home_list" with {x=1}.
     */
    internal fun logNavigation(json: JSONObject?) {
        val eventName = json.getStringOrEmpty("event_name")
        val parameters = json.getJSONObjectOrNull("parameter")

        // remove 'page'
        val page = parameters.getStringOrEmpty("page")
        // Removed so that page and view travel only in the event name.
        parameters?.remove("page")
        // remove 'view'
        val view = parameters.getStringOrEmpty("view")
        parameters?.remove("view")
        // rebuild event name
        val fullEventName = "${eventName}_${page}_${view}"
        // dispatch event
        dispatchEvent(fullEventName, jsonToMap(parameters))
        // add page & view to parameter
        parameters?.put("page", page)
        // Restores the caller's JSONObject, which was mutated in place.
        parameters?.put("view", view)
    }

    /** Pushes the user's profile properties (identity, name, email, ...) to CleverTap. */
    fun logCleverTap(userProps: Map<String, Any>) {
        // Not queued; when the provider returns null nothing is pushed.
        CoroutineScope(DispatchersUtils.default).launch { getCleverTapAPI()?.pushProfile(userProps) }
    }

    /**
     * "action" is renamed to user_action, "data" is flattened into the result, and all other
     * values become strings through optString.
     */
    fun jsonToMap(json: JSONObject?): HashMap<String, String> {
        return hashMapOf<String, String>().apply {
            if (json == null) return@apply
            json.keys()?.forEach { key ->
                when (key) {
                    "action" -> this["user_action"] = json.optString(key)
                    "data" -> {
                        val data = try {
                            // Tries an object, then the first element of a non-null array, then
                            // the value parsed as a JSON string.
                            json.optJSONObject(key) ?: json.optJSONArray(key)?.takeUnless { it.isNull(0) }
                            ?.getJSONObject(0) ?: JSONObject(json.getStringOrNull(key) ?: "{}")
                        } catch (e: Exception) {
                            // On a parse failure the data key contributes nothing.
                            trackerHelper.trackError("[CleverTap] failed parse json | error -> ${e.message} | data -> $json")
                            JSONObject()
                        }
                        data.keys().forEach { key -> this[key] = data.optString(key) }
                    }
                    else -> this[key] = json.optString(key)
                }
            }
        }
    }

    fun dispatchEvent(eventName: String, params: Map<String, Any?>?) {
        synchronized(pendingEvents) {
            when (state) {
                STATE_CREATED -> {
                    state = STATE_INITIALIZING
                    // Queued before the launch, so this first event is flushed first.
                    pendingEvents += eventName to params
                    CoroutineScope(DispatchersUtils.default).launch {
                        val api = getCleverTapAPI()
                        synchronized(pendingEvents) {
                            cleverTapApi = api
                            // State flips and the queue drains under the same lock, so new events
                            // wait and are pushed after the queued ones.
                            state = STATE_INITIALIZED
                            // Holding the lock while draining keeps new events from interleaving
                            // with the queued ones.
                            while (pendingEvents.isNotEmpty()) {
                                pendingEvents.removeFirst().let { (eventName, params) ->
                                    cleverTapApi?.pushEvent(eventName, params)
                                }
                            }
                        }
                    }
                }
                STATE_INITIALIZING -> {
                    pendingEvents += eventName to params
                }
                STATE_INITIALIZED -> {
                    cleverTapApi?.pushEvent(eventName, params)
                }
            }
        }
    }
}
