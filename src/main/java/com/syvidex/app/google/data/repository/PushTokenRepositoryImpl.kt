/*
 * Fetches and deletes the Firebase Cloud Messaging token behind PushTokenRepository, awaiting each
 * Firebase task inside a coroutine. Any exception is reported through TrackerHelper, and neither
 * method rethrows it.
 */
package com.syvidex.app.google.data.repository

import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.shared.session.domain.PushTokenRepository
import com.syvidex.shared.session.model.PushToken
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await

internal class PushTokenRepositoryImpl(
    private val firebaseMessaging: FirebaseMessaging,
    private val trackerHelper: TrackerHelper
) : PushTokenRepository {

    override suspend fun getPushToken(): PushToken {
        return try {
            // A null token fails at the !! below, and the catch turns that into the empty
            // fallback.
            val token = firebaseMessaging.token.await()
            PushToken(
                "FCM",
                token!!
            )
        } catch (e: Exception) {
            trackerHelper.trackError("[PushNotification] Unable to get FCM token - Exception : ${e.message}")
            // On failure callers get an FCM token whose value is empty, not an exception.
            PushToken(
                "FCM",
                ""
            )
        }
    }

    override suspend fun deletePushToken() {
        try {
            firebaseMessaging.deleteToken().await()
        } catch (e: Exception) {
            trackerHelper.trackError("[PushNotification] Unable to delete FCM token - Exception : ${e.message}")
        }
    }
}
