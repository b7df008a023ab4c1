package com.syvidex.app.google.initializer

import androidx.startup.Initializer
import com.syvidex.bibitid.initializer.CertificateTransparencyInitializer

internal class GoogleCertificateTransparencyInitializer : CertificateTransparencyInitializer() {

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(KoinInitializer::class.java)
    }
}
