/*
 * Receives FCM messages and new tokens and passes them to CleverTap and AppsFlyer. An incoming
 * message gets a notification colour added and is copied into a Bundle. When FCM changed its
 * priority, the delivered priority is also recorded. The result then goes to CleverTap's push
 * handler as an FCM push. A new token goes to AppsFlyer for uninstall tracking and then to
 * CleverTap.
 */
package com.syvidex.bibitid.service

import android.os.BaseBundle
import android.os.Bundle
import com.appsflyer.AppsFlyerLib
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.Logger
import com.clevertap.android.sdk.pushnotification.PushConstants
import com.clevertap.android.sdk.pushnotification.PushConstants.PushType
import com.clevertap.android.sdk.pushnotification.PushNotificationHandler
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.message.MessageBundleHolder

class BibitFirebaseService: FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // This is added before the Bundle is built, so the colour entry is copied into it with the
        // rest of the data.
        remoteMessage.data.put(CLEVERTAP_COLOR_KEY, NOTIFICATION_ICON_COLOR)
        val context = applicationContext
        val bundle: Bundle? = Bundle().apply { remoteMessage.data.forEach { (key, value) -> putString(key, value) } }
        if (bundle != null) {
            val holder = MessageBundleHolder(bundle)
            val extras: BaseBundle = remoteMessage.a
            // The original priority is preferred, and the plain priority is the fallback when the
            // original is absent.
            var originalPriority = extras.getString("google.original_priority")
            if (originalPriority == null) {
                originalPriority = extras.getString("google.priority")
            }
            // Maps the priority string to the same numbers RemoteMessage.getPriority uses: 0 for
            // unknown, 1 for high, 2 for normal.
            val requestedPriority = when (originalPriority) {
                "high" -> 1
                "normal" -> 2
                else -> 0
            }
            val notificationData = holder.messageBundle
            // Record the delivered priority when it differs from the requested one
            if (requestedPriority != remoteMessage.priority) {
                // Example: a message sent as high (1) but delivered as normal (2) gets wzrk_pn_prt
                // set to normal.
                val deliveredPriority = when (remoteMessage.priority) {
                    0 -> "fcm_unknown"
                    1 -> "high"
                    2 -> "normal"
                    else -> ""
                }
                notificationData.putString("wzrk_pn_prt", deliveredPriority)
            }
            PushNotificationHandler.getPushNotificationHandler().onMessageReceived(
                context,
                notificationData,
                PushType.FCM.toString()
            )
        }
    }

    override fun onNewToken(token: String) {
        AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, token)
        val context = applicationContext
        // Only the CleverTap refresh is guarded here. Any throwable in it is logged and swallowed,
        // while a failure in the AppsFlyer call above propagates.
        try {
            val type = PushType.FCM
            val typeName = type.type
            if (typeName == type.type) {
                CleverTapAPI.tokenRefresh(context, token, type)
            } else {
                val hpsType = PushType.HPS
                if (typeName == hpsType.type) {
                    CleverTapAPI.tokenRefresh(context, token, hpsType)
                }
            }
            Logger.v(PushConstants.LOG_TAG, PushConstants.FCM_LOG_TAG + "New token received from FCM - " + token)
        } catch (e: Throwable) {
            Logger.v(PushConstants.LOG_TAG, PushConstants.FCM_LOG_TAG + "Error onNewToken", e)
        }
    }

    companion object {
        const val CLEVERTAP_COLOR_KEY = "wzrk_clr"
        const val NOTIFICATION_ICON_COLOR = "#00AB6B"
    }
}
