/*
 * Holds one notification group as Gson reads it, with each property bound to a snake_case JSON key
 * through the aliased SerializedName.
 */
package com.syvidex.shared.session.model.entity

import com.google.gson.annotations.SerializedName as b_2

data class PushNotificationGroupEntity(
    @field:b_2("summary_id")
    val summaryId: Int,
    @field:b_2("group_name")
    val groupName: String,
    @field:b_2("count")
    val count: Int
)
