/*
 * Contract for recognising and showing push payloads from two sources: FCM data arrives as a
 * key-value map, HCM data as one string, and showing runs as a Context extension.
 */
package com.syvidex.bibitid.service.delegate

import android.content.Context
import com.syvidex.shared.session.domain.PushNotificationUseCase

interface NotificationBuilderDelegate {
    fun Context.showBibitFCMNotification(
        data: Map<String, String>,
        pushNotificationUseCase: PushNotificationUseCase
    )

    fun Context.showBibitHCMNotification(
        data: String,
        pushNotificationUseCase: PushNotificationUseCase
    )

    fun isBibitHCMNotification(data: String): Boolean

    fun isBibitFCMNotification(data: Map<String, String>): Boolean
}
