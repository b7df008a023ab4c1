package com.syvidex.bibitid

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import baseurl.BaseUrlRepository
import com.syvidex.bibitid.ui.BibitActivity
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.BackEndServer
import java.io.File
import java.time.Duration

/**
 * The start command (README): `mvn -B test -Dtest=StartApp [-Dlink=bibitid://open/<path>]`.
 * Robolectric creates the Application that the manifest names (its initializers start Koin), the
 * stand-in server runs on loopback and the environment switch points the app at it, then
 * BibitActivity starts from the launcher intent, or from the deep link given. It prints the views
 * and texts on the screen and the messages the bridge sent to the page, and writes
 * target/start-screen.png. Left out of the test run (see pom.xml).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        BackEndServer().use { server ->
            runBlocking {
                GlobalContext.get().get<BaseUrlRepository>().apply {
                    setHostApiUrl(server.baseUrl)
                    setHostUiUrl(server.baseUrl)
                }
            }
            val app = RuntimeEnvironment.getApplication()
            val link = System.getProperty("link").orEmpty()
            val intent = if (link.isEmpty()) {
                app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            } else {
                Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName)
            }
            val activity = Robolectric.buildActivity(BibitActivity::class.java, intent).setup().get()
            val sent = mutableListOf<String>()
            repeat(50) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20) // lets the app's background work (the UI URL, the page's load) land between steps
                webViews(activity.window.decorView).forEach { web ->
                    val script = shadowOf(web).lastEvaluatedJavascript
                    if (script != null && sent.lastOrNull() != script) sent += script
                }
            }
            println("Screen of ${activity.javaClass.simpleName} (started with ${intent.data ?: "the launcher intent"}):")
            printTree(activity.window.decorView, "  ")
            webViews(activity.window.decorView).forEach { println("Web page loaded: ${shadowOf(it).lastLoadedUrl}") }
            println("Messages the bridge sent to the page:")
            sent.forEach { println("  $it") }
            screenshot(activity.window.decorView)
        }
    }

    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun printTree(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}$text")
        if (view is ViewGroup) (0 until view.childCount).forEach { printTree(view.getChildAt(it), "$indent  ") }
    }

    private fun screenshot(root: View) {
        val file = File("target/start-screen.png")
        runCatching {
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.onSuccess { println("Screenshot: ${file.absolutePath}") }
            .onFailure { println("No screenshot (Robolectric's native graphics did not run here): $it") }
    }
}
