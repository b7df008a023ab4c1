/*
 * File-private constant holding the same key string as PrefKeyAskNotificationPermission.
 */
@file:JvmName("PrefKeyAskNotificationPermissionKt")

package com.syvidex.bibitid.model

private const val PREF_KEY_ASK_NOTIFICATION_PERMISSION = "wasNotificationPermissionAsked"
