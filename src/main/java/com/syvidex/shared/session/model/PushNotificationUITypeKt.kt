/*
 * Notification type codes as string constants; Java callers reach them through the class
 * PushNotificationUITypeKt.
 */
@file:JvmName("PushNotificationUITypeKt")

package com.syvidex.shared.session.model

const val PUSH_NOTIFICATION_TYPE_PURCHASE_COMPLETE = "18"
const val PUSH_NOTIFICATION_TYPE_OTHER = ""
