package com.syvidex.features.filepicker.data.datasource.local

import android.content.SharedPreferences
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.features.filepicker.data.model.PreferenceKey
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class ThirdPartyLocalDataSource(private val sharedPreferences: Deferred<SharedPreferences>) {
    /**
     * Each collection reads the preference again and emits once, defaulting to false when unset.
     */
    val isModalOpened: Flow<Boolean>
        get() = flow {
            emit(with(SharedPreferencesStore) { sharedPreferences.getBooleanByKey(PreferenceKey.MODAL_OPENED, false) })
        }

    suspend fun setModalOpened(opened: Boolean) =
        SharedPreferencesStore.commitValueForKey(sharedPreferences, PreferenceKey.MODAL_OPENED, opened)
}
