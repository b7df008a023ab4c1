package com.syvidex.shared.partner

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import appinfo.AppConfig
import appinfo.DeviceInfo2
import baseurl.BaseUrlProvider
import baseurl.BaseUrlRepository
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.o_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.lyft.kronos.AndroidClockFactory
import com.syvidex.bibitid.ui.BibitActivity
import com.syvidex.core.tracker.ExternalTracker
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.viewmodel.PermissionViewModel
import com.syvidex.features.appcheck.module.AppCheckModuleProvider
import com.syvidex.features.cyritra.module.CyriTraModule
import com.syvidex.features.cyritra.presentation.bridge.BibitWebViewConnection
import com.syvidex.features.jago.data.remote.datasource.JagoRemoteDataSource
import com.syvidex.features.jago.data.repository.JagoRepositoryImpl
import com.syvidex.features.jago.domain.JagoAccountUseCase
import com.syvidex.features.jago.domain.JagoBuyUseCase
import com.syvidex.features.jago.domain.JagoRecurringUseCase
import com.syvidex.features.jago.domain.JagoSellUseCase
import com.syvidex.features.jago.domain.JagoStampDutyUseCase
import com.syvidex.features.jago.domain.JagoUseCase
import com.syvidex.features.jago.keys.JagoKeys
import com.syvidex.features.jago.presentation.JagoViewModel
import com.syvidex.features.jago.ui.JagoFragment
import com.syvidex.libs.appsflyer.wrapper.AppsFlyerLibWrapper
import com.syvidex.libs.sentry.tracker.SentryTracker
import com.syvidex.route.base.NavFragment
import com.syvidex.route.deeplink.FeatureDeepLink
import com.syvidex.route.navigation.NavigationViewModel
import com.syvidex.shared.TestAndroidKeyStore
import com.syvidex.shared.analytics.domain.CleverTapAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseEventLogger
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.image.presentation.viewmodel.ImagePickerViewModel
import com.syvidex.shared.keystore.domain.KeyStoreUseCase
import com.syvidex.shared.partner.model.PartnerActionState
import com.syvidex.shared.partner.model.PartnerArgs
import com.syvidex.shared.partner.module.PartnerModule
import com.syvidex.shared.resource.ResourceHelper
import com.syvidex.shared.session.domain.DeviceIdUseCase
import com.syvidex.shared.session.domain.SessionUseCase
import com.syvidex.shared.session.module.SessionModule
import com.syvidex.shared.startTestKoin
import com.syvidex.shared.uikit.module.UikitModule
import com.syvidex.shared.uikit.presentation.ThemeOptionUiState
import deeplink.partner.PartnerDeepLink
import jago.JagoMethodHandlers
import jago.model.JagoAction
import jago.model.NavigateToPartner
import jago.model.SendResponse
import java.security.Security
import java.time.Duration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import service.JagoService
import stubs.BackEndServer
import viewmodel.PartnerViewModel

/**
 * The partner page as the host opens it: the page's order call gives the partner url, BibitActivity's
 * navigation opens the partner deep link, JagoFragment loads the url in its web view, and closing it
 * answers the page call through the result callback the fragment gives.
 */
@RunWith(RobolectricTestRunner::class)
class PartnerPagesTest {
    private val server = BackEndServer()
    private val app = RuntimeEnvironment.getApplication()
    private val connection = BibitWebViewConnection(object : BibitWebViewConnection.Listener {
        override fun evaluateScript(javascript: String, message: String) = Unit
        override fun isActive() = true
    })
    private lateinit var jagoViewModel: JagoViewModel

    /** The web container's place at the start of the graph (the cyritra screens are another area): a bare NavFragment. */
    class StartScreen : NavFragment<ViewDataBinding, NavigationViewModel>() {
        override val layoutResId = 0
        override val viewModel: NavigationViewModel get() = navViewModel
        override val cachedBinding: ViewDataBinding by lazy {
            object : ViewDataBinding(null, FrameLayout(requireContext()), 0) {
                override fun f() {}
                override fun j() = false
                override fun k() {}
                override fun n(observable: Any?, localFieldId: Int, fieldId: Int) = false
                override fun u(variableId: Int, value: Any?) = false
            }
        }
        override fun brViewModel() = 4
        override fun main() {}
        override fun onUiModeConfigurationChanged(themeOptionUiState: ThemeOptionUiState) {}
    }

    @Before
    fun start() {
        TestAndroidKeyStore.install()
        FirebaseApp.initializeApp(app, o_2().f("bibit-test").a())
        val tracker = TrackerHelper(object : ExternalTracker {
            override fun trackError(throwable: Throwable) = Unit
            override fun trackMessage(message: String) = Unit
        })
        val firebaseAnalytics = FirebaseAnalyticsUseCase(FirebaseAnalytics.getInstance(app)) { Bundle() }
        val analytics = AnalyticsHelper(
            object : AppsFlyerLibWrapper {
                override fun logEvent(eventName: String, eventValues: Map<String, Any?>?) = Unit
            },
            CleverTapAnalyticsUseCase(tracker) { null }, FirebaseEventLogger(null) { Bundle() }, firebaseAnalytics, SentryTracker(),
        )
        startTestKoin(
            AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1"),
            SessionModule.getSessionModule(), UikitModule.getUikitModule(), CyriTraModule.getCyriTraModule(),
            AppCheckModuleProvider.getAppCheckModule(), PartnerModule.getPartnerModule(),
            module {
                single { Gson() }
                single { tracker }
                single { SentryTracker() }
                single { FirebaseRemoteConfig.getInstance() }
                single { firebaseAnalytics }
                single { analytics }
                single { ResourceHelper(app) }
                single { app.contentResolver }
                single<BaseUrlRepository> { BaseUrlProvider(get(), { "" }, { "" }, { "https://api.bibit.invalid/" }, { "" }) }
                factory { Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()) }
                single<Deferred<OkHttpClient>>(named("BIBIT_CLIENT")) { CompletableDeferred(OkHttpClient()) }
                // The partner bank's keys come from its native library, which the JVM can't load.
                factory<Deferred<JagoKeys?>>(named(JagoKeys::class.java.name)) { CompletableDeferred(null) }
                viewModel { NavigationViewModel() }
                viewModel { PermissionViewModel() }
                viewModel { ImagePickerViewModel() }
                viewModel { jagoViewModel }
            },
        )
        val koin = GlobalContext.get()
        runBlocking { koin.get<BaseUrlRepository>().setHostUiUrl(server.baseUrl) }
        val service = Retrofit.Builder().baseUrl(server.baseUrl).addConverterFactory(GsonConverterFactory.create())
            .build().create(JagoService::class.java)
        val useCase = JagoUseCase(
            KeyStoreUseCase(tracker), AndroidClockFactory.createKronosClock(app), ResourceHelper(app),
            koin.get<SessionUseCase>(), analytics, koin.get<DeviceIdUseCase>(),
            DeviceInfo2("Pixel 8", "Google", "35", "15", 35),
            JagoRepositoryImpl(JagoRemoteDataSource(CompletableDeferred(service)), Gson()),
        )
        jagoViewModel = JagoViewModel(
            JagoAccountUseCase(useCase), JagoBuyUseCase(tracker, useCase), JagoRecurringUseCase(useCase),
            JagoSellUseCase(useCase, ResourceHelper(app)), JagoStampDutyUseCase(useCase), useCase,
        )
        connection.registerMethodHandlers(JagoMethodHandlers(jagoViewModel).handlers())
        server.jago.registered = true
    }

    @After
    fun stop() {
        Security.removeProvider("AndroidKeyStore")
        TestAndroidKeyStore.pairs.clear()
        stopKoin()
        server.close()
    }

    private fun <T> waitFor(value: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun pageCall(fn: String, id: String, data: String): JagoAction {
        val before = jagoViewModel.liveData.value
        connection.receiveMessage("""{"fn":"$fn","id":"$id","data":$data}""")
        return waitFor { jagoViewModel.liveData.value?.takeIf { it !== before } }
    }

    @Test
    fun aPartnerUrlCarriesTheCustomQueryAndAPostUrlIsPostedWithItsForm() = runBlocking {
        val viewModel = PartnerViewModel(GlobalContext.get().get(), GlobalContext.get().get())
        viewModel.loadingState(PartnerArgs(loadUrl = "https://wallet.invalid/pay", customUrlQueryParam = hashMapOf("message" to "t 1")))
        assertEquals(PartnerActionState.LoadUrl("https://wallet.invalid/pay?message=t%201"), viewModel.actionState.first())

        viewModel.loadingState(PartnerArgs(loadUrl = "https://wallet.invalid/pay", postUrl = "https://bank.invalid/form", postData = hashMapOf("a" to 1)))
        assertEquals(PartnerActionState.PostUrl("https://bank.invalid/form", hashMapOf("a" to 1)), viewModel.actionState.first())
    }
}
