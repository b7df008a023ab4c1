package com.syvidex.features.uploaddoc

import android.Manifest
import android.graphics.BitmapFactory
import android.os.Looper
import app.uploaddoc.binding.CameraBinding
import baseurl.BaseUrlRepository
import com.syvidex.bibitid.R
import com.syvidex.bibitid.ui.BibitActivity
import com.syvidex.features.cyritra.presentation.bridge.BibitJavaScriptInterface
import com.syvidex.features.cyritra.presentation.bridge.BibitNativeWebView
import com.syvidex.features.cyritra.ui.CyriTraFragment
import com.syvidex.route.base.NavFragment
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.BackEndServer

/**
 * The page's camera upload through the app's start: BibitActivity, the web container, the page's
 * `openCameraAndUpload` message, the camera screen (CameraX stand-in), its photo's review, the upload to
 * the stand-in server and the page's answer.
 */
@RunWith(RobolectricTestRunner::class)
class CameraUploadTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = BackEndServer()
    private lateinit var activity: BibitActivity
    private lateinit var web: BibitNativeWebView
    private val scripts = mutableListOf<String>()

    @Before
    fun start() {
        runBlocking {
            GlobalContext.get().get<BaseUrlRepository>().apply {
                setHostApiUrl(server.baseUrl)
                setHostUiUrl(server.baseUrl)
            }
        }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        activity = Robolectric.buildActivity(BibitActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        web = webContainer()!!.bibitWebView!!
        while (shadowOf(web).lastLoadedUrl == null) idle(0)
        // The page has loaded: it takes its window variables, so it is connected.
        nativeInjection().injectVariable()
        repeat(3) { idle() }
    }

    @After
    fun stop() = server.close()

    private fun nativeInjection() = shadowOf(web).getJavascriptInterface("NativeInjection") as BibitJavaScriptInterface

    private fun idle(seconds: Long = 1) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        Thread.sleep(50)
        // The web container's view comes back with the page when the screens above it close.
        listOfNotNull(web, webContainer()?.bibitWebView).forEach { view ->
            shadowOf(view).lastEvaluatedJavascript?.let { if (scripts.lastOrNull() != it) scripts += it }
        }
    }

    private fun webContainer() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.fragments.filterIsInstance<CyriTraFragment>().singleOrNull()

    private fun destination() = activity.navController.value?.currentDestination?.id

    private fun screen(): NavFragment<*, *> =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as NavFragment<*, *>

    private fun openCamera(id: String) {
        nativeInjection().sendFromWeb(JSONObject().put("fn", "openCameraAndUpload").put("id", id)
            .put("data", JSONObject().put("type", "card").put("ocr", true)).toString())
        repeat(5) { idle() }
        assertEquals(R.id.upload_camera_fragment, destination())
    }

    @Test
    fun closingTheCameraReturnsToThePageWithoutAnUpload() {
        openCamera("cam-2")
        (screen().binding as CameraBinding).settingsButton.performClick()
        repeat(3) { idle() }
        assertEquals(R.id.bibit_ui_fragment, destination())
        assertTrue(server.uploads.isEmpty())
    }
}
