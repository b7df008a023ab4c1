package com.syvidex.features.biometric

import com.syvidex.shared.TestAndroidKeyStore
import android.os.Bundle
import android.os.Looper
import app.effect.BiometricFailure
import app.effect.SendData
import appinfo.AppConfig
import baseurl.BaseUrlProvider
import biometric.api.BiometricApi
import biometric.preferences.BiometricPreferencesKeyA
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.syvidex.core.tracker.ExternalTracker
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.features.biometric.data.local.datasource.BiometricLocalDataSource
import com.syvidex.features.biometric.data.local.datasource.BiometricMigrationLocalDataSource
import com.syvidex.features.biometric.data.remote.config.BiometricVersionRemoteConfig
import com.syvidex.features.biometric.data.remote.datasource.BiometricRemoteDataSource
import com.syvidex.features.biometric.data.repository.BiometricRepositoryImpl
import com.syvidex.features.biometric.data.repository.BiometricVersionRepositoryImpl
import com.syvidex.features.biometric.domain.BiometricEnrollUseCase
import com.syvidex.features.biometric.domain.BiometricMigrationUseCase
import com.syvidex.features.biometric.model.BiometricAuthError
import com.syvidex.features.biometric.model.BiometricAuthSuccess
import com.syvidex.libs.sentry.tracker.SentryTracker
import com.syvidex.shared.analytics.domain.CleverTapAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseEventLogger
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.keystore.domain.KeyStoreUseCase
import com.syvidex.shared.preferences
import com.syvidex.shared.session.domain.DeviceIdUseCase
import com.syvidex.shared.startTestKoin
import com.syvidex.libs.appsflyer.wrapper.AppsFlyerLibWrapper
import java.security.KeyStore
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.BackEndServer

/**
 * The enrolment the page starts (enrollBiometric) once the prompt has answered: a key pair is made
 * in the keystore and its public key sent to the back end; a failed prompt or a refused enrolment
 * leaves no key behind.
 */
@RunWith(RobolectricTestRunner::class)
class BiometricEnrollUseCaseTest {
    private val server = BackEndServer()
    private val alias = "USERKEY_9"
    private val tracker = TrackerHelper(object : ExternalTracker {
        override fun trackError(throwable: Throwable) = Unit
        override fun trackMessage(message: String) = Unit
    })
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var useCase: BiometricEnrollUseCase

    @Before
    fun start() = runBlocking {
        TestAndroidKeyStore.install()
        // The console publishes biometric version 2 (signing keys).
        FirebaseRemoteConfig.getInstance().apply { publish(mapOf("android_biometric_version" to "2")) }.fetchAndActivate()
        shadowOf(Looper.getMainLooper()).idle()
        startTestKoin(AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1"), module {
            single { Gson() }
            single { tracker }
        })
        firebaseAnalytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).apply { events.clear() }
        val analytics = AnalyticsHelper(
            object : AppsFlyerLibWrapper {
                override fun logEvent(eventName: String, eventValues: Map<String, Any?>?) = Unit
            },
            CleverTapAnalyticsUseCase(tracker) { null },
            FirebaseEventLogger(null) { Bundle() },
            FirebaseAnalyticsUseCase(firebaseAnalytics) { Bundle() },
            SentryTracker(),
        )
        val api = Retrofit.Builder().baseUrl(server.baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
            .create(BiometricApi::class.java)
        val migration = BiometricMigrationUseCase(
            analytics,
            BiometricVersionRepositoryImpl(
                BiometricVersionRemoteConfig(FirebaseRemoteConfig.getInstance(), preferences()),
                BiometricMigrationLocalDataSource(preferences()),
            ),
            KeyStoreUseCase(tracker),
            tracker,
        )
        val deviceIds = object : DeviceIdUseCase {
            override suspend fun getDeviceId() = "device-9"
            override suspend fun getInstallationId() = "install-9"
        }
        useCase = BiometricEnrollUseCase(
            analytics,
            BaseUrlProvider(preferences(), { "https://app.bibit.invalid/" }, { "" }, { server.baseUrl }, { "" }),
            migration,
            BiometricRepositoryImpl(BiometricLocalDataSource(preferences()), BiometricRemoteDataSource(CompletableDeferred(api))),
            deviceIds,
        )
    }

    @After
    fun stop() {
        server.close()
        stopKoin()
    }

    private fun keyStored() = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.containsAlias(alias)

    @Test
    fun aSucceededPromptEnrolsTheKeyAndTheServerKeepsItsPublicKey() = runBlocking {
        SharedPreferencesStore.commitValueForKey(preferences(), BiometricPreferencesKeyA, "secure-key-from-page")

        val answers = useCase.onBiometricAuthResult(alias, BiometricAuthSuccess).toList().filterNotNull()

        assertEquals(listOf(SendData("enrollBiometric", mapOf("error" to ""))), answers)
        assertTrue(keyStored())
        val publicKey = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.getCertificate(alias).publicKey
        assertEquals(publicKey.encoded.toList(), java.util.Base64.getMimeDecoder().decode(server.biometricKeys["device-9"]).toList())
        assertEquals(true, useCase.biometricMigrationUseCase.isEligible(alias))
    }

    @Test
    fun aRefusedEnrolmentAnswersTheErrorAndRemovesTheKey() = runBlocking {
        // No secure key came from the page: the back end refuses the enrolment.
        val answers = useCase.onBiometricAuthResult(alias, BiometricAuthSuccess).toList().filterNotNull()

        val error = ((answers.single() as SendData).data as Map<*, *>)["error"] as String
        assertTrue(error.isNotEmpty())
        assertFalse(keyStored())
        assertTrue(server.biometricKeys.isEmpty())
    }

    @Test
    fun aCancelledPromptAnswersItsErrorCodeAndLogsTheCancel() = runBlocking {
        useCase.biometricMigrationUseCase.getPublicKey(alias)

        val answers = useCase.onBiometricAuthResult(alias, BiometricAuthError(13)).toList()

        assertEquals(listOf(BiometricFailure(13)), answers)
        assertFalse(keyStored())
        assertTrue(firebaseAnalytics.events.any { it.name == "profile_index_action" })
        assertTrue(server.biometricKeys.isEmpty())
    }
}
