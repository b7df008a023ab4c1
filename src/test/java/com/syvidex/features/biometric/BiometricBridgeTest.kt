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

    private fun <T> await(take: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            take()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("nothing came")
    }

    /** The detail of the next "bibitnativebridge" event posted to the page. */
    private fun nextReply(): JSONObject = await { scripts.poll() }.let {
        JSONObject(it.substringAfter("JSON.stringify(").substringBeforeLast(")\n").substringBeforeLast(")"))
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
