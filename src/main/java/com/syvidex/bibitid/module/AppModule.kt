package com.syvidex.bibitid.module

import androidx.work.WorkerFactory
import com.syvidex.app.google.initializer.GoogleCertificateTransparencyInitializer
import com.syvidex.app.google.initializer.GoogleFirebaseInstallationIdInitializer
import com.syvidex.app.google.initializer.GoogleInstallReferrerInitializer
import com.syvidex.app.google.initializer.GooglePushNotificationInitializer
import com.syvidex.app.google.initializer.GoogleSentryInitializer
import com.syvidex.bibitid.initializer.TimberInitializer
import com.syvidex.bibitid.initializer.WebViewInitializer
import com.syvidex.features.security.initializer.TalsecInitializer
import encoding.CipherDecryptor
import encoding.KeyMapper
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** The start's own definitions: the initializers the Application awaits, the worker factory, the key mapper. */
val appModule = module {
    // Started by BibitApplication off the main thread; the manifest names each of them.
    single<List<Class<*>>>(named("DEFERRED_INITIALIZERS")) {
        listOf(
            TimberInitializer::class.java,
            WebViewInitializer::class.java,
            TalsecInitializer::class.java,
            GooglePushNotificationInitializer::class.java,
            GoogleSentryInitializer::class.java,
            GoogleFirebaseInstallationIdInitializer::class.java,
            GoogleInstallReferrerInitializer::class.java,
            GoogleCertificateTransparencyInitializer::class.java,
        )
    }
    single<WorkerFactory> { KoinWorkerFactory() }
    single<KeyMapper>(named("NATIVE_KEY_MAPPER")) { CipherDecryptor() }
}
