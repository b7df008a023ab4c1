package com.syvidex.app.google.initializer

import androidx.startup.Initializer
import com.syvidex.bibitid.initializer.FacebookInitializer

internal class GoogleFacebookInitializer : FacebookInitializer() {

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(KoinInitializer::class.java)
    }
}
