package com.syvidex.features.recap

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import baseurl.BaseUrlRepository
import com.syvidex.bibitid.R
import com.syvidex.bibitid.ui.BibitActivity
import com.syvidex.features.cyritra.presentation.bridge.BibitJavaScriptInterface
import com.syvidex.features.cyritra.presentation.bridge.BibitNativeWebView
import com.syvidex.features.cyritra.ui.CyriTraFragment
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The recap page's share, from BibitActivity as the app starts: a screenshot taken on the recap page
 * tells the page (`prepareScreenShotAndShare`); the page's `takeScreenshot` captures the window into
 * a card image and opens the recap share sheet on it, whose share apps send that image.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RecapShareTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = BackEndServer()
    private val scripts = mutableListOf<String>()
    private lateinit var activity: BibitActivity
    private lateinit var web: BibitNativeWebView

    @Before
    fun startConnected() {
        runBlocking {
            GlobalContext.get().get<BaseUrlRepository>().apply { setHostApiUrl(server.baseUrl); setHostUiUrl(server.baseUrl) }
        }
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        activity = Robolectric.buildActivity(BibitActivity::class.java, launcher).setup().get()
        web = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<CyriTraFragment>().single().bibitWebView!!
        while (shadowOf(web).lastLoadedUrl == null) idle(0)
        bridge().injectVariable()
        repeat(10) { idle() }
    }

    @After
    fun stopServer() = server.close()

    private fun bridge() = shadowOf(web).getJavascriptInterface("NativeInjection") as BibitJavaScriptInterface

    private fun idle(seconds: Long = 1) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        Thread.sleep(50)
        shadowOf(web).lastEvaluatedJavascript?.let { if (scripts.lastOrNull() != it) scripts += it }
    }

    private fun visit(path: String) {
        val url = runBlocking { GlobalContext.get().get<BaseUrlRepository>().getBaseUrl() } + path
        shadowOf(web).webViewClient.doUpdateVisitedHistory(web, url, false)
        repeat(3) { idle() }
    }

    private fun screenshotSeen() {
        app.contentResolver.notifyChange(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "42"), null)
        repeat(5) { idle() }
    }

    private fun offered() = scripts.any { it.contains("\"id\":\"prepareScreenShotAndShare\"") }

    @Test
    fun aScreenshotOnTheRecapPageOffersSharingAndElsewhereNot() {
        visit("portfolio")
        screenshotSeen()
        assertFalse(scripts.toString(), offered())

        visit("recap")
        screenshotSeen()
        assertTrue(scripts.toString(), offered())
    }

    @Test
    fun eachScreenshotOnTheRecapPageOffersSharingAgain() {
        visit("recap")
        screenshotSeen()
        assertTrue(scripts.toString(), offered())

        // A second screenshot on the same page is offered too, not only the first.
        scripts.clear()
        web.evaluateJavascript("", null)
        screenshotSeen()
        assertTrue(scripts.toString(), offered())
    }

    @Test
    fun theRecapShareFromThePageRendersTheCardAndOpensTheShareSheetWithIt() {
        bridge().sendFromWeb(JSONObject().put("fn", "takeScreenshot").put("id", "r1").toString())
        val nav = activity.navController.value!!
        repeat(60) { if (nav.currentDestination?.id != R.id.shareRecapBottomSheet) idle() }
        assertEquals(R.id.shareRecapBottomSheet, nav.currentDestination?.id)

        val sheet = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        val card = File(sheet.requireArguments().getString("filePath")!!)
        val image = BitmapFactory.decodeFile(card.path)
        assertEquals(activity.window.decorView.width, image.width)
        assertEquals(activity.window.decorView.height, image.height)

        val apps = sheet.dialog!!.findViewById<RecyclerView>(R.id.recyclerView)
        repeat(5) { idle() }
        // The sheet's window is not drawn here: lay the list out as a drawn sheet does.
        apps.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        apps.layout(0, 0, 2000, 200)
        apps.findViewHolderForAdapterPosition(apps.adapter!!.itemCount - 1)!!.itemView.performClick()
        repeat(3) { idle() }

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(FileProvider.getUriForFile(activity, "${app.packageName}.provider", card),
            send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
    }
}
