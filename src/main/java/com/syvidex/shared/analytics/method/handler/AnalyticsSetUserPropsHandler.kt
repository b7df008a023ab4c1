/*
 * Sends user properties from the web side to CleverTap and, for a few keys, masked copies to
 * Crashlytics custom keys. Each payload entry is copied into a map as a string, with any
 * USER_EMAIL key renamed to "Email", and the map is logged to CleverTap in one call. The stored
 * user id is masked onto the "Player ID" custom key in the background, and the result is sent
 * without waiting for it.
 */
package com.syvidex.shared.analytics.method.handler

import com.syvidex.features.cyritra.method.HandlerBase
import appinfo.MethodConnection
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.StringExt.masking
import com.syvidex.shared.analytics.domain.CleverTapAnalyticsUseCase
import com.syvidex.shared.session.domain.SessionUseCase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import methodcallback.SetUserPropsCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.HashMap

/**
 * Handle to set user properties value
 * Save setMaskedCustomKey to crashlytics and save all the value
 * of the clevertap to the interface
 */
class AnalyticsSetUserPropsHandler(
    private val cleverTapAnalyticsUseCase: CleverTapAnalyticsUseCase,
    private val firebaseCrashlytics: FirebaseCrashlytics,
    private val methodConnection: MethodConnection,
    private val sessionUseCase: SessionUseCase
) : HandlerBase() {

    override val state = SetUserPropsCallback()

    override fun handle(id: String, payload: JSONObject?) {
        // With a null payload no properties are logged, but the player id and the reply still
        // happen.
        payload?.let { props ->
            val propsMap = HashMap<String, Any>()
            props.keys().forEach { key ->
                val value = props.getString(key)
                // The rename affects only the CleverTap map; setMaskedCustomKey gets the original
                // key, so a key sent as USER_EMAIL matches none of its cases.
                if ("USER_EMAIL".equals(key, ignoreCase = true)) {
                    propsMap["Email"] = value!!
                } else {
                    propsMap[key] = value!!
                }

                setMaskedCustomKey(key, value)
            }
            cleverTapAnalyticsUseCase.logCleverTap(userProps = propsMap)
        }

        // Runs on IO after handle has already replied, so the player id is set on Crashlytics
        // later.
        CoroutineScope(DispatchersUtils.IO).launch {
            val userId = sessionUseCase.getUserId()
            setMaskedCustomKey("Player ID", userId)
        }
        methodConnection.sendResult(null, id)
    }

    /**
     * Only the exact keys "Name", "Phone", "Player ID" and "Email" reach Crashlytics; any other
     * key is dropped here.
     */
    private fun setMaskedCustomKey(key: String, value: String) {
        when (key) {
            "Name" -> {
                // The mask ends at the first space, for example "Jane Doe" gives 4; with no space,
                // "Alexander" (length 9) gives 6.
                var endMaskIndex = value.indexOf(" ")
                if (endMaskIndex == -1) {
                    endMaskIndex = value.length - 3
                }
                firebaseCrashlytics.setCustomKey(
                    key,
                    value.masking(
                        endMaskIndex,
                        0
                    )
                )
            }
            "Phone", "Player ID" -> {
                // For example, "081234567890" (length 12) passes 7 as the first argument.
                firebaseCrashlytics.setCustomKey(
                    key,
                    value.masking(
                        value.length - 5,
                        0
                    )
                )
            }
            "Email" -> {
                firebaseCrashlytics.setCustomKey(
                    key,
                    value.masking(
                        value.indexOf("@") - 2,
                        3
                    )
                )
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
