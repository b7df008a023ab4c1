/*
 * Maps a Gson-parsed notification group entity onto the UI state type, one field each. The summary
 * id and group name are copied as they are, while the count passes through orZero first.
 */
@file:JvmName("PushNotificationGroupMapperKt")

package com.syvidex.shared.session.model.mapper

import com.syvidex.core.utils.extensions.CommonExt.orZero
import com.syvidex.shared.session.model.PushNotificationGroupUIState
import com.syvidex.shared.session.model.entity.PushNotificationGroupEntity

fun PushNotificationGroupEntity.toUIState(): PushNotificationGroupUIState {
    return PushNotificationGroupUIState(
        summaryId = this.summaryId,
        count = this.count.orZero(),
        groupName = this.groupName
    )
}
