package com.syvidex.app.google.initializer

import androidx.startup.Initializer
import com.syvidex.libs.firebase.initializer.FirebaseInstallationIdInitializer

internal class GoogleFirebaseInstallationIdInitializer : FirebaseInstallationIdInitializer() {

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(KoinInitializer::class.java)
    }
}
