/*
 * Keeps app-open bookkeeping in shared preferences: a string of logged user ids, a previous
 * version code and a boolean flag. Every accessor suspends because the preferences arrive as a
 * deferred handle. Each getter and setter pair shares the same key constant.
 */
package com.syvidex.shared.session.data.local.datasource

import com.syvidex.core.utils.extensions.CommonExt.orZero
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.shared.session.model.PrefKeyIsOpenAppLogged
import com.syvidex.shared.session.model.PrefKeyOpenAppLoggedUsers
import com.syvidex.shared.session.model.PrefKeyPrevVersionCode
import android.content.SharedPreferences
import kotlinx.coroutines.Deferred

class OpenAppLocalDataSource(
    val sharedPreferences: Deferred<SharedPreferences>,
) {

    /**
     * A null from the store becomes an empty string.
     */
    suspend fun getOpenAppLoggedUsers(): String {
        return SharedPreferencesStore.instance.getStringByKey(
            key = PrefKeyOpenAppLoggedUsers,
            preference = sharedPreferences,
        ).orEmpty()
    }

    suspend fun getPreviousVersionCode(): Int {
        return SharedPreferencesStore.instance.getIntValue(
            key = PrefKeyPrevVersionCode,
            preference = sharedPreferences,
        ).orZero()
    }

    /**
     * The user ids are saved as one string, so callers must encode the list themselves.
     */
    suspend fun setOpenAppLoggedUsers(userIds: String) =
        SharedPreferencesStore.commitValueForKey(sharedPreferences, PrefKeyOpenAppLoggedUsers, userIds)

    suspend fun setPreviousVersionCode(versionCode: Int) =
        SharedPreferencesStore.commitValueForKey(sharedPreferences, PrefKeyPrevVersionCode, versionCode)

    /**
     * Yields false when this key has never been written.
     */
    suspend fun getIsOpenLogged(): Boolean =
        SharedPreferencesStore.getBooleanByKey(sharedPreferences, PrefKeyIsOpenAppLogged, false)
}
