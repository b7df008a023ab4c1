/*
 * Stores and reads the SSO id token and email through SharedPreferencesStore, using a
 * SharedPreferences instance supplied as a Deferred. Each method does its work as soon as it is
 * called and wraps the result in a one-value Flow.
 */
package com.syvidex.features.jalteza.imp.data.local.datasource

import android.content.SharedPreferences
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import ssokeys.EmailKey
import ssokeys.IdTokenKey

class SsoLocalDataSource (
    private val sharedPreferences: Deferred<SharedPreferences>
) {

    suspend fun storeIdToken(idToken: String): Flow<Unit> {
        SharedPreferencesStore.commitValueForKey(
            sharedPreferences,
            IdTokenKey,
            idToken
        )
        // The write has already run when this flow is created, so collecting it only emits Unit
        // once.
        return flowOf(Unit)
    }

    suspend fun storeEmail(email: String): Flow<Unit> {
        SharedPreferencesStore.commitValueForKey(
            sharedPreferences,
            EmailKey,
            email
        )
        return flowOf(Unit)
    }

    suspend fun getIdToken(): Flow<String> {
        // A missing entry comes back as an empty string, which callers cannot tell apart from a
        // stored empty value.
        return flowOf(SharedPreferencesStore.getStringByKey(sharedPreferences, IdTokenKey) ?: "")
    }

    suspend fun getEmail(): Flow<String> {
        return flowOf(SharedPreferencesStore.getStringByKey(sharedPreferences, EmailKey) ?: "")
    }
}
