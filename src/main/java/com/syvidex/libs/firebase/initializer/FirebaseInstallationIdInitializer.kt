/*
 * At startup, plants a Crashlytics-backed Timber tree and registers a completion listener on the
 * injected installations task, all from Koin. On success it saves the installation ID and sets
 * masked installation and device IDs as Crashlytics custom keys on a new IO coroutine, so
 * initialize returns before that work runs.
 */
package com.syvidex.libs.firebase.initializer

import android.content.Context
import com.syvidex.core.initializer.AsyncInitializer
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.StringExt
import com.syvidex.libs.firebase.utils.CrashlyticsTimberTree
import com.syvidex.shared.session.domain.DeviceIdUseCaseImpl
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.crashlog.CrashlyticsWrapper
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import com.syvidex.shared.session.domain.DeviceIdUseCase
import timber.log.Timber

@Suppress("UnnecessaryAbstractClass")
abstract class FirebaseInstallationIdInitializer : AsyncInitializer<Unit>(), KoinComponent {

    companion object {
        const val KEY_INDEX = 0
    }

    private val crashlytics: FirebaseCrashlytics by inject()
    private val installations: com.google.firebase.installations.a_2 by inject()
    private val sessionRepository: DeviceIdUseCase by inject()

    // Keeps only the last three characters visible
    private fun maskInstallationId(installationId: String): String {
        // For a 20-character ID the first argument is 17; the same masking is reused for the
        // device ID.
        return with(StringExt) { installationId.masking(installationId.length - 3, 0) }
    }

    override suspend fun initialize(context: Context) {
        // Planted before the listener so the Timber.e calls below reach it.
        Timber.plant(CrashlyticsTimberTree(get<CrashlyticsWrapper>()))

        // log installation ID
        installations.d()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // A fresh scope tied to no lifecycle: nothing awaits or cancels this work.
                    CoroutineScope(DispatchersUtils.IO).launch {
                        // A null result ends the coroutine before anything is saved or set.
                        val installationId = task.result ?: return@launch
                        (sessionRepository as DeviceIdUseCaseImpl).saveInstallationId(installationId)
                        crashlytics.setCustomKey(
                            "Installation ID",
                            maskInstallationId(task.result)
                        )
                        val deviceId = (sessionRepository as DeviceIdUseCaseImpl).getDeviceId()
                        crashlytics.setCustomKey("Device ID", maskInstallationId(deviceId))
                    }
                    task.exception?.let {
                        Timber.e("[FirebaseInstallationId]", it)
                    }
                } else {
                    // The task's exception becomes the cause, keeping its stack trace under a
                    // tagged message.
                    val exception =
                        Throwable("[FirebaseInstallationId] Unable to get installation ID", task.exception)
                    Timber.e(exception)
                }
            }
    }
}
