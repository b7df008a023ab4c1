package com.syvidex.app.google.initializer

import androidx.core.content.pm.PackageInfoCompat
import androidx.startup.Initializer
import appinfo.AppConfig
import com.syvidex.app.google.data.repository.PushTokenRepositoryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/** The Google (FCM) variant's Koin start: the shared modules plus its push token repository and app config. */
internal class KoinInitializer : com.syvidex.bibitid.initializer.KoinInitializer() {
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun getModules(): Module = module {
        singleOf(::PushTokenRepositoryImpl)
        // What the build's BuildConfig gave: the installed package's id and version, this variant's flavor.
        single {
            val context = androidContext()
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            AppConfig(context.packageName, "google", PackageInfoCompat.getLongVersionCode(info).toInt(), info.versionName.orEmpty(), "3")
        }
    }
}
