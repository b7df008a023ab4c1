package com.syvidex.features.jalteza

import android.os.Looper
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import app.auth.google.GoogleIdOptionHolder
import baseurl.BaseUrlRepository
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.syvidex.bibitid.R
import com.syvidex.bibitid.ui.BibitActivity
import com.syvidex.features.cyritra.presentation.bridge.BibitJavaScriptInterface
import com.syvidex.features.cyritra.presentation.bridge.BibitNativeWebView
import com.syvidex.features.cyritra.ui.CyriTraFragment
import com.syvidex.features.jalteza.imp.data.repository.SsoRepositoryImp
import com.syvidex.features.jalteza.imp.domain.JalteZaContract
import com.syvidex.shared.session.domain.DeviceIdUseCase
import com.syvidex.shared.session.domain.SessionRepository
import java.time.Duration
import java.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.BackEndServer
import stubs.GivenCredentialManager

/**
 * The page asks for a Google sign-in through the bridge's openSso on BibitActivity's web container; the app's Koin
 * (pointed at the stand-in back end) runs it against the stand-in account picker, and the host posts each step to
 * the page under openSso.
 */
@RunWith(RobolectricTestRunner::class)
class GoogleSignInTest {
    private val server = BackEndServer()
    private val picker = GivenCredentialManager()
    private lateinit var web: BibitNativeWebView
    private val replies = mutableListOf<String>()
    private val googleIdToken = jwt("""{"iss":"https://accounts.google.com","email":"rina@example.com","sub":"1077"}""")

    private fun jwt(payload: String) = listOf("""{"alg":"RS256"}""", payload, "sig")
        .joinToString(".") { Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray()) }

    /** The device's account picker is the stand-in; the native key that holds the Google client id can't be had. */
    private fun start(clientId: String?) {
        loadKoinModules(module {
            factory<CredentialManager> { picker }
            if (clientId != null) factory {
                SsoRepositoryImp(get(), get(), CoroutineScope(Dispatchers.IO).async {
                    GetCredentialRequest.Builder().addCredentialOption(GoogleIdOptionHolder(clientId).createOption()).build()
                }, get(), get(), get())
            } bind JalteZaContract::class
        })
        runBlocking {
            GlobalContext.get().get<BaseUrlRepository>().apply { setHostApiUrl(server.baseUrl); setHostUiUrl(server.baseUrl) }
        }
        val activity = Robolectric.buildActivity(BibitActivity::class.java).setup().get()
        web = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<CyriTraFragment>().single().bibitWebView!!
        repeat(20) { idle() }
        page().injectVariable()
        runBlocking { GlobalContext.get().get<SessionRepository>().setPlayerId("player-1") }
    }

    @After
    fun stop() = server.close()

    private fun page() = shadowOf(web).getJavascriptInterface("NativeInjection") as BibitJavaScriptInterface

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        Thread.sleep(20)
        shadowOf(web).lastEvaluatedJavascript?.takeIf { it.contains("\"id\":\"openSso\"") && replies.lastOrNull() != it }?.let { replies += it }
    }

    /** The data of the first openSso reply (loading steps included) that passes [check]. */
    private fun reply(check: (JSONObject) -> Boolean): JSONObject {
        repeat(200) {
            replies.map { JSONObject(it.substringAfter("JSON.stringify(").substringBeforeLast(")\n").substringBeforeLast(")")).getJSONObject("data") }
                .firstOrNull(check)?.let { return it }
            idle()
        }
        throw AssertionError("no such openSso reply: $replies")
    }

    private fun openSso(id: String) = page().sendFromWeb("""{"fn":"openSso","id":"$id","data":{}}""")

    @Test
    fun aSignInStartedByThePageReturnsTheSessionToThePage() {
        picker.credential = GoogleIdTokenCredential.Builder().setId("rina@example.com").setIdToken(googleIdToken).build()
        start("client-1.apps.example")

        openSso("sso-1")

        val answer = reply { it.has("data") }.getJSONObject("data").getJSONObject("data").getJSONObject("data")
        val signIn = server.ssoSignIns[answer.getString("access_token")]!!
        assertEquals(googleIdToken, signIn.token)
        assertEquals("player-1", signIn.notifId)
        assertEquals(runBlocking { GlobalContext.get().get<DeviceIdUseCase>().getDeviceId() }, signIn.deviceId)
        val option = picker.requests.single().credentialOptions.single()
        assertEquals("client-1.apps.example", option.requestData.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_SERVER_CLIENT_ID"))
    }

    @Test
    fun aCancelledSignInAnswersTheCancelAndReachesNoServer() {
        picker.credential = null
        start("client-1.apps.example")

        openSso("sso-2")

        // The last step the page hears ends the loading, with no session.
        reply { it.has("isLoading") && !it.getBoolean("isLoading") }
        assertEquals(1, picker.requests.size)
        assertTrue(server.ssoSignIns.isEmpty())
    }

    @Test
    fun withoutTheNativeClientIdTheSignInAnswersAnErrorAndAsksNoAccount() {
        picker.credential = GoogleIdTokenCredential.Builder().setId("rina@example.com").setIdToken(googleIdToken).build()
        start(null)

        openSso("sso-3")

        assertEquals("unknown_error", reply { it.has("error") }.getJSONObject("error").getString("type"))
        assertTrue(picker.requests.isEmpty())
        assertTrue(server.ssoSignIns.isEmpty())
    }
}
