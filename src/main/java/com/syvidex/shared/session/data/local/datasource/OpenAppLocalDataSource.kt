package com.syvidex.shared.session.data.local.datasource

import com.syvidex.core.utils.extensions.CommonExt.orZero
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.shared.session.model.PrefKeyOpenAppLoggedUsers
import com.syvidex.shared.session.model.PrefKeyPrevVersionCode
import kotlinx.coroutines.M_2

internal class OpenAppLocalDataSource(
    private val sharedPreferences: M_2,
) {

    /**
     * Empty string when the key is unset.
     */
    suspend fun getOpenAppLoggedUsers(): String {
        return SharedPreferencesStore.instance.getStringByKey(
            key = PrefKeyOpenAppLoggedUsers,
            preference = sharedPreferences,
        ).orEmpty()
    }

    /**
     * Returns 0 when no previous version code is stored, so callers cannot tell a first run from a
     * stored zero.
     */
    suspend fun getPreviousVersionCode(): Int {
        return SharedPreferencesStore.instance.getIntValue(
            key = PrefKeyPrevVersionCode,
            preference = sharedPreferences,
        ).orZero()
    }
}
