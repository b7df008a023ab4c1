/*
 * Starts the app process: onCreate brings up Koin dependency injection, then configures the
 * imageePrivy SDK, Branch, MoEngage and OneSignal, one after another on the main thread.
 */
package com.syvidex.bibitid

import android.app.Application
import android.graphics.Color
import app.shared.core.NotificationOpenedHandler
import app.shared.core.common.di.appModule
import app.shared.core.module.data.di.repoModules
import app.shared.core.module.ui.di.viewModelModules
import com.syvidex.bibitid.utils.Keys
import com.google.firebase.analytics.FirebaseAnalytics
import com.moengage.core.MoEngage
import com.moengage.core.config.NotificationConfig
import com.onesignal.OneSignal
import io.branch.referral.Branch
import k.k.a.g.c
import k.k.a.g.k_2
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import r.a.d.a.a.e
import r.a.d.a.d
import r.a.d.a.f
import java.util.Arrays

class BibitApplication : Application() {

    /**
     * Koin's inject is lazy, so this resolves only on first read, and that read must come after
     * startKoin has run in onCreate.
     */
    private val firebaseAnalytics by inject<FirebaseAnalytics>()

    override fun onCreate() {
        super.onCreate()

        initAndStartApplication()

        imageePrivyInit()

        branch()
        setupMoEngage()

        initOneSignal()
    }

    private fun initAndStartApplication() {
        // startKoin may run only once per process, because a second call throws;
        // Application.onCreate also runs once per process.
        startKoin {
            androidContext(this@BibitApplication)
            modules(
                appModule,
                repoModules,
                viewModelModules
            )
        }
    }

    /**
     * Inisialisasi SDK deteksi wajah untuk Indonesia beserta urutan gerakannya.
     */
    private fun imageePrivyInit() {
        d.a(this, f.Indonesia)
        d.d = 15000L
        d.c = true
        d.b = Arrays.asList(e.POS_YAW, e.MOUTH, e.BLINK)
    }

    private fun branch() {
        // Logging is switched on before getAutoInstance so that the singleton's own setup is
        // logged too.
        Branch.enableLogging()

        Branch.getAutoInstance(this)
    }

    /**
     * setupMoEngage mengatur konfigurasi notifikasi lalu menginisialisasi MoEngage.
     */
    private fun setupMoEngage() {
        val builder = MoEngage.Builder(this, Keys.moengageKey())
        val notificationConfig =
                NotificationConfig(
                        R.drawable.ic_stat_onesignal_default,
                        R.drawable.ic_onesignal_large_icon_default,
                        Color.WHITE,
                        null,
                        true,
                        false,
                        true
                )
        // The notification config must be on the builder before build(), which fixes the settings
        // that initialise receives.
        builder.configureNotificationMetaData(notificationConfig)
        builder.d.d.e = k_2(true)
        builder.d.d.d = c(false)
        val moEngage = builder.build()
        MoEngage.initialise(moEngage)
    }

    private fun initOneSignal() {
        // OneSignal needs initWithContext before setAppId and the opened handler are set.
        OneSignal.initWithContext(this)
        OneSignal.setAppId(Keys.oneSignalAppID())
        // The handler receives this Application instance.
        OneSignal.setNotificationOpenedHandler(NotificationOpenedHandler(this))
    }

}
