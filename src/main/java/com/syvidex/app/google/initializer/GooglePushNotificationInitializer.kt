/*
 * Schedules the shared push notification startup step after KoinInitializer, so the Koin injection
 * in the base class can resolve.
 */
package com.syvidex.app.google.initializer

import androidx.startup.Initializer
import com.syvidex.bibitid.initializer.PushNotificationInitializer

internal class GooglePushNotificationInitializer : PushNotificationInitializer() {

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(KoinInitializer::class.java)
    }
}
