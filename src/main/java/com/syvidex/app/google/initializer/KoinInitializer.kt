package com.syvidex.app.google.initializer

import androidx.core.content.pm.PackageInfoCompat
import androidx.startup.Initializer
import appinfo.AppConfig
import com.syvidex.app.google.data.repository.PushTokenRepositoryImpl
import com.google.firebase.messaging.FirebaseMessaging
import com.syvidex.shared.session.domain.PushTokenRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** The Google (FCM) variant's Koin start: the shared modules plus its push token repository and app config. */
internal class KoinInitializer : com.syvidex.bibitid.initializer.KoinInitializer() {
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun getModules(): Module = module {
        singleOf(::PushTokenRepositoryImpl) { bind<PushTokenRepository>() }
        single { FirebaseMessaging.getInstance() }
        // This variant has Google Play services, whose security provider is revalidated on resume.
        single(named("IS_SECURITY_PROVIDER_ENABLED")) { true }
        // and Google sign-in, which the page is told through its window variables.
        single(named("enableJalteZa")) { true }
        // The web UI follows the system theme; dark mode is not forced on it.
        single(named("IS_FORCE_DARK_MODE_ENABLED")) { false }
        // What the build's BuildConfig gave: the installed package's id and version, this variant's flavor.
        single {
            val context = androidContext()
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            AppConfig(context.packageName, "google", PackageInfoCompat.getLongVersionCode(info).toInt(), info.versionName.orEmpty(), "3")
        }
    }
}
