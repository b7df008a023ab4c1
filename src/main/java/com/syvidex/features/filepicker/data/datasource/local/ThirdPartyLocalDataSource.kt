package com.syvidex.features.filepicker.data.datasource.local

import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import kotlinx.coroutines.M_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import preference.PreferenceKey

internal class ThirdPartyLocalDataSource(private val sharedPreferences: M_2) {
    /**
     * Each collection reads the preference again and emits once, defaulting to false when unset.
     */
    val isModalOpened: Flow<Boolean>
        get() = flow {
            emit(with(SharedPreferencesStore) { sharedPreferences.getBooleanByKey(PreferenceKey.MODAL_OPENED, false) })
        }
}
