/*
 * Turns push payloads from two messaging services into Android notifications that open
 * BibitActivity. Each show method reads its payload under a fixed key, has PushNotificationUseCase
 * parse it into a PushNotificationUIState, and passes the result to showNotification. That method
 * runs on a coroutine: it makes sure the shared channel exists, checks the post permission, and
 * posts the notification with a random id and a pending intent carrying the url, type and payload.
 * It then refreshes the group summary. Callers can use the matching is...Notification check on a
 * payload before handing it to the show method.
 */
package com.syvidex.bibitid.service.delegate

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.syvidex.bibitid.R
import com.syvidex.bibitid.ui.BibitActivity
import com.syvidex.shared.session.domain.PushNotificationUseCase
import com.syvidex.shared.session.model.PushNotificationUIState

import java.security.SecureRandom

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONObject

import androidx.core.content.PermissionChecker

class NotificationBuilderDelegateImpl : NotificationBuilderDelegate, CoroutineScope {
    /**
     * A new Job is built on every access, so launched coroutines share no parent and cannot be
     * cancelled together through this scope. No dispatcher is given, so launch runs on
     * Dispatchers.Default.
     */
    override val coroutineContext: CoroutineContext
        get() = Job()

    companion object {
        // Parsed by Color.parseColor on every build to tint the small icon.
        private const val NOTIFICATION_ICON_COLOR = "#00AB6B"

        // main notification channel
        private const val NOTIFICATION_CHANNEL_MAIN_ID = "bibit_notification_channel"
        private const val NOTIFICATION_CHANNEL_MAIN_NAME = "Bibit Notifications"

        // Grouping falls back to this when the state has no group, but showNotification posts no
        // summary in that case.
        private const val NOTIFICATION_GROUP_DEFAULT = "os_group_undefined"


        // intent extras
        const val KEY_NOTIFICATION_INTENT_EXTRA = "key_notification_intent"

        // Extras put on the intent that opens BibitActivity when the notification is tapped.
        const val KEY_NOTIFICATION_URL_INTENT_EXTRA = "key_notification_url"
        const val KEY_NOTIFICATION_TYPE_INTENT_EXTRA = "key_notification_type"
        const val KEY_NOTIFICATION_PAYLOAD_INTENT_EXTRA = "key_notification_payload"
    }

    /**
     * The lookup by id leaves an existing channel untouched. A null result, or any SDK below 26,
     * leads to the creation step, and the creation call itself is guarded by the same SDK check.
     */
    private fun createNotificationChannelIfNotExist(notificationManager: NotificationManagerCompat) {
        val channel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_MAIN_ID)
        } else {
            null
        }

        // if channel doesn't exists, let's create it
        if (channel == null) {
            // The main channel of the app's own notifications.
            val notificationChannel = NotificationChannel(NOTIFICATION_CHANNEL_MAIN_ID, NOTIFICATION_CHANNEL_MAIN_NAME, NotificationManager.IMPORTANCE_HIGH)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(
                    notificationChannel
                )
            }
        }
    }

    /**
     * The request code keeps the pending intents of different notifications apart. With
     * FLAG_UPDATE_CURRENT, a repeated code replaces the extras of the earlier intent, and
     * FLAG_IMMUTABLE keeps the receiving side from changing the intent.
     */
    private fun createPendingIntent(
        context: Context,
        uniqueId: Int,
        notificationUIState: PushNotificationUIState
    ): PendingIntent {
        val intent = Intent(context, BibitActivity::class.java)

        intent.putExtra(KEY_NOTIFICATION_INTENT_EXTRA, true)
        intent.putExtra(KEY_NOTIFICATION_URL_INTENT_EXTRA, notificationUIState.url)
        intent.putExtra(KEY_NOTIFICATION_TYPE_INTENT_EXTRA, notificationUIState.type)

        // The payload is stored in its toString form, and only when it is non-null.
        notificationUIState.customPayload?.run {
            intent.putExtra(KEY_NOTIFICATION_PAYLOAD_INTENT_EXTRA, this.toString())
        }

        return PendingIntent.getActivity(
            context,
            uniqueId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Item and summary share every setting here except isGroupSummary. The caller replaces the
     * content text of the summary afterwards.
     */
    private fun generateNotificationBuilder(
        context: Context,
        notificationUIState: PushNotificationUIState,
        isGroupSummary: Boolean = false
    ): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_MAIN_ID)

        builder.setAutoCancel(true)
        builder.setColor(Color.parseColor(NOTIFICATION_ICON_COLOR))
        builder.setSmallIcon(R.drawable.ic_bibiotic_notification_icon)
        // The expanded view shows the full body, while the content text below is what the
        // collapsed view shows.
        builder.setStyle(NotificationCompat.BigTextStyle().bigText(notificationUIState.body))

        builder.setContentTitle(notificationUIState.title)
        builder.setContentText(notificationUIState.body)
        builder.setTicker(notificationUIState.body)
        builder.setSubText(notificationUIState.subtitle)

        builder.setGroup(notificationUIState.group ?: NOTIFICATION_GROUP_DEFAULT)
        builder.setGroupSummary(isGroupSummary)

        return builder
    }

    /**
     * Shows a notification built from the given payload.
     *
     * @param  pushNotificationUseCase use case class to process the push notification custom payload
     **/
    private fun Context.showNotification(
        notificationUIState: PushNotificationUIState,
        pushNotificationUseCase: PushNotificationUseCase
    ) {
        // The work is asynchronous, so showNotification returns before anything is posted.
        launch {
            val context = this@showNotification

            // prepare notification manager
            val notificationManager = NotificationManagerCompat.from(context)

            // create notification channel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannelIfNotExist(notificationManager)
            }

            // check notification permission
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                PermissionChecker.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // On API 33+ without POST_NOTIFICATIONS, neither the item nor the group summary is
                // posted.
                return@launch
            }

            // random notification id
            val notificationId = SecureRandom().nextInt()
            val builder = generateNotificationBuilder(context, notificationUIState)
            builder.setContentIntent(
                createPendingIntent(context, notificationId, notificationUIState)
            )
            // notificationId serves as both the notification id and the pending-intent request
            // code. It can be any int, including a negative one, and a repeated value would
            // replace an earlier notification.
            notificationManager.notify(notificationId, builder.build())

            // refresh summary notification for group if exists
            if (notificationUIState.group.isNullOrEmpty()) return@launch
            // groupState supplies the item count and the id under which the summary is posted.
            val groupState = pushNotificationUseCase.fetchGroupState(notificationUIState.group.orEmpty())
            val groupBuilder = generateNotificationBuilder(context, notificationUIState, true)

            // The count fills the format argument of the group string, for example a count of 3
            // for three items in the group.
            val bodyText = getString(R.string.default_notification_group_text, groupState.count)
            groupBuilder.setContentText(bodyText)

            // The summary is reposted under the same summaryId, so each new item replaces the old
            // summary instead of adding a second one.
            notificationManager.notify(groupState.summaryId, groupBuilder.build())
        }
    }

    override fun isBibitFCMNotification(data: Map<String, String>): Boolean {
        // Only the presence of the key is checked, not whether its value parses.
        return data.containsKey("custom_fcm")
    }

    override fun isBibitHCMNotification(data: String): Boolean {
        // A plain substring search over the raw text, so the key matches anywhere, even inside a
        // value. The later JSON parse can still fail.
        return data.contains("custom_hcm")
    }

    override fun Context.showBibitFCMNotification(
        data: Map<String, String>,
        pushNotificationUseCase: PushNotificationUseCase
    ) {
        // data["custom_fcm"] is null when the key is absent, and that null is passed on to the
        // parser.
        val pushNotification = pushNotificationUseCase
            .fromOneSignalMessage(data["custom_fcm"])

        // stop if parsing failed
        if (pushNotification == null) return

        // show notification
        showNotification(pushNotification, pushNotificationUseCase)
    }

    override fun Context.showBibitHCMNotification(
        data: String,
        pushNotificationUseCase: PushNotificationUseCase
    ) {
        // builds the tracked error message for a failed parse
        fun getMeaningfulException(e: Exception): String {
            // A null message is appended as the text "null".
            return StringBuilder("[BibitNotif] ").append(e.message).toString()
        }

        var pushNotification: PushNotificationUIState? = null

        try {
            // An empty string skips parsing, so nothing is shown and nothing is tracked.
            if (data.isNotEmpty()) {
                // read the `custom_hcm` payload
                val jsonPayload = JSONObject(data)
                // Without the key, pushNotification stays null and the method returns quietly.
                if (jsonPayload.has("custom_hcm")) {
                    val notificationPayload = jsonPayload.getString("custom_hcm")

                    // parse the notification payload
                    pushNotification = pushNotificationUseCase
                        .fromOneSignalMessage(notificationPayload)
                }
            }
        } catch (e: Exception) {
            // Malformed JSON and any exception thrown by the parser are tracked, and
            // pushNotification stays null, so no notification is shown.
            pushNotificationUseCase.tracker.trackError(getMeaningfulException(e))
        }

        // stop if parsing failed
        if (pushNotification == null) return

        // show the actual notification
        showNotification(pushNotification, pushNotificationUseCase)
    }

}
