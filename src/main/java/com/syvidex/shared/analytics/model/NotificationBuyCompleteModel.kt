/*
 * Holds the details of a completed purchase notification, each field nullable.
 */
package com.syvidex.shared.analytics.model

data class NotificationBuyCompleteModel(
    val paymentMethod: String?,
    val orderId: String?,
    val amount: String?,
    val date: String?
)
