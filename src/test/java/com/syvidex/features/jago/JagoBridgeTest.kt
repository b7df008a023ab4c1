package com.syvidex.features.jago

import com.syvidex.shared.TestAndroidKeyStore
import android.os.Bundle
import android.os.Looper
import appinfo.AppConfig
import appinfo.DeviceInfo2
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.lyft.kronos.AndroidClockFactory
import com.syvidex.core.tracker.ExternalTracker
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.features.cyritra.presentation.bridge.BibitWebViewConnection
import com.syvidex.features.jago.data.remote.datasource.JagoRemoteDataSource
import com.syvidex.features.jago.data.repository.JagoRepositoryImpl
import com.syvidex.features.jago.domain.JagoAccountUseCase
import com.syvidex.features.jago.domain.JagoBuyUseCase
import com.syvidex.features.jago.domain.JagoRecurringUseCase
import com.syvidex.features.jago.domain.JagoSellUseCase
import com.syvidex.features.jago.domain.JagoStampDutyUseCase
import com.syvidex.features.jago.domain.JagoUseCase
import com.syvidex.features.jago.presentation.JagoViewModel
import com.syvidex.libs.appsflyer.wrapper.AppsFlyerLibWrapper
import com.syvidex.libs.sentry.tracker.SentryTracker
import com.syvidex.shared.analytics.domain.CleverTapAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseEventLogger
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.keystore.domain.KeyStoreUseCase
import com.syvidex.shared.resource.ResourceHelper
import com.syvidex.shared.session.domain.DeviceIdUseCase
import com.syvidex.shared.session.domain.SessionUseCase
import com.syvidex.shared.session.module.SessionModule
import com.syvidex.shared.startTestKoin
import jago.JagoMethodHandlers
import jago.model.JagoAction
import jago.model.NavigateToPartner
import jago.partner.JagoPartnerResultHandler
import com.syvidex.shared.partner.model.PartnerResultModel
import jago.model.SendError
import jago.model.SendResponse
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import java.security.Security
import java.util.Base64
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import service.JagoService
import stubs.BackEndServer

/**
 * The partner bank's methods as the page calls them through the bridge, served by the stand-in
 * back end; the page's replies are the actions the view model hands the web container.
 */
@RunWith(RobolectricTestRunner::class)
class JagoBridgeTest {
    private val server = BackEndServer()
    private val app = RuntimeEnvironment.getApplication()
    private val connection = BibitWebViewConnection(object : BibitWebViewConnection.Listener {
        override fun evaluateScript(javascript: String, message: String) = Unit
        override fun isActive() = true
    })
    private lateinit var viewModel: JagoViewModel

    @Before
    fun start() {
        TestAndroidKeyStore.install()
        val tracker = TrackerHelper(object : ExternalTracker {
            override fun trackError(throwable: Throwable) = Unit
            override fun trackMessage(message: String) = Unit
        })
        startTestKoin(AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1"), SessionModule.getSessionModule(), module {
            single { Gson() }
            single { tracker }
            single { SentryTracker() }
            single { FirebaseRemoteConfig.getInstance() }
            single { app.contentResolver }
        })
        val koin = GlobalContext.get()
        val analytics = AnalyticsHelper(
            object : AppsFlyerLibWrapper {
                override fun logEvent(eventName: String, eventValues: Map<String, Any?>?) = Unit
            },
            CleverTapAnalyticsUseCase(tracker) { null },
            FirebaseEventLogger(null) { Bundle() },
            FirebaseAnalyticsUseCase(FirebaseAnalytics.getInstance(app)) { Bundle() },
            SentryTracker(),
        )
        val service = Retrofit.Builder().baseUrl(server.baseUrl).addConverterFactory(GsonConverterFactory.create())
            .build().create(JagoService::class.java)
        val useCase = JagoUseCase(
            KeyStoreUseCase(tracker), AndroidClockFactory.createKronosClock(app), ResourceHelper(app),
            koin.get<SessionUseCase>(), analytics, koin.get<DeviceIdUseCase>(),
            DeviceInfo2("Pixel 8", "Google", "35", "15", 35),
            JagoRepositoryImpl(JagoRemoteDataSource(CompletableDeferred(service)), Gson()),
        )
        viewModel = JagoViewModel(
            JagoAccountUseCase(useCase), JagoBuyUseCase(tracker, useCase), JagoRecurringUseCase(useCase),
            JagoSellUseCase(useCase, ResourceHelper(app)), JagoStampDutyUseCase(useCase), useCase,
        )
        connection.registerMethodHandlers(JagoMethodHandlers(viewModel).handlers())
        server.jago.registered = true
    }

    @After
    fun stop() {
        Security.removeProvider("AndroidKeyStore")
        TestAndroidKeyStore.pairs.clear()
        stopKoin()
        server.close()
    }

    /** Sends the page's message and waits for the view model's answer to it. */
    private fun call(fn: String, id: String, data: String = "{}"): JagoAction {
        val before = viewModel.liveData.value
        connection.receiveMessage("""{"fn":"$fn","id":"$id","data":$data}""")
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            viewModel.liveData.value?.takeIf { it !== before }?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no answer to $fn")
    }

    @Test
    fun statusAndBalanceComeFromTheBackEnd() {
        server.jago.balance = 750_000.0
        val status = call("getJagoStatus", "s-1") as SendResponse
        assertEquals("s-1", status.response.first)
        assertEquals("REGISTERED", status.response.second!!["status"].asString)
        val balance = call("getJagoBalance", "b-2") as SendResponse
        assertEquals(750_000.0, balance.response.second!!["balance"].asDouble, 0.0)
    }

    @Test
    fun aBuyOrderIsPlacedAndTheBalanceMovesByItsAmount() {
        server.jago.balance = 500_000.0
        val action = call("postOrderBuyNative", "o-1", """{"amount":150000}""") as NavigateToPartner
        assertEquals(350_000.0, server.jago.balance, 0.0)
        assertEquals(server.baseUrl + "jago/web/INV-1", action.url)
        assertEquals("JAGO_ORDER_BUY:JAGO:ORDER", action.journey)
    }

    @Test
    fun aRefusedOrderAnswersThePageWithItsErrorCode() {
        server.jago.balance = 10_000.0
        val error = (call("postOrderBuyNative", "o-2", """{"amount":150000}""") as SendError).error
        assertEquals("o-2", error.id)
        assertEquals("INSUFFICIENT_BALANCE", error.error["type"].asString)
        assertEquals("400", error.event.errorCode)
        assertEquals(10_000.0, server.jago.balance, 0.0)
    }

    @Test
    fun deviceEnrolmentStoresTheSignedDeviceKey() {
        val action = call("enrollDeviceBankJago", "e-1") as NavigateToPartner
        assertEquals("JAGO_ENROLL_DEVICE:JAGO:REGISTER", action.journey)
        // Kept under the device's id: an RSA-2048 signature made with the device key.
        val signed = server.jago.devices.getValue(GlobalContext.get().get<DeviceIdUseCase>().let { runBlocking { it.getDeviceId() } })
        assertEquals(256, Base64.getMimeDecoder().decode(signed).size)
    }

    @Test
    fun thePartnerPageOfAnOrderAnswersThePageWhenItFinishes() {
        server.jago.balance = 500_000.0
        val open = call("postOrderBuyNative", "o-3", """{"amount":100000}""") as NavigateToPartner
        // The partner page (JagoFragment) hands its result to the callback it is given.
        JagoPartnerResultHandler(viewModel).onPartnerResult(PartnerResultModel(isFinish = true, journey = open.journey))
        shadowOf(Looper.getMainLooper()).idle()
        val answer = viewModel.liveData.value as SendResponse
        assertEquals("o-3", answer.response.first)
        assertEquals("INV-1", answer.response.second!!["invoice_id"].asString)
    }

}
