package com.syvidex.features.jago

import com.syvidex.bibitid.R
import com.syvidex.shared.TestAndroidKeyStore
import com.syvidex.shared.partner.StartedApp
import com.syvidex.shared.session.domain.DeviceIdUseCase
import java.security.Security
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
    private lateinit var started: StartedApp

    @Before
    fun start() {
        TestAndroidKeyStore.install()
        server.jago.registered = true
        started = StartedApp(server).start()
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
        started.send("getJagoStatus", "s-1")
        assertEquals("REGISTERED", started.reply("s-1").getJSONObject("data").getString("status"))
        started.send("getJagoBalance", "b-2")
        assertEquals(750_000.0, started.reply("b-2").getJSONObject("data").getDouble("balance"), 0.0)
    }

    @Test
    fun aBuyOrderMovesTheBalanceAndOpensThePartnerPage() {
        server.jago.balance = 500_000.0
        started.send("postOrderBuyNative", "o-1", """{"amount":150000}""")
        started.waitFor { R.id.jago_fragment.takeIf { it == started.destination() } }
        assertEquals(350_000.0, server.jago.balance, 0.0)
    }

    @Test
    fun aRefusedOrderAnswersThePageWithItsErrorCode() {
        server.jago.balance = 10_000.0
        started.send("postOrderBuyNative", "o-2", """{"amount":150000}""")
        assertEquals("INSUFFICIENT_BALANCE", started.reply("o-2").getJSONObject("error").getString("type"))
        assertEquals(10_000.0, server.jago.balance, 0.0)
    }

    @Test
    fun deviceEnrolmentStoresTheSignedDeviceKey() {
        started.send("enrollDeviceBankJago", "e-1")
        val deviceId = runBlocking { GlobalContext.get().get<DeviceIdUseCase>().getDeviceId() }
        // Kept under the device's id: an RSA-2048 signature made with the device key.
        val signed = started.waitFor { server.jago.devices[deviceId] }
        assertEquals(256, Base64.getMimeDecoder().decode(signed).size)
    }
}
