/*
 * Defines one preferences key, a singleton PreferencesKey built with the name
 * displayed_notification.
 */
package com.syvidex.shared.session.model

import com.syvidex.datastore.localstorage.model.PreferencesKey

object PrefKeyDisplayedNotificationGroup : PreferencesKey("displayed_notification")
