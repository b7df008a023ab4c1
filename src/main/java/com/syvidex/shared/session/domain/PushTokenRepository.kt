package com.syvidex.shared.session.domain

import com.syvidex.shared.session.model.PushToken

/** The device's push token at the variant's push service (FCM in the Google variant). */
interface PushTokenRepository {
    suspend fun getPushToken(): PushToken

    suspend fun deletePushToken()

    /** Drops the current token and gets a new one from the push service. */
    suspend fun updatePushToken(): PushToken {
        deletePushToken()
        return getPushToken()
    }
}
