package com.syvidex.features.biometric

import android.hardware.biometrics.BiometricManager as PlatformBiometricManager
import androidx.biometric.BiometricPrompt
import app.effect.BiometricCancelled
import app.effect.Effect
import app.effect.ShowBiometricDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syvidex.features.biometric.presentation.BiometricViewModel
import com.syvidex.features.biometric.ui.AuthenticationResultForwarder
import com.syvidex.features.cyritra.ui.AppPage
import com.syvidex.shared.TestAndroidKeyStore
import com.syvidex.shared.session.domain.DeviceIdUseCase
import com.syvidex.shared.session.domain.SessionUseCase
import java.security.KeyStore
import java.security.Security
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

/**
 * The page's biometric methods through the app's web container (BiometricMethodHandlers on the app's Koin, the
 * API on the stand-in server). The keystore is the test's provider (a device service); the prompt the view model
 * asks for is answered through the callback the prompt delegate hands it.
 */
@RunWith(RobolectricTestRunner::class)
class BiometricBridgeTest {
    private val page = AppPage()
    private val app = RuntimeEnvironment.getApplication()
    private val prompts = LinkedBlockingQueue<Effect>()
    private lateinit var viewModel: BiometricViewModel
    private lateinit var deviceId: String

    @Before
    fun start() {
        TestAndroidKeyStore.install()
        // The device's ANDROID_ID, the device id that enrolment sends (Robolectric sets none).
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        FirebaseRemoteConfig.getInstance().apply { publish(mapOf("android_biometric_version" to "2")) }.fetchAndActivate()
        FirebaseAnalytics.getInstance(app).events.clear()
        page.start()
        val koin = GlobalContext.get()
        runBlocking {
            koin.get<SessionUseCase>().savePlayerId("7")
            deviceId = koin.get<DeviceIdUseCase>().getDeviceId()
        }
        viewModel = page.fragment.biometricViewModel
        viewModel.setupResult.observeForever { event -> event?.peek()?.let(prompts::add) }
    }

    @After
    fun stop() {
        Security.removeProvider("AndroidKeyStore")
        TestAndroidKeyStore.pairs.clear()
        page.close()
    }

    /** What the prompt delegate does with the prompt the view model asks for: its callback answers, the result goes back. */
    private fun answerPrompt(errorCode: Int? = null) {
        val dialog = page.await("the prompt") { prompts.poll() } as ShowBiometricDialog
        val result = runBlocking {
            callbackFlow {
                val callback = AuthenticationResultForwarder(this)
                if (errorCode != null) callback.onAuthenticationError(errorCode, "prompt error")
                else callback.onAuthenticationSucceeded(
                    BiometricPrompt.AuthenticationResult::class.java
                        .getDeclaredConstructor(BiometricPrompt.CryptoObject::class.java, Int::class.java)
                        .apply { isAccessible = true }.newInstance(null, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC),
                )
                awaitClose {}
            }.first()
        }
        viewModel.onBiometricAuthResult(dialog.modelView.id, dialog.userId, dialog.modelView.deviceToken, result)
    }

    private fun enrol(secureKey: String? = "sk"): JSONObject {
        page.post("enrollBiometric", "e-1", JSONObject().put("userId", 7).apply { secureKey?.let { put("secureKey", it) } })
        answerPrompt()
        return page.reply("e-1")
    }

    private fun setupCheck(id: String) = page.send("challengeBiometric", id, JSONObject().put("userId", 7)).getInt("data")

    private fun keyStored() = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.containsAlias("USERKEY_7")

    @Test
    fun enrolmentStoresAKeyWhosePublicHalfTheServerKeeps() {
        val reply = enrol()

        // The enrolment's answer carries an empty error on success.
        assertEquals(reply.toString(), "", reply.getJSONObject("data").getString("error"))
        val stored = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.getCertificate("USERKEY_7")
        assertNotNull(stored)
        assertEquals(android.util.Base64.encodeToString(stored.publicKey.encoded, android.util.Base64.DEFAULT), page.server.biometricKeys[deviceId])
        assertEquals("sk", page.server.biometricSecureKeys[deviceId])
        assertEquals(1, setupCheck("s-1"))
    }

    @Test
    fun aRefusedEnrolmentAnswersTheErrorAndRemovesTheKey() {
        // No secure key came from the page: the back end refuses the enrolment.
        assertTrue(enrol(secureKey = null).getJSONObject("data").getString("error").isNotEmpty())
        assertFalse(keyStored())
        assertTrue(page.server.biometricKeys.isEmpty())
    }

    @Test
    fun aCancelledEnrolmentPromptLeavesNoKeyAndLogsTheCancel() {
        page.post("enrollBiometric", "e-2", JSONObject().put("secureKey", "sk").put("userId", 7))
        answerPrompt(BiometricPrompt.ERROR_USER_CANCELED)

        page.await("the cancel logged") { FirebaseAnalytics.getInstance(app).events.firstOrNull { it.name == "profile_index_action" } }
        assertFalse(keyStored())
        assertTrue(page.server.biometricKeys.isEmpty())
    }

    @Test
    fun aLoginSignsTheServersChallenge() {
        enrol()

        page.post("checkBiometric", "c-1", JSONObject().put("user_id", "7").put("device_token", deviceId))
        answerPrompt()

        val reply = page.reply("c-1")
        assertFalse(reply.toString(), reply.has("error"))
    }

    @Test
    fun aFailedPromptAnswersThePageWithItsError() {
        page.post("checkBiometric", "c-2", JSONObject().put("user_id", "7").put("device_token", deviceId))
        answerPrompt(BiometricPrompt.ERROR_LOCKOUT)

        assertEquals(BiometricPrompt.ERROR_LOCKOUT, page.reply("c-2").getInt("error"))
    }

    @Test
    fun aDeviceTokenTheServerDoesNotKnowIsRefused() {
        enrol()

        page.post("checkBiometric", "c-3", JSONObject().put("user_id", "7").put("device_token", "another-device"))
        answerPrompt()

        val reply = page.reply("c-3")
        assertTrue(reply.toString(), reply.has("error"))
    }

    @Test
    fun cancelRemovesTheSetup() {
        enrol()

        page.send("cancelBiometric", "x-1", JSONObject())
        page.await("the key removed") { TestAndroidKeyStore.pairs.takeIf { !it.containsKey("USERKEY_7") } }
        assertEquals(0, setupCheck("s-2"))
    }

    @Test
    fun disableClosesThePromptInProgress() {
        page.post("enrollBiometric", "e-3", JSONObject().put("secureKey", "sk").put("userId", 7))
        assertTrue(page.await("the prompt") { prompts.poll() } is ShowBiometricDialog)
        assertEquals(true, viewModel.actionState.value)

        page.post("disableBiometric", "d-1", JSONObject())

        assertEquals(BiometricCancelled.INSTANCE, page.await("the cancel") { prompts.poll() })
        page.await("the prompt closed") { viewModel.actionState.value?.takeIf { !it } }
    }

    @Test
    fun aDeviceWithoutBiometricsAnswersNotAvailable() {
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(PlatformBiometricManager::class.java)).setCanAuthenticate(false)

        assertFalse(page.send("checkBiometricSetup", "a-1", JSONObject()).getBoolean("data"))
    }
}
