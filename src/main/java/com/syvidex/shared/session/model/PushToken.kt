/*
 * Pairs a push token string with its type, which is a plain string rather than an enum.
 */
package com.syvidex.shared.session.model

data class PushToken(
    val type: String,
    val token: String
)
