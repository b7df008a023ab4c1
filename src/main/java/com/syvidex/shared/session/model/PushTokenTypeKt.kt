/*
 * Holds the two push token type strings as compile-time constants.
 */
@file:JvmName("PushTokenTypeKt")

package com.syvidex.shared.session.model

const val PUSH_TOKEN_TYPE_FCM = "FCM"
const val PUSH_TOKEN_TYPE_HCM = "HCM"
