package com.syvidex.shared.session.domain

import android.content.SharedPreferences
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.extensions.GsonExt.deserialize
import com.syvidex.core.utils.extensions.GsonExt.serialize
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.shared.session.model.PrefKeyDisplayedNotificationGroup
import com.syvidex.shared.session.model.PushNotificationGroupUIState
import com.syvidex.shared.session.model.entity.PushNotificationGroupEntity
import com.syvidex.shared.session.model.entity.PushNotificationGroupListEntity
import com.syvidex.shared.session.model.mapper.toUIState
import com.syvidex.shared.session.model.PushNotificationUIState
import kotlinx.coroutines.Deferred
import org.json.JSONObject

/**
 * Keeps the groups of the push notifications on display, stored as JSON: each group's summary id
 * and how many notifications it holds.
 */
class PushNotificationUseCase(
    private val sharedPreferences: Deferred<SharedPreferences>,
    val tracker: TrackerHelper
) {
    /**
     * Counts one more notification in [groupName]; a group not yet shown gets the next summary id.
     */
    suspend fun fetchGroupState(groupName: String): PushNotificationGroupUIState {
        val groups = SharedPreferencesStore.getStringByKey(sharedPreferences, PrefKeyDisplayedNotificationGroup)
            .deserialize<PushNotificationGroupListEntity>().groups
        val group = groups.find { it.groupName == groupName }?.let { it.copy(count = it.count + 1) }
            ?: PushNotificationGroupEntity((groups.maxOfOrNull { it.summaryId } ?: 0) + 1, groupName, 1)
        setDisplayedNotificationGroup(PushNotificationGroupListEntity(groups.filter { it.groupName != groupName } + group).serialize())
        return group.toUIState()
    }

    /** Stores the groups' JSON; an empty string forgets every group. */
    suspend fun setDisplayedNotificationGroup(groupsJson: String) {
        SharedPreferencesStore.commitValueForKey(sharedPreferences, PrefKeyDisplayedNotificationGroup, groupsJson)
    }

    /** A push's own payload (the `custom_fcm`/`custom_hcm` JSON); null when it is none. */
    fun fromOneSignalMessage(message: String?): PushNotificationUIState? {
        val json = message?.let { runCatching { JSONObject(it) }.getOrNull() } ?: return null
        return PushNotificationUIState(
            title = json.optString("title"),
            body = json.optString("body"),
            subtitle = json.optString("subtitle").ifEmpty { null },
            url = json.optString("url").ifEmpty { null },
            type = json.optString("type"),
            group = json.optString("group").ifEmpty { null },
            customPayload = json.optJSONObject("custom_payload"),
        )
    }
}
