package prefkeys

import com.syvidex.datastore.localstorage.model.PreferencesKey

/** The day (since the epoch, NTP time) the in-app review prompt was last shown. */
object LastInAppReviewShowKey : PreferencesKey("last_in_app_review_show")

/** The in-app update type in progress ("NONE" when none). */
object UpdateTypeKey : PreferencesKey("in_app_update_type")

object RemindedVersionKey : PreferencesKey("in_app_update_reminded_version")

/** When the user last acted on an update prompt. */
object ReminderTimeKey : PreferencesKey("in_app_update_reminder_time")
