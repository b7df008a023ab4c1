package com.syvidex.features.ixrano

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import baseurl.BaseUrlRepository
import com.syvidex.bibitid.ui.BibitActivity
import com.syvidex.features.cyritra.presentation.bridge.BibitJavaScriptInterface
import com.syvidex.features.cyritra.presentation.bridge.BibitNativeWebView
import com.syvidex.features.cyritra.ui.CyriTraFragment
import com.syvidex.features.ixrano.ui.galleryfile.files.ImagesFilesPreviewFragment
import com.syvidex.shared.image.GalleryProvider
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.BackEndServer

/**
 * The page's gallery upload through the app's start: BibitActivity, the web container's bridge, the
 * host's picker, then the preview screen that uploads the picked file and reports it to the page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UploadPreviewScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = BackEndServer()
    private val scripts = mutableListOf<String>()
    private lateinit var activity: BibitActivity

    @Before
    fun start(): Unit = runBlocking {
        GlobalContext.get().get<BaseUrlRepository>().apply {
            setHostApiUrl(server.baseUrl)
            setHostUiUrl(server.baseUrl)
        }
        Robolectric.setupContentProvider(GalleryProvider::class.java, "gallery")
        activity = Robolectric.buildActivity(BibitActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        while (shadowOf(web()).lastLoadedUrl == null) idle()
        page().injectVariable()
        repeat(5) { idle() }
    }

    @After
    fun stop() = server.close()

    private fun fragments() = activity.supportFragmentManager.findFragmentById(com.syvidex.bibitid.R.id.nav_host_fragment)!!.childFragmentManager.fragments

    private fun web(): BibitNativeWebView = fragments().filterIsInstance<CyriTraFragment>().single().bibitWebView!!

    private fun page() = shadowOf(web()).getJavascriptInterface("NativeInjection") as BibitJavaScriptInterface

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        Thread.sleep(60)
        fragments().filterIsInstance<CyriTraFragment>().firstOrNull()?.bibitWebView?.let { web ->
            shadowOf(web).lastEvaluatedJavascript?.let { if (scripts.lastOrNull() != it) scripts += it }
        }
    }

    private fun <T> await(what: String, value: () -> T?): T {
        repeat(400) { idle(); value()?.let { return it } }
        throw AssertionError("no $what; scripts: $scripts")
    }

    private fun pickFromGallery(file: File) {
        val request = await("picker") { shadowOf(activity).nextStartedActivityForResult }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://gallery" + file.path)))
    }

    @Test
    fun theGalleryMethodOpensThePreviewOfThePickedImageAndItsBackButtonReturnsToThePage() {
        val photo = File(app.cacheDir, "akta.jpg").apply {
            val bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(20, 90, 160)) }
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        page().sendFromWeb("""{"fn":"openGalleryMultiUpload","id":"gal-1","data":{"type":"institution_akta"}}""")
        pickFromGallery(photo)

        val preview = await("preview screen") { fragments().filterIsInstance<ImagesFilesPreviewFragment>().firstOrNull() }
        val images = await("the picked image's row") { preview.imageFilesAdapter.fileItems.takeIf { it.isNotEmpty() } }
        assertEquals("gal-1", images.single().uploadBundle.postMessageId)
        assertEquals(1, preview.binding!!.mSelectedList.adapter!!.itemCount)
        assertEquals(app.getString(R.string.akta_doc_type_title), preview.binding!!.mTitleText.text.toString())

        preview.binding!!.mBackButton.performClick()
        await("the web container") { fragments().filterIsInstance<CyriTraFragment>().singleOrNull()?.takeIf { fragments().none { it is ImagesFilesPreviewFragment } } }
    }
}
