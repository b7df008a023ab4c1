/*
 * Answers an A/B testing request by looking up each key of the incoming JSON object in Firebase
 * Remote Config, using the caller's value both as a type hint and as the fallback. handle runs
 * mapData on an IO coroutine, mapData builds the reply key by key, and valueOrDefault turns null
 * lookups into defaults and reports them to the tracker.
 */
package com.syvidex.features.cyritra.method.main.handler

import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.libs.firebase.utils.extensions.FirebaseRemoteConfigExt.getBooleanValue
import com.syvidex.libs.firebase.utils.extensions.FirebaseRemoteConfigExt.getLongValue
import com.syvidex.libs.firebase.utils.extensions.FirebaseRemoteConfigExt.getStringValue
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import handlertype.FirebaseABTestingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class FirebaseABTestingHandler(
    private val remoteConfig: FirebaseRemoteConfig,
    private val trackerHelper: TrackerHelper,
    private val sendData: (id: String, data: Any?) -> Unit
) : HandlerBase() {

    override val state: HandlerState = FirebaseABTestingState()

    override fun handle(id: String, data: JSONObject?) {
        CoroutineScope(DispatchersUtils.IO).launch {
            // The reply is keyed by state.name rather than the caller's id, unlike the other
            // handlers, and is sent from a fresh IO scope so handle returns at once.
            sendData(state.name, JSONObject(mapData(data, remoteConfig)))
        }
    }

    /**
     * Only the request's own keys are looked up, so a null request yields an empty map.
     */
    private suspend fun mapData(data: JSONObject?, remoteConfig: FirebaseRemoteConfig): HashMap<String, Any?> {
        val remoteConfigs by lazy { HashMap<String, Any?>() }
        data?.let { data ->
            val iterator = data.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                val value = data.get(key)
                try {
                    // The string lookup serves as a presence test: if it returns null or empty,
                    // the caller's value is kept, so {"x": 5} with no remote string for x replies
                    // 5.
                    val isStringNull = valueOrDefault(
                        key, remoteConfig.getStringValue(key), ""
                    ).isEmpty()

                    if (isStringNull) {
                        remoteConfigs[key] = value
                        continue
                    }

                    // The caller's value picks the getter; org.json stores integers as Integer or
                    // Long, so a value such as 1.5 is a Double and takes the string branch.
                    when (value) {
                        is Boolean -> remoteConfigs[key] =
                            valueOrDefault(key, remoteConfig.getBooleanValue(key), false)

                        is Int, is Long -> remoteConfigs[key] =
                            valueOrDefault(key, remoteConfig.getLongValue(key), 0L)

                        else -> remoteConfigs[key] =
                            valueOrDefault(key, remoteConfig.getStringValue(key), "")
                    }
                } catch (e: Exception) {
                    // Any lookup failure keeps the caller's value and reports a non-fatal that
                    // carries the whole request.
                    remoteConfigs[key] = value
                    val nonFatal = Exception(
                        "${state.name} | failed to fetch A/B testing with key -> $key | due to ${e.message} | data -> $data"
                    )
                    trackerHelper.trackError("[FirebaseRemoteConfig]", nonFatal)
                }
            }
        }

        return remoteConfigs
    }

    /**
     * A null lookup is reported before the default is returned, so values read from Remote Config
     * never reach the reply as null.
     */
    private fun <T> valueOrDefault(key: String, value: T?, defaultValue: T): T {
        if (value == null) {
            val nonFatal = Exception("A/B Testing: $key is null")
            trackerHelper.trackError("[FirebaseRemoteConfig]", nonFatal)
            return defaultValue
        }
        return value
    }
}
