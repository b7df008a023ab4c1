package com.syvidex.features.inappplaystore.data.local.datasource

import prefkeys.LastInAppReviewShowKey
import prefkeys.RemindedVersionKey
import prefkeys.ReminderTimeKey
import prefkeys.UpdateTypeKey
import com.syvidex.core.utils.extensions.CommonExt
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import kotlinx.coroutines.M_2

internal class InAppPlayStoreLocalDataSource(private val sharedPreferences: M_2) {

  /**
   * A missing stored value becomes 0 through orZero.
   */
  suspend fun getLastInAppReviewShow(): Int {
    return with(CommonExt) {
      SharedPreferencesStore.getIntValue(
        sharedPreferences, LastInAppReviewShowKey
      ).orZero()
    }
  }

  /**
   * Missing keys read as an empty string, never null; the two getters below follow the same rule.
   */
  suspend fun getUpdateType(): String {
    return SharedPreferencesStore.getStringByKey(sharedPreferences, UpdateTypeKey).orEmpty()
  }

  suspend fun getRemindedVersion(): String {
    return SharedPreferencesStore.getStringByKey(sharedPreferences, RemindedVersionKey).orEmpty()
  }

  suspend fun getReminderTime(): String {
    return SharedPreferencesStore.getStringByKey(sharedPreferences, ReminderTimeKey).orEmpty()
  }
}
