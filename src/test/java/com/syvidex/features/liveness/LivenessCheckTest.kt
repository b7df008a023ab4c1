package com.syvidex.features.liveness

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.license.LivenessResultResponse
import app.license.QuotaResponse
import app.liveness.k_2
import app.liveness.p_2
import app.liveness2.LivenessDeeplink
import appinfo.AppConfig
import appinfo.MethodConnection
import baseurl.BaseUrlProvider
import baseurl.BaseUrlRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.syvidex.bibitid.R
import com.syvidex.bibitid.ui.BibitActivity
import com.syvidex.core.permission.AskPermissions
import com.syvidex.core.permission.CameraPermissionAlt
import com.syvidex.core.permission.OnPermissionsGranted
import com.syvidex.core.tracker.ExternalTracker
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.viewmodel.PermissionViewModel
import com.syvidex.features.cyritra.model.PostMessage
import com.syvidex.features.cyritra.presentation.bridge.BibitWebViewConnection
import com.syvidex.features.liveness.api.module.LivenessApiModuleHolder
import com.syvidex.features.liveness.individual.module.LivenessIndividualModule
import com.syvidex.features.liveness.individual.ui.IndividualLivenessFragment
import com.syvidex.features.liveness.institution.module.LivenessInstitutionModule
import com.syvidex.features.liveness.institution.presentation.InstitutionLivenessViewModel
import com.syvidex.features.liveness.institution.ui.InstitutionLivenessFragmentArgs
import com.syvidex.libs.appsflyer.wrapper.AppsFlyerLibWrapper
import com.syvidex.libs.sentry.tracker.SentryTracker
import com.syvidex.route.navigation.NavigationViewModel
import com.syvidex.shared.analytics.domain.CleverTapAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseEventLogger
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.aws.module.AwsModuleProvider
import com.syvidex.shared.resource.ResourceHelper
import com.syvidex.shared.session.module.SessionModule
import com.syvidex.shared.startTestKoin
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import liveness.LivenessEntries
import liveness.action.LivenessSendError
import navigation.action.NavigateDeeplink
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.BackEndServer

/**
 * The page's openLivenessTest as the web container hands it to its handler, the camera permission it asks for,
 * the liveness screen the granted permission opens, and the screen's licence fetch from the stand-in back end,
 * which the SDK refuses.
 */
@RunWith(RobolectricTestRunner::class)
class LivenessCheckTest {
    private val server = BackEndServer()
    private val app = RuntimeEnvironment.getApplication()
    private val scripts = LinkedBlockingQueue<String>()
    private val connection = BibitWebViewConnection(object : BibitWebViewConnection.Listener {
        override fun evaluateScript(javascript: String, message: String) {
            scripts.add(javascript)
        }

        override fun isActive() = true
    })
    private val permissionViewModel = PermissionViewModel()
    private lateinit var host: BibitActivity

    /** The web container under the liveness screen: its answers go to the page through the bridge. */
    class PageFragment : Fragment(), MethodConnection {
        var connection: BibitWebViewConnection? = null
        override fun sendResult(data: Any?, id: String) {
            connection?.postMessage(PostMessage(id = id, data = data))
        }
    }

    @Before
    fun start() {
        val tracker = TrackerHelper(object : ExternalTracker {
            override fun trackError(throwable: Throwable) = Unit
            override fun trackMessage(message: String) = Unit
        })
        startTestKoin(AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1"), SessionModule.getSessionModule(),
            LivenessApiModuleHolder.getLivenessApiModule(), LivenessIndividualModule.getModule(),
            LivenessInstitutionModule.getModule(), module {
                single { Gson() }
                single { tracker }
                single { SentryTracker() }
                single { FirebaseRemoteConfig.getInstance() }
                single { ResourceHelper(app) }
                single {
                    AnalyticsHelper(object : AppsFlyerLibWrapper {
                        override fun logEvent(eventName: String, eventValues: Map<String, Any?>?) = Unit
                    }, CleverTapAnalyticsUseCase(tracker) { null }, FirebaseEventLogger(null) { Bundle() },
                        FirebaseAnalyticsUseCase(FirebaseAnalytics.getInstance(app)) { Bundle() }, SentryTracker())
                }
                viewModel { NavigationViewModel() }
                factory { params -> File(params.get<File>(), params.get<String>()) }
                factory { params -> FileInputStream(params.get<FileDescriptor>()) }
                factory { params -> FileOutputStream(params.get<File>()) }
                factory { OkHttpClient.Builder() }
                factory { Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()) }
                // As the app module and NetworkModule register them: the API base URL is the environment's.
                single<BaseUrlRepository> { BaseUrlProvider(get(), { "" }, { "" }, { "https://api.bibit.invalid/" }, { "" }) }
                single(named("BIBIT_BASE")) {
                    CoroutineScope(Dispatchers.IO).async {
                        get<Retrofit.Builder>().baseUrl(get<BaseUrlRepository>().getBaseApiUrl()).build()
                    }
                }
            })
        runBlocking { GlobalContext.get().get<BaseUrlRepository>().setHostApiUrl(server.baseUrl) }
        // The AWS module builds its client at once: it comes after the environment is switched.
        loadKoinModules(AwsModuleProvider.getAwsModule())
        host = Robolectric.buildActivity(BibitActivity::class.java).get()
        val resources = ResourceHelper(app)
        connection.registerMethodHandlers(
            LivenessEntries(GlobalContext.get().get(), host, permissionViewModel, resources) { LivenessDeeplink(resources) }
                .handlers()
        )
        p_2.fail("", null)
    }

    @After
    fun stop() {
        stopKoin()
        server.close()
    }

    private fun idleUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun openLivenessTestAsksForTheCameraFetchesTheLicenceAndAnswersThePageWithTheSdksRefusal() {
        server.livenessLicenseKey = "key-from-the-back-end"
        connection.receiveMessage("""{"fn":"openLivenessTest","id":"l-1","data":{}}""")

        val ask = permissionViewModel.permissionEvents.value!!.peek() as AskPermissions
        assertEquals(CameraPermissionAlt, ask.permission)
        assertEquals(app.getString(R.string.liveness_camera_rationale), ask.rationale)
        assertEquals(app, k_2.context)

        // The camera is granted: the liveness screen's deep link is asked of the host's navigation.
        permissionViewModel.onPermissionsGranted(ask.requestCode)
        (permissionViewModel.permissionEvents.value!!.peek() as OnPermissionsGranted).onGranted()
        idleUntil { host.navViewModel.uiState.value.action is NavigateDeeplink }
        val link = (host.navViewModel.uiState.value.action as NavigateDeeplink).deeplink
        assertEquals("bibit://liveness", link.getUri().toString())

        // The screen the link opens, above the web container.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = View.generateViewId()
        activity.setContentView(android.widget.FrameLayout(activity).apply { id = container })
        activity.supportFragmentManager.beginTransaction()
            .add(PageFragment().also { it.connection = connection }, "page")
            .add(container, IndividualLivenessFragment())
            .commitNow()

        idleUntil { scripts.isNotEmpty() }
        val answer = scripts.poll()!!
        assertTrue(answer, answer.contains("openLivenessTest"))
        assertTrue(answer, answer.contains("LICENSE_INVALID"))
        assertEquals("LICENSE_INVALID", p_2.c())
    }

    @Test
    fun aDeniedCameraOpensNoScreenAndStartsNoCheck() {
        server.livenessLicenseKey = "key-from-the-back-end"
        connection.receiveMessage("""{"fn":"openLivenessTest","id":"l-2","data":{}}""")
        val ask = permissionViewModel.permissionEvents.value!!.peek() as AskPermissions

        permissionViewModel.onPermissionResult(ask.requestCode, false)
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(permissionViewModel.findPendingRequest(ask.requestCode))
        assertTrue(host.navViewModel.uiState.value.action !is NavigateDeeplink)
        assertEquals("", p_2.c())
    }

    @Test
    fun aLiveResultWithoutAFaceIsRejectedBeforeAnyUpload() {
        server.livenessResults["cap-0"] = LivenessResultResponse(isLive = true, faceCount = 0)
        server.institutionQuota[4] = QuotaResponse(remain = 1, usage = 0)
        val viewModel = GlobalContext.get().get<InstitutionLivenessViewModel> { parametersOf(InstitutionLivenessFragmentArgs(4)) }

        viewModel.submitLivenessImage(File(app.cacheDir, "cap-0.jpg").apply { writeBytes(byteArrayOf(1)) }, "cap-0")

        idleUntil { viewModel.uiActions.value is LivenessSendError }
        assertEquals(app.getString(R.string.tng_invalid_liveness_image), (viewModel.uiActions.value as LivenessSendError).errorMessage)
        assertTrue(server.uploads.isEmpty())
        assertEquals(QuotaResponse(remain = 0, usage = 1), server.institutionQuota[4])
    }
}
