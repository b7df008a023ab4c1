/*
 * Wraps the list of notification groups read from the JSON "notifications" key.
 */
package com.syvidex.shared.session.model.entity

import com.google.gson.annotations.SerializedName as b_2

data class PushNotificationGroupListEntity(
    @field:b_2("notifications")
    val groups: List<PushNotificationGroupEntity> = emptyList()
)
