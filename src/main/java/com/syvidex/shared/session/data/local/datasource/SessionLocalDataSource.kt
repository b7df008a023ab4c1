/*
 * Reads the access token, last UI interaction, player id and user id from the deferred
 * SharedPreferences. A null lookup becomes an empty string, so callers always get a non-null
 * String.
 */
package com.syvidex.shared.session.data.local.datasource

import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore.getStringByKey
import com.syvidex.shared.session.model.PrefKeyAccessToken
import com.syvidex.shared.session.model.PrefKeyLastUiInteraction
import com.syvidex.shared.session.model.PrefKeyPlayerId
import com.syvidex.shared.session.model.PrefKeyUserId
import android.content.SharedPreferences
import kotlinx.coroutines.Deferred

/**
 * The preferences are public because SessionRepositoryImpl reads its idle-timer flag and writes
 * its keys on this same Deferred instance.
 */
class SessionLocalDataSource(
    val sharedPreferences: Deferred<SharedPreferences>,
) {
    suspend fun getAccessToken(): String =
        sharedPreferences.getStringByKey(PrefKeyAccessToken).orEmpty()

    suspend fun getLastUIInteraction(): String =
        sharedPreferences.getStringByKey(PrefKeyLastUiInteraction).orEmpty()

    suspend fun getPlayerId(): String =
        sharedPreferences.getStringByKey(PrefKeyPlayerId).orEmpty()

    suspend fun getUserId(): String =
        sharedPreferences.getStringByKey(PrefKeyUserId).orEmpty()
}
