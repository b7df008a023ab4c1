package com.syvidex.app.google.initializer

import androidx.startup.Initializer
import com.syvidex.app.google.data.repository.PushTokenRepositoryImpl
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/** The Google (FCM) variant's Koin start: the shared modules plus its push token repository. */
internal class KoinInitializer : com.syvidex.bibitid.initializer.KoinInitializer() {
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun getModules(): Module = module { singleOf(::PushTokenRepositoryImpl) }
}
