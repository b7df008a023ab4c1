package com.syvidex.features.jago

import com.syvidex.bibitid.R
import com.syvidex.features.cyritra.ui.AppPage
import com.syvidex.features.jago.ui.JagoFragment
import com.syvidex.shared.TestAndroidKeyStore
import com.syvidex.shared.session.domain.DeviceIdUseCase
import java.security.Security
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import stubs.BackEndServer

/**
 * The partner bank's methods as the page calls them, through the app's start (BibitActivity's web
 * container) and the app's own API client, served by the stand-in back end.
 */
@RunWith(RobolectricTestRunner::class)
class JagoBridgeTest {
    private val server = BackEndServer()
    private lateinit var started: AppPage

    @Before
    fun start() {
        TestAndroidKeyStore.install()
        server.jago.registered = true
        started = AppPage(server).start()
    }

    @After
    fun stop() {
        Security.removeProvider("AndroidKeyStore")
        TestAndroidKeyStore.pairs.clear()
        server.close()
    }

    @Test
    fun statusAndBalanceComeFromTheBackEnd() {
        server.jago.balance = 750_000.0
        started.post("getJagoStatus", "s-1")
        assertEquals("REGISTERED", started.reply("s-1").getJSONObject("data").getString("status"))
        started.post("getJagoBalance", "b-2")
        assertEquals(750_000.0, started.reply("b-2").getJSONObject("data").getDouble("balance"), 0.0)
    }

    @Test
    fun aBuyOrderMovesTheBalanceAndOpensThePartnerPage() {
        server.jago.balance = 500_000.0
        started.post("postOrderBuyNative", "o-1", JSONObject().put("amount", 150000))
        started.await("the partner page") { R.id.jago_fragment.takeIf { it == started.destination() } }
        assertEquals(350_000.0, server.jago.balance, 0.0)
    }

    @Test
    fun backFromThePartnerPageReturnsToThePageWithoutOpeningItAgain() {
        server.jago.balance = 500_000.0
        started.post("postOrderBuyNative", "o-3", JSONObject().put("amount", 150000))
        started.await("the partner page") { R.id.jago_fragment.takeIf { it == started.destination() } }
        started.activity.onBackPressedDispatcher.onBackPressed()
        started.await("the web container") { R.id.bibit_ui_fragment.takeIf { it == started.destination() } }
        repeat(20) { started.idle() }
        // The page is on top again, and the order's partner page did not open a second time.
        assertEquals(R.id.bibit_ui_fragment, started.destination())
        assertTrue(started.fragments.none { it is JagoFragment })
    }

    @Test
    fun aRefusedOrderAnswersThePageWithItsErrorCode() {
        server.jago.balance = 10_000.0
        started.post("postOrderBuyNative", "o-2", JSONObject().put("amount", 150000))
        assertEquals("INSUFFICIENT_BALANCE", started.reply("o-2").getJSONObject("error").getString("type"))
        assertEquals(10_000.0, server.jago.balance, 0.0)
    }

    @Test
    fun deviceEnrolmentStoresTheSignedDeviceKey() {
        started.post("enrollDeviceBankJago", "e-1")
        val deviceId = runBlocking { GlobalContext.get().get<DeviceIdUseCase>().getDeviceId() }
        // Kept under the device's id: an RSA-2048 signature made with the device key.
        val signed = started.await("the enrolled device") { server.jago.devices[deviceId] }
        assertEquals(256, Base64.getMimeDecoder().decode(signed).size)
    }
}
