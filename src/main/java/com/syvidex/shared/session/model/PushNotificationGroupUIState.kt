/*
 * Immutable grouping state; its default instance has summaryId -1 and count 0, and copy() changes
 * single fields.
 */
package com.syvidex.shared.session.model

data class PushNotificationGroupUIState(
    val summaryId: Int = -1,
    val count: Int = 0,
    val groupName: String = ""
)
