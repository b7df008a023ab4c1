/*
 * Reports whether notifications are allowed, answering synchronously through MethodConnection with
 * a one-key isAllowed map.
 */
package com.syvidex.features.cyritra.method.main.handler

import androidx.core.app.NotificationManagerCompat
import appinfo.MethodConnection
import com.syvidex.core.utils.extensions.CommonExt.orFalse
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import handlertype.NotificationState
import org.json.JSONObject

class NotificationStatusHandler(
    private val methodConnection: MethodConnection,
    private val notificationManager: NotificationManagerCompat?
) : HandlerBase() {

    override val state: HandlerState = NotificationState()

    override fun handle(id: String, data: JSONObject?) {
        // A missing manager leaves the let result null for orFalse to resolve; importance 0 is
        // IMPORTANCE_NONE, meaning a blocked channel, and an empty channel list passes the check.
        val isAllowed = notificationManager?.let {
            val isNotificationEnabled = it.areNotificationsEnabled()

            // allowed only when no channel other than clevertap has been switched off
            isNotificationEnabled && it.notificationChannels.none { channel ->
                "clevertap" != channel.id && channel.importance == 0
            }
        }.orFalse()

        methodConnection.sendResult(mapOf("isAllowed" to isAllowed), id)
    }
}
