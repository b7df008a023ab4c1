package com.syvidex.features.uploaddoc

import android.Manifest
import android.graphics.BitmapFactory
import android.os.Looper
import app.uploaddoc.binding.CameraBinding
import app.uploaddoc.binding.ImageReviewBinding
import com.syvidex.bibitid.R
import com.syvidex.bibitid.ui.BibitActivity
import com.syvidex.features.cyritra.presentation.bridge.BibitJavaScriptInterface
import com.syvidex.features.cyritra.presentation.bridge.BibitNativeWebView
import com.syvidex.features.cyritra.ui.CyriTraFragment
import com.syvidex.route.base.NavFragment
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.syvidex.features.uploaddoc.PageScripts.Companion.answer
import stubs.BackEndServer

/**
 * The page's camera upload through the app's start: BibitActivity, the web container, the page's
 * `openCameraAndUpload` message, the camera screen (CameraX stand-in), its photo's review, the upload to
 * the stand-in server and the page's answer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PageScripts::class])
class CameraUploadTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = BackEndServer()
    private lateinit var activity: BibitActivity
    private lateinit var web: BibitNativeWebView

    @Before
    fun start() {
        PageScripts.scripts.clear()
        pointAppAt(server)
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
    }

    private fun webContainer() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.fragments.filterIsInstance<CyriTraFragment>().singleOrNull()

    private fun destination() = activity.navController.value?.currentDestination?.id

    private fun screen(): NavFragment<*, *> =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as NavFragment<*, *>

    /** Idles the main looper (the app's clients need it) until [done] holds, for at most 20 s. */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) { check(System.currentTimeMillis() < end) { "timed out on ${destination()?.let(app.resources::getResourceEntryName)}; page told ${PageScripts.scripts.map { it.take(300) }}" }; idle(0) }
    }

    private fun openCamera(id: String) {
        nativeInjection().sendFromWeb(JSONObject().put("fn", "openCameraAndUpload").put("id", id)
            .put("data", JSONObject().put("type", "card").put("ocr", true)).toString())
        await { destination() == R.id.upload_camera_fragment }
    }

    @Test
    fun anIdCardPhotoIsCapturedReviewedUploadedAndItsUrlAnswered() {
        openCamera("cam-1")
        (screen().binding as CameraBinding).captureButton.performClick()
        await { destination() == R.id.upload_image_review_fragment && (screen().binding as? ImageReviewBinding) != null }
        val review = screen().binding as ImageReviewBinding
        // The taken photo is previewed.
        await { review.imageView.drawable != null }
        review.actionsInclude.confirmButton.performClick()
        await { answer("cam-1") != null }
        assertEquals(R.id.bibit_ui_fragment, destination())
        val data = answer("cam-1")!!.getJSONObject("data")
        val url = data.getString("image_url")
        // The photo the camera wrote went up to the pre-signed URL.
        val photo = server.uploads[url.substringAfterLast("/")]!!
        assertNotNull(BitmapFactory.decodeByteArray(photo, 0, photo.size))
        assertEquals(url, server.ocrJobs[data.getString("job_id")])
    }

    @Test
    fun closingTheCameraAnswersThePageWithACancel() {
        openCamera("cam-2")
        (screen().binding as CameraBinding).settingsButton.performClick()
        await { answer("cam-2") != null }
        assertEquals(R.id.bibit_ui_fragment, destination())
        assertTrue(answer("cam-2")!!.getJSONObject("data").getBoolean("cancel"))
        assertTrue(server.uploads.isEmpty())
    }
}
