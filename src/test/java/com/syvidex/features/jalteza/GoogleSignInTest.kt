package com.syvidex.features.jalteza

import android.os.Bundle
import android.os.Looper
import app.sso.OpenSsoProvider
import appinfo.AppConfig
import appinfo.DeviceInfo2
import baseurl.BaseUrlProvider
import baseurl.BaseUrlRepository
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.syvidex.core.tracker.ExternalTracker
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.features.cyritra.model.PostMessage
import com.syvidex.features.cyritra.presentation.bridge.BibitWebViewConnection
import com.syvidex.features.jalteza.domain.SsoLaunchRequest
import com.syvidex.features.jalteza.imp.data.repository.SsoRepositoryImp
import com.syvidex.features.jalteza.imp.domain.JalteZaContract
import com.syvidex.features.jalteza.imp.module.JalteZaModule
import com.syvidex.features.jalteza.imp.presentation.JalteZaViewModel
import app.auth.google.GoogleIdOptionHolder
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import com.syvidex.libs.appsflyer.wrapper.AppsFlyerLibWrapper
import com.syvidex.libs.sentry.tracker.SentryTracker
import com.syvidex.shared.analytics.domain.CleverTapAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseEventLogger
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.preferences
import com.syvidex.shared.session.data.local.datasource.SessionLocalDataSource
import com.syvidex.shared.session.data.remote.config.IdleTimerEnabledRemoteConfig
import com.syvidex.shared.session.data.repository.SessionRepositoryImpl
import com.syvidex.shared.session.domain.DeviceIdUseCase
import com.syvidex.shared.session.domain.SessionRepository
import com.syvidex.shared.startTestKoin
import encoding.CipherDecryptor
import encoding.KeyMapper
import java.util.Base64
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.BackEndServer
import stubs.GivenCredentialManager

/**
 * The page asks for a Google sign-in through the bridge's openSso; the app's Koin module, view
 * model and use case run it against the stand-in account picker and the stand-in back end, and the
 * host (BibitActivity's delegate, not written yet) hands each result back to the page, as here.
 */
@RunWith(RobolectricTestRunner::class)
class GoogleSignInTest {
    private val server = BackEndServer()
    private val picker = GivenCredentialManager()
    private val scripts = LinkedBlockingQueue<String>()
    private val connection = BibitWebViewConnection(object : BibitWebViewConnection.Listener {
        override fun evaluateScript(javascript: String, message: String) { scripts.add(javascript) }
        override fun isActive() = true
    })
    private val host = CoroutineScope(Dispatchers.Unconfined)
    private val googleIdToken = jwt("""{"iss":"https://accounts.google.com","email":"rina@example.com","sub":"1077"}""")

    private fun jwt(payload: String) = listOf("""{"alg":"RS256"}""", payload, "sig")
        .joinToString(".") { Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray()) }

    /** The native key that holds the Google client id can't be had: a test gives the request the module would build. */
    private fun withClientId() = module {
        factory {
            SsoRepositoryImp(get(), get(), CoroutineScope(Dispatchers.IO).async {
                GetCredentialRequest.Builder().addCredentialOption(GoogleIdOptionHolder("client-1.apps.example").createOption()).build()
            }, get(), get(), get())
        } bind JalteZaContract::class
    }

    private fun start(vararg extra: org.koin.core.module.Module) {
        startTestKoin(AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1"), JalteZaModule.getModule(), module {
            single { Gson() }
            single<CredentialManager> { picker }
            single<KeyMapper>(named("NATIVE_KEY_MAPPER")) { CipherDecryptor() }
            single<BaseUrlRepository> { BaseUrlProvider(get(), { "" }, { "" }, { "https://api.bibit.invalid/" }, { "" }) }
            single(named("BIBIT_BASE")) {
                CoroutineScope(Dispatchers.IO).async {
                    Retrofit.Builder().baseUrl(get<BaseUrlRepository>().getBaseApiUrl())
                        .addConverterFactory(GsonConverterFactory.create()).build()
                }
            }
            single { DeviceInfo2("Pixel 8", "Google", "35", "15", 35) }
            single<DeviceIdUseCase> {
                object : DeviceIdUseCase {
                    override suspend fun getDeviceId() = "device-1"
                    override suspend fun getInstallationId() = "install-1"
                }
            }
            single<SessionRepository> {
                SessionRepositoryImpl(IdleTimerEnabledRemoteConfig(FirebaseRemoteConfig.getInstance(), get()), SessionLocalDataSource(get()))
            }
            single {
                AnalyticsHelper(
                    object : AppsFlyerLibWrapper {
                        override fun logEvent(eventName: String, eventValues: Map<String, Any?>?) = Unit
                    },
                    CleverTapAnalyticsUseCase(TrackerHelper(object : ExternalTracker {
                        override fun trackError(throwable: Throwable) = Unit
                        override fun trackMessage(message: String) = Unit
                    })) { null },
                    FirebaseEventLogger(null) { Bundle() },
                    FirebaseAnalyticsUseCase(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())) { Bundle() },
                    SentryTracker(),
                )
            }
        }, *extra)
        runBlocking {
            GlobalContext.get().get<BaseUrlRepository>().setHostApiUrl(server.baseUrl)
            GlobalContext.get().get<SessionRepository>().setPlayerId("player-1")
        }
        // What the host wires: openSso launches the view model's sign-in; each result goes to the page.
        val viewModel = GlobalContext.get().get<JalteZaViewModel>()
        viewModel.eventFlow.onEach { connection.postMessage(PostMessage("openSso", it)) }.launchIn(host)
        connection.registerMethodHandlers(OpenSsoProvider {
            viewModel.launchSso(SsoLaunchRequest("BibitWebView/1.0", { RuntimeEnvironment.getApplication() }))
        }.handlers())
    }

    @After
    fun stop() {
        host.cancel()
        server.close()
        stopKoin()
    }

    /** The data of the next reply that carries some (loading steps included), waiting on the main looper. */
    private fun nextData(): JSONObject {
        val until = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            val script = scripts.poll() ?: run { Thread.sleep(20); null } ?: continue
            val detail = JSONObject(script.substringAfter("JSON.stringify(").substringBeforeLast(")\n").substringBeforeLast(")"))
            return detail.getJSONObject("data")
        }
        throw AssertionError("no reply was posted")
    }

    private fun nextDataMatching(check: (JSONObject) -> Boolean): JSONObject {
        while (true) nextData().let { if (check(it)) return it }
    }

    @Test
    fun aSignInStartedByThePageReturnsTheSessionToThePage() {
        picker.credential = GoogleIdTokenCredential.Builder().setId("rina@example.com").setIdToken(googleIdToken).build()
        start(withClientId())

        connection.receiveMessage("""{"fn":"openSso","id":"sso-1","data":{}}""")

        assertEquals(true, nextData().getBoolean("isLoading"))
        val answer = nextDataMatching { it.has("data") }.getJSONObject("data").getJSONObject("data").getJSONObject("data")
        val signIn = server.ssoSignIns[answer.getString("access_token")]!!
        assertEquals(googleIdToken, signIn.token)
        assertEquals("player-1", signIn.notifId)
        assertEquals("device-1", signIn.deviceId)
        assertEquals("Google; Pixel 8; 15", signIn.phoneModel)
        val option = picker.requests.single().credentialOptions.single()
        assertEquals("client-1.apps.example", option.requestData.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_SERVER_CLIENT_ID"))
    }

    @Test
    fun aCancelledSignInAnswersTheCancelAndReachesNoServer() {
        picker.credential = null
        start(withClientId())

        connection.receiveMessage("""{"fn":"openSso","id":"sso-2","data":{}}""")

        assertEquals(true, nextData().getBoolean("isLoading"))
        assertEquals(false, nextData().getBoolean("isLoading"))
        assertTrue(server.ssoSignIns.isEmpty())
    }

    @Test
    fun withoutTheNativeClientIdTheSignInAnswersAnErrorAndAsksNoAccount() {
        picker.credential = GoogleIdTokenCredential.Builder().setId("rina@example.com").setIdToken(googleIdToken).build()
        start()

        connection.receiveMessage("""{"fn":"openSso","id":"sso-3","data":{}}""")

        val error = nextDataMatching { it.has("error") }.getJSONObject("error")
        assertEquals("unknown_error", error.getString("type"))
        assertTrue(picker.requests.isEmpty())
        assertTrue(server.ssoSignIns.isEmpty())
    }
}
