/*
 * Sets up the Facebook SDK synchronously at startup, using the app ID and client token from the
 * injected FacebookKey. It then turns on auto init, automatic app event logging and advertiser ID
 * collection.
 */
package com.syvidex.bibitid.initializer

import android.content.Context
import com.facebook.FacebookSdk
import com.syvidex.core.initializer.SyncInitializer
import com.syvidex.shared.analytics.keys.FacebookKey
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

abstract class FacebookInitializer: SyncInitializer<Unit>(), KoinComponent {
    /**
     * The key is resolved lazily on first use inside the try block, so a failed lookup is logged
     * like any SDK error.
     */
    private val facebookKey by inject<FacebookKey>()

    /**
     * The calls run in this order on FacebookSdk; any exception stops the rest and is only logged, so
     * startup goes on.
     */
    override fun initialize(context: Context) {
        try {
            FacebookSdk.setApplicationId(facebookKey.getAppId())
            FacebookSdk.setClientToken(facebookKey.getClientToken())
            // The suppression covers only the deprecated sdkInitialize call.
            @Suppress("DEPRECATION")
            FacebookSdk.sdkInitialize(context)
            FacebookSdk.setAutoInitEnabled(true)
            FacebookSdk.fullyInitialize()
            FacebookSdk.setAutoLogAppEventsEnabled(true)
            FacebookSdk.setAdvertiserIDCollectionEnabled(true)
        } catch (e: Exception) {
            Timber.e("[FacebookInitializer] -> ${e.message}")
        }
    }
}
