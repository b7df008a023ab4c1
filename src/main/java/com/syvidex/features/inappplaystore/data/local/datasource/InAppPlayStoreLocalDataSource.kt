/*
 * Stores in-app review and update-reminder settings in shared preferences. The preferences arrive
 * as a Deferred, so each call suspends until they are ready. Getters read through
 * SharedPreferencesStore and fall back to zero or an empty string when nothing is stored. Setters
 * write under the same keys, so each save pairs with its getter.
 */
package com.syvidex.features.inappplaystore.data.local.datasource

import prefkeys.LastInAppReviewShowKey
import prefkeys.RemindedVersionKey
import prefkeys.ReminderTimeKey
import prefkeys.UpdateTypeKey
import com.syvidex.core.utils.extensions.CommonExt
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import android.content.SharedPreferences
import kotlinx.coroutines.Deferred

internal class InAppPlayStoreLocalDataSource(private val sharedPreferences: Deferred<SharedPreferences>) {

  /**
   * Exposes the Deferred itself rather than a resolved instance, so callers must await it before
   * use.
   */
  val editorStore get() = sharedPreferences

  suspend fun getLastInAppReviewShow(): Int {
    // orZero is an extension declared in CommonExt, so it is only visible inside this with block.
    return with(CommonExt) {
      SharedPreferencesStore.getIntValue(
        sharedPreferences, LastInAppReviewShowKey
      ).orZero()
    }
  }

  suspend fun getUpdateType(): String {
    return SharedPreferencesStore.getStringByKey(sharedPreferences, UpdateTypeKey).orEmpty()
  }

  suspend fun getRemindedVersion(): String {
    return SharedPreferencesStore.getStringByKey(sharedPreferences, RemindedVersionKey).orEmpty()
  }

  /**
   * The value saved here is the one getLastInAppReviewShow reads back.
   */
  suspend fun saveLastInAppReviewShow(day: Int) =
    SharedPreferencesStore.commitValueForKey(sharedPreferences, LastInAppReviewShowKey, day)

  suspend fun saveUpdateType(updateType: String) =
    SharedPreferencesStore.commitValueForKey(sharedPreferences, UpdateTypeKey, updateType)

  /**
   * Saved as a String, so getReminderTime returns it unchanged, or an empty string if nothing was
   * saved.
   */
  suspend fun saveReminderTime(time: String) =
    SharedPreferencesStore.commitValueForKey(sharedPreferences, ReminderTimeKey, time)

  suspend fun getReminderTime(): String {
    return SharedPreferencesStore.getStringByKey(sharedPreferences, ReminderTimeKey).orEmpty()
  }
}
