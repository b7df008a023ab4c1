package com.syvidex.features.biometric

import com.syvidex.shared.TestAndroidKeyStore
import app.network.Resource
import appinfo.AppConfig
import biometric.api.BiometricApi
import biometric.model.BiometricChallengeRequest
import biometric.model.BiometricEnrollRequest
import biometric.model.BiometricVerifyRequest
import biometric.preferences.BiometricPreferencesKeyA
import com.google.gson.Gson
import com.syvidex.core.tracker.ExternalTracker
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.features.biometric.data.local.datasource.BiometricLocalDataSource
import com.syvidex.features.biometric.data.remote.datasource.BiometricRemoteDataSource
import com.syvidex.features.biometric.data.repository.BiometricRepositoryImpl
import com.syvidex.shared.keystore.domain.KeyStoreUseCase
import com.syvidex.shared.preferences
import com.syvidex.shared.startTestKoin
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.BackEndServer

/**
 * Enrolment sends the public key of a key pair made in the keystore to the back end, which keeps
 * it; a login signs the server's challenge with that key and the server's check passes (and fails
 * for a signature made with another key).
 */
@RunWith(RobolectricTestRunner::class)
class BiometricEnrolmentTest {
    private val server = BackEndServer()

    @After
    fun stop() {
        server.close()
        stopKoin()
    }

    @Test
    fun theServerKeepsTheEnrolledKeyAndAcceptsOnlyChallengesSignedWithIt() = runBlocking {
        TestAndroidKeyStore.install()
        val tracker = TrackerHelper(object : ExternalTracker {
            override fun trackError(throwable: Throwable) {}
            override fun trackMessage(message: String) {}
        })
        startTestKoin(AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1"), module {
            single { Gson() }
            single { tracker }
        })
        val api = Retrofit.Builder().baseUrl(server.baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
            .create(BiometricApi::class.java)
        val repository = BiometricRepositoryImpl(BiometricLocalDataSource(preferences()), BiometricRemoteDataSource(CompletableDeferred(api)))
        val keyStore = KeyStoreUseCase(tracker)
        SharedPreferencesStore.commitValueForKey(preferences(), BiometricPreferencesKeyA, "secure-key-from-page")

        val publicKey = keyStore.getPublicKeyBase64("USERKEY_7", KeyStoreUseCase.buildSigningSpec("USERKEY_7"))
        val enrolled = repository.enrollBiometric(BiometricEnrollRequest("device-1", "install-1", publicKey)).last()
        assertEquals(Resource.Status.SUCCESS, enrolled.status)
        assertEquals(publicKey, server.biometricKeys["device-1"])
        assertEquals("secure-key-from-page", server.biometricSecureKeys["device-1"])

        suspend fun login(alias: String): Resource.Status {
            val challenge = repository.getChallengeKey(BiometricChallengeRequest("device-1"), 2).last().data!!.challengeKey
            val signature = keyStore.signData(alias, challenge)
            return repository.verifyDecryptedData(BiometricVerifyRequest(challenge = challenge, deviceToken = "device-1", key = signature), 2).last().status
        }
        assertEquals(Resource.Status.SUCCESS, login("USERKEY_7"))
        assertEquals(Resource.Status.ERROR, login("USERKEY_OTHER"))
    }
}
