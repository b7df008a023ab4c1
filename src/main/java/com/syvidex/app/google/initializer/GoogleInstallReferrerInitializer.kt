package com.syvidex.app.google.initializer

import androidx.startup.Initializer
import com.syvidex.bibitid.initializer.InstallReferrerInitializer

internal class GoogleInstallReferrerInitializer : InstallReferrerInitializer() {

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(KoinInitializer::class.java)
    }
}
