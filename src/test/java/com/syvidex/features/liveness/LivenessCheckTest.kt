package com.syvidex.features.liveness

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.license.LivenessResultResponse
import app.license.QuotaResponse
import app.liveness.p_2
import baseurl.BaseUrlRepository
import com.syvidex.bibitid.R
import com.syvidex.bibitid.ui.BibitActivity
import com.syvidex.features.cyritra.presentation.bridge.BibitJavaScriptInterface
import com.syvidex.features.cyritra.presentation.bridge.BibitNativeWebView
import com.syvidex.features.cyritra.ui.CyriTraFragment
import com.syvidex.features.liveness.institution.presentation.InstitutionLivenessViewModel
import com.syvidex.features.liveness.institution.ui.InstitutionLivenessFragmentArgs
import com.syvidex.features.uploaddoc.PageScripts
import com.syvidex.features.uploaddoc.PageScripts.Companion.scripts
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import liveness.action.LivenessSendError
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.BackEndServer

/**
 * The page's openLivenessTest as the page sends it to BibitActivity's web container, on the app's Koin pointed at
 * the stand-in server: the camera permission it asks for, the liveness screen the grant opens, the screen's licence
 * fetch from the stand-in back end, which the SDK refuses, and the page's answer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PageScripts::class])
class LivenessCheckTest {
    private val server = BackEndServer()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: BibitActivity

    @Before
    fun start() {
        runBlocking {
            GlobalContext.get().get<BaseUrlRepository>().apply { setHostApiUrl(server.baseUrl); setHostUiUrl(server.baseUrl) }
        }
        p_2.fail("", null)
        scripts.clear()
        activity = Robolectric.buildActivity(BibitActivity::class.java).setup().get()
        repeat(20) { idle() }
        // The page, once loaded, takes its window variables: it has connected (no load timeout).
        page().injectVariable()
    }

    @After
    fun stop() = server.close()

    private fun page() = shadowOf(web()!!).getJavascriptInterface("NativeInjection") as BibitJavaScriptInterface

    /** The web container's web view; it is made anew when the container comes back on screen. */
    private fun web(): BibitNativeWebView? = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.fragments.filterIsInstance<CyriTraFragment>().singleOrNull()?.bibitWebView

    private fun answers() = scripts.filter { it.contains("\"id\":\"openLivenessTest\"") }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        Thread.sleep(20)
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(100) { if (done()) return; idle() }
        assertTrue("at ${activity.navController.value?.currentDestination?.label}, SDK error ${p_2.c()}", done())
    }

    /** The page asks for the check; the host asks for the camera (request code 11). */
    private fun openLivenessTest(id: String) {
        page().sendFromWeb("""{"fn":"openLivenessTest","id":"$id","data":{}}""")
        waitFor { shadowOf(activity).lastRequestedPermission?.requestCode == 11 }
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
    }

    @Test
    fun openLivenessTestAsksForTheCameraFetchesTheLicenceAndAnswersThePageWithTheSdksRefusal() {
        server.livenessLicenseKey = "key-from-the-back-end"
        openLivenessTest("l-1")

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        activity.onRequestPermissionsResult(11, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))

        // The screen fetched the back end's key (an empty one is refused as LICENSE_EMPTY) and the SDK refused it.
        waitFor { answers().isNotEmpty() }
        val answer = answers().single()
        assertTrue(answer, answer.contains("LICENSE_INVALID"))
        assertEquals("LICENSE_INVALID", p_2.c())
        // The refusal closed the liveness screen.
        assertTrue(activity.navController.value?.currentDestination?.id != R.id.individual_liveness_fragment)
    }

    /**
     * The program's denial path (PermissionViewModel -> the callback's resetCallback, empty on purpose) opens no
     * screen, starts no check and answers the page nothing; a permanent denial (Robolectric shows no rationale)
     * offers the settings page.
     */
    @Test
    fun aDeniedCameraOpensNoScreenStartsNoCheckAndOffersTheSettings() {
        server.livenessLicenseKey = "key-from-the-back-end"
        openLivenessTest("l-2")

        activity.onRequestPermissionsResult(11, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        repeat(5) { idle() }

        assertEquals(R.id.bibit_ui_fragment, activity.navController.value?.currentDestination?.id)
        assertEquals("", p_2.c())
        assertTrue(answers().isEmpty())
        val settings = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.permission_setting_message), settings.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun aLiveResultWithoutAFaceIsRejectedBeforeAnyUpload() {
        server.livenessResults["cap-0"] = LivenessResultResponse(isLive = true, faceCount = 0)
        server.institutionQuota[4] = QuotaResponse(remain = 1, usage = 0)
        val viewModel = GlobalContext.get().get<InstitutionLivenessViewModel> { parametersOf(InstitutionLivenessFragmentArgs(4)) }

        viewModel.submitLivenessImage(File(app.cacheDir, "cap-0.jpg").apply { writeBytes(byteArrayOf(1)) }, "cap-0")

        waitFor { viewModel.uiActions.value is LivenessSendError }
        assertEquals(app.getString(R.string.tng_invalid_liveness_image), (viewModel.uiActions.value as LivenessSendError).errorMessage)
        assertTrue(server.uploads.isEmpty())
        assertEquals(QuotaResponse(remain = 0, usage = 1), server.institutionQuota[4])
    }
}
