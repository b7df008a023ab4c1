/*
 * Koin module that registers SettingEnvViewModel and an empty preference-key list.
 */
package com.syvidex.features.settingenv.module

import com.syvidex.datastore.localstorage.model.PreferencesKey
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import com.syvidex.features.settingenv.presentation.SettingEnvViewModel

val featureSettingEnvModule = module {
  // The factory builds a new empty list on every resolution of this qualifier.
  factory<List<PreferencesKey>>(named("SETTING_ENV_PREFERENCES_KEYS")) {
    emptyList()
  }

  viewModelOf(::SettingEnvViewModel)
}
