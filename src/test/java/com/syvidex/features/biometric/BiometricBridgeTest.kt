package com.syvidex.features.biometric

import android.hardware.biometrics.BiometricManager as PlatformBiometricManager
import android.os.Bundle
import android.os.Looper
import androidx.biometric.BiometricPrompt
import app.effect.BiometricCancelled
import app.effect.Effect
import app.effect.ShowBiometricDialog
import appinfo.AppConfig
import baseurl.BaseUrlProvider
import baseurl.BaseUrlRepository
import biometric.BiometricMethodHandlers
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.syvidex.core.tracker.ExternalTracker
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.features.biometric.model.BiometricAuthResult
import com.syvidex.features.biometric.module.BiometricModule
import com.syvidex.features.biometric.presentation.BiometricViewModel
import com.syvidex.features.biometric.ui.AuthenticationResultForwarder
import com.syvidex.features.cyritra.presentation.bridge.BibitWebViewConnection
import com.syvidex.libs.appsflyer.wrapper.AppsFlyerLibWrapper
import com.syvidex.libs.sentry.tracker.SentryTracker
import com.syvidex.shared.TestAndroidKeyStore
import com.syvidex.shared.analytics.domain.CleverTapAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseEventLogger
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.keystore.domain.KeyStoreUseCase
import com.syvidex.shared.preferences
import com.syvidex.shared.session.domain.DeviceIdUseCase
import com.syvidex.shared.session.domain.SessionUseCase
import com.syvidex.shared.session.module.SessionModule
import com.syvidex.shared.startTestKoin
import java.security.KeyStore
import java.time.Duration
import java.security.Security
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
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
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.BackEndServer

/**
 * The page's biometric methods through BiometricMethodHandlers as biometricModule wires them; the
 * replies are the view model's resultEvent, posted to the page as the web container does. The
 * prompt is the one the view model asks for; the test answers through its callback.
 */
@RunWith(RobolectricTestRunner::class)
class BiometricBridgeTest {
    private val server = BackEndServer()
    private val app = RuntimeEnvironment.getApplication()
    private val scripts = LinkedBlockingQueue<String>()
    private val prompts = LinkedBlockingQueue<Effect>()
    private val connection = BibitWebViewConnection(object : BibitWebViewConnection.Listener {
        override fun evaluateScript(javascript: String, message: String) { scripts.add(javascript) }
        override fun isActive() = true
    })
    private lateinit var viewModel: BiometricViewModel
    private lateinit var deviceId: String

    @Before
    fun start() = runBlocking {
        TestAndroidKeyStore.install()
        // The device's ANDROID_ID, the device id that enrolment sends (Robolectric sets none).
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        FirebaseRemoteConfig.getInstance().apply { publish(mapOf("android_biometric_version" to "2")) }.fetchAndActivate()
        shadowOf(Looper.getMainLooper()).idle()
        val tracker = TrackerHelper(object : ExternalTracker {
            override fun trackError(throwable: Throwable) = Unit
            override fun trackMessage(message: String) = Unit
        })
        val retrofit = Retrofit.Builder().baseUrl(server.baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
        startTestKoin(AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1"), SessionModule.getSessionModule(), BiometricModule.getModule(), module {
            single { Gson() }
            single { tracker }
            single { SentryTracker() }
            single { FirebaseRemoteConfig.getInstance() }
            single { app.contentResolver }
            single { KeyStoreUseCase(tracker) }
            single<BaseUrlRepository> { BaseUrlProvider(get(), { "https://app.bibit.invalid/" }, { "" }, { server.baseUrl }, { "" }) }
            factory<Deferred<Retrofit>>(named("BIBIT_BASE")) { CompletableDeferred(retrofit) }
            single {
                AnalyticsHelper(
                    object : AppsFlyerLibWrapper {
                        override fun logEvent(eventName: String, eventValues: Map<String, Any?>?) = Unit
                    },
                    CleverTapAnalyticsUseCase(tracker) { null },
                    FirebaseEventLogger(null) { Bundle() },
                    FirebaseAnalyticsUseCase(FirebaseAnalytics.getInstance(app)) { Bundle() },
                    SentryTracker(),
                )
            }
        })
        val koin = GlobalContext.get()
        koin.get<SessionUseCase>().savePlayerId("7")
        deviceId = koin.get<DeviceIdUseCase>().getDeviceId()
        viewModel = koin.get()
        // As CyriTraFragment joins them: the group on the connection, resultEvent posted to the page.
        connection.registerMethodHandlers(BiometricMethodHandlers(koin.get(), viewModel) { koin.get<BaseUrlRepository>().onGetBaseUrl() }.handlers())
        viewModel.resultEvent.observeForever { event -> event.consume()?.let(connection::postMessage) }
        viewModel.setupResult.observeForever { event -> event.consume()?.let(prompts::add) }
    }

    @After
    fun stop() {
        Security.removeProvider("AndroidKeyStore")
        TestAndroidKeyStore.pairs.clear()
        stopKoin()
        server.close()
    }

    /**
     * The view model runs on the main looper, whose clock Robolectric only moves when told: the
     * remote-config read behind the biometric version (FirebaseRemoteConfigExt.getAsyncValue) waits
     * with delay() on Main, so the clock is moved on as a device's would be, not just idled.
     */
    private fun <T> await(take: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            take()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("nothing came")
    }

    /** The detail of the next "bibitnativebridge" event posted to the page. */
    private fun nextReply(): JSONObject = await { scripts.poll() }.let {
        JSONObject(it.substringAfter("JSON.stringify(").substringBeforeLast(")\n").substringBeforeLast(")"))
    }

    /** What BiometricDelegateImp does with the prompt the view model asks for: its callback answers, the result goes back. */
    private fun answerPrompt(errorCode: Int? = null) {
        val dialog = await { prompts.poll() } as ShowBiometricDialog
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

    private fun enrol(): JSONObject {
        connection.receiveMessage("""{"fn":"enrollBiometric","id":"e-1","data":{"secureKey":"sk","userId":7}}""")
        answerPrompt()
        return nextReply()
    }

    private fun setupCheck(): Int {
        connection.receiveMessage("""{"fn":"challengeBiometric","id":"s-1","data":{"userId":7}}""")
        return nextReply().getInt("data")
    }

    @Test
    fun enrolmentStoresAKeyWhosePublicHalfTheServerKeeps() {
        val reply = enrol()

        assertEquals("e-1", reply.getString("id"))
        // The enrolment's answer carries an empty error on success.
        assertEquals(reply.toString(), "", reply.getJSONObject("data").getString("error"))
        val stored = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.getCertificate("USERKEY_7")
        assertNotNull(stored)
        assertEquals(android.util.Base64.encodeToString(stored.publicKey.encoded, android.util.Base64.DEFAULT), server.biometricKeys[deviceId])
        assertEquals("sk", server.biometricSecureKeys[deviceId])
        assertEquals(1, setupCheck())
    }

    @Test
    fun aLoginSignsTheServersChallenge() {
        enrol()

        connection.receiveMessage("""{"fn":"checkBiometric","id":"c-1","data":{"user_id":"7","device_token":"$deviceId"}}""")
        answerPrompt()

        val reply = nextReply()
        assertEquals("c-1", reply.getString("id"))
        assertFalse(reply.toString(), reply.has("error"))
    }

    @Test
    fun aFailedPromptAnswersThePageWithItsError() {
        connection.receiveMessage("""{"fn":"checkBiometric","id":"c-2","data":{"user_id":"7","device_token":"$deviceId"}}""")
        answerPrompt(BiometricPrompt.ERROR_LOCKOUT)

        val reply = nextReply()
        assertEquals("c-2", reply.getString("id"))
        assertEquals(BiometricPrompt.ERROR_LOCKOUT, reply.getInt("error"))
    }

    @Test
    fun aDeviceTokenTheServerDoesNotKnowIsRefused() {
        enrol()

        connection.receiveMessage("""{"fn":"checkBiometric","id":"c-3","data":{"user_id":"7","device_token":"another-device"}}""")
        answerPrompt()

        val reply = nextReply()
        assertEquals("c-3", reply.getString("id"))
        assertTrue(reply.toString(), reply.has("error"))
    }

    @Test
    fun cancelRemovesTheSetup() {
        enrol()

        connection.receiveMessage("""{"fn":"cancelBiometric","id":"x-1","data":{}}""")

        assertEquals("x-1", nextReply().getString("id"))
        await { TestAndroidKeyStore.pairs.takeIf { !it.containsKey("USERKEY_7") } }
        assertEquals(0, setupCheck())
    }

    @Test
    fun disableClosesThePromptInProgress() {
        connection.receiveMessage("""{"fn":"enrollBiometric","id":"e-2","data":{"secureKey":"sk","userId":7}}""")
        assertTrue(await { prompts.poll() } is ShowBiometricDialog)
        assertEquals(true, viewModel.actionState.value)

        connection.receiveMessage("""{"fn":"disableBiometric","id":"d-1","data":{}}""")

        assertEquals(BiometricCancelled.INSTANCE, await { prompts.poll() })
        await { viewModel.actionState.value?.takeIf { !it } }
    }

    @Test
    fun aDeviceWithoutBiometricsAnswersNotAvailable() {
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(PlatformBiometricManager::class.java)).setCanAuthenticate(false)

        connection.receiveMessage("""{"fn":"checkBiometricSetup","id":"a-1","data":{}}""")

        val reply = nextReply()
        assertEquals("a-1", reply.getString("id"))
        assertFalse(reply.getBoolean("data"))
    }
}
