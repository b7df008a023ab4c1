package com.syvidex.bibitid

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ixrano.binding.CameraMultiDocsBindingBase
import app.ixrano.binding.UploadThumbnailCardBinding
import app.uploaddoc.binding.CameraBinding
import app.uploaddoc.binding.ImageReviewBinding
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syvidex.datastore.localstorage.utils.extensions.SharedPreferencesStore
import com.syvidex.features.appchooser.ui.email.inbox.ChooseInboxEmailBottomSheet
import com.syvidex.features.cyritra.ui.AppPage
import com.syvidex.features.ixrano.domain.model.ErrorUploadFileItemUiState
import com.syvidex.features.ixrano.domain.model.SuccessUploadFileItemUiState
import com.syvidex.features.ixrano.domain.usecase.DocsConfigUseCase
import com.syvidex.features.ixrano.ui.camera.CameraMultiDocsFragment
import com.syvidex.features.ixrano.ui.camera.CameraMultiDocsPreviewFragment
import com.syvidex.features.ixrano.ui.camera.SingleImagePreviewFragment
import com.syvidex.features.ixrano.ui.error.ErrorMultiDocsBottomSheet
import com.syvidex.features.ixrano.ui.galleryfile.files.ImagesFilesPreviewFragment
import com.syvidex.features.jago.ui.JagoFragment
import com.syvidex.features.liveness.individual.ui.IndividualLivenessFragment
import com.syvidex.features.security.initializer.TalsecInitializer
import com.syvidex.features.security.model.RootedDeviceKey
import com.syvidex.features.security.model.TalsecStatesKey
import com.syvidex.features.security.model.UsbWifiDebugKey
import com.syvidex.features.streak.ui.ShareStreakFragment
import com.syvidex.features.thirdpartyui.ui.ThirdPartyUiFragment
import com.syvidex.features.uploaddoc.pointAppAt
import com.syvidex.features.uploaddoc.ui.camera.CameraFragment
import com.syvidex.features.uploaddoc.ui.imagereview.ImageReviewFragment
import com.syvidex.shared.image.GalleryProvider
import com.syvidex.shared.preferences
import com.syvidex.shared.whitelistedurls.domain.WhitelistedUrlsRepository
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app as a 360 x 740 dp phone, walked from the web container to each native screen that the page (or a touch on a
 * screen the page opened) opens. On each: its views are printed, its window is written to target/walk/<screen>.png, and
 * each control the app's code uses (click listeners, filled texts and images) must have a size, lie on the screen and
 * take a touch at its centre. Every failure of the walk is collected; the test fails with all of them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class ScreenWalkTest {
    private val app = RuntimeEnvironment.getApplication()
    private val failures = mutableListOf<String>()
    private val labels = HashMap<View, String>()
    private var lastTouch = "no touch"
    private lateinit var page: AppPage

    /** The screen's window: the top dialog's, else the activity's. */
    private val window: View get() = page.fragments.filterIsInstance<DialogFragment>().lastOrNull()?.dialog?.window?.decorView ?: page.activity.window.decorView

    @Test
    fun eachScreenShowsItsControlsOnThePhone() {
        // What the screens need: the camera allowed, a mail app, a gallery photo, the documents' daily limit, a whitelisted
        // partner, the RASP reaction to a hook (root and USB-debug blocking off: this JVM may run as root).
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val mail = ComponentName("com.example.mail", "com.example.mail.Compose")
        shadowOf(app.packageManager).run {
            installPackage(PackageInfo().apply { packageName = mail.packageName; applicationInfo = ApplicationInfo().apply { packageName = mail.packageName; nonLocalizedLabel = "Mail" } })
            addActivityIfNotPresent(mail).nonLocalizedLabel = "Mail"
            addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SENDTO).apply { addDataScheme("mailto") })
            addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        Robolectric.setupContentProvider(GalleryProvider::class.java, "gallery")
        val photo = File(app.cacheDir, "akta.jpg").apply { outputStream().use { Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        FirebaseRemoteConfig.getInstance().run { publish(mapOf("native_bibit_business_registration" to """{"max_attempts_per_day":{"akta":20}}""")); fetchAndActivate() }
        runBlocking { mapOf(TalsecStatesKey to """[{"key":"talsec_hook","state":"block"}]""", RootedDeviceKey to false, UsbWifiDebugKey to false).forEach { (key, value) -> SharedPreferencesStore.commitValueForKey(preferences(), key, value) } }
        page = AppPage()
        pointAppAt(page.server)
        OkHttpClient().newCall(Request.Builder().url(page.server.baseUrl + "whitelist-urls")
            .put("""{"internal":[],"third_party":["https://partner.example/pay"]}""".toRequestBody()).build()).execute().close()
        page.await { GlobalContext.get().get<WhitelistedUrlsRepository>().fetchWhitelistUrls() }
        try {
            // The web container, then (its page not connecting in time) the timeout sheet; the reloaded page connects (back()).
            page.start(connected = false)
            check("web-container")
            if (open("timeout-sheet", 400) { page.destination() == R.id.webview_timeout_bottom_sheet }) touch(window.findViewById(R.id.btn_primary))
            back()
            page.post("showLoadingDialog", "load-1", JSONObject().put("show", true))
            open("loading-card") { window.findViewById<View>(R.id.title_view)?.isShown }
            page.post("showLoadingDialog", "load-2", JSONObject().put("show", false))
            // The page's loads fail: offline (the offline bar), a web error, a certificate error.
            page.fragment.onWebViewError(-2, page.server.baseUrl, "net::ERR_INTERNET_DISCONNECTED")
            val retry = { ArrayList<View>().also { window.findViewsWithText(it, app.getString(R.string.linear_button_retry), View.FIND_VIEWS_WITH_TEXT) }.lastOrNull { it.isShown } }
            if (open("offline-bar", ready = retry)) touch(retry())
            back()
            page.fragment.onWebViewError(-1, page.server.baseUrl, "net::ERR_FAILED")
            if (open("general-error-sheet") { page.destination() == R.id.general_error_bottom_sheet }) touch(window.findViewById(R.id.iv_close))
            back()
            page.fragment.onWebViewError(3, page.server.baseUrl, "bibit::ERR_SSL")
            open("ssl-error-sheet") { page.destination() == R.id.ssl_error_fragment }
            back()
            // The screens the page's calls open, and those a touch on them opens.
            page.post("streakEntry", "streak-1", JSONObject().put("from", "portfolio").put("countStreak", 12))
            if (open("streak-sheet") { screen<ShareStreakFragment>() }) {
                touch(window.findViewById(R.id.saveButton))
                open("streak-saved-snackbar") { window.findViewById<View>(R.id.tv_description)?.isShown }
            }
            back()
            page.post("openEmailApp", "mail-1", JSONObject())
            open("mail-chooser") { screen<ChooseInboxEmailBottomSheet>() }
            back()
            page.post("takeScreenshot", "recap-1")
            open("recap-share-sheet") { page.destination() == R.id.shareRecapBottomSheet }
            back()
            page.post("openThirdPartyWebView", "third-1", JSONObject().put("url", "https://partner.example/pay/1"))
            open("third-party-page") { screen<ThirdPartyUiFragment>()?.binding?.webView?.let { shadowOf(it).lastLoadedUrl } }
            back()
            // The liveness screen closes as soon as the SDK stand-in refuses its licence: it is checked when its view is
            // made, laid out as its first frame lays it out. The camera is allowed already (no system dialog).
            var liveness = false
            page.activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, state: Bundle?) = page.activity.window.decorView.run {
                    if (f !is IndividualLivenessFragment) return@run
                    measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
                    layout(0, 0, width, height).also { check("liveness", settle = 0); liveness = true }
                }
            }, false)
            page.post("openLivenessTest", "live-1", JSONObject())
            open("liveness", check = false) { liveness }
            back()
            page.post("openCameraAndUpload", "cam-1", JSONObject().put("type", "card").put("ocr", true))
            if (open("camera") { screen<CameraFragment>() }) {
                touch((screen<CameraFragment>()!!.binding as CameraBinding).captureButton)
                val review = { (screen<ImageReviewFragment>()?.binding as? ImageReviewBinding)?.takeIf { it.imageView.drawable != null } }
                if (open("image-review", ready = review)) {
                    touch(review()!!.actionsInclude.confirmButton)
                    open("the page after the upload", 400, check = false) { page.destination() == R.id.bibit_ui_fragment }
                }
            }
            back()
            runBlocking { GlobalContext.get().get<DocsConfigUseCase>().syncRemoteConfig() }
            page.post("cameraUpload", "cam-2", JSONObject().put("type", "institution_akta"))
            val camera = { screen<CameraMultiDocsFragment>()?.takeIf { it.viewModel.totalFileCount.value > 0 }?.binding as? CameraMultiDocsBindingBase }
            if (open("multi-docs-camera", ready = camera)) {
                // The photo's upload is refused: its row offers the taken-file preview.
                page.server.refusedPuts.set(1)
                touch(camera()!!.mboundView9)
                val failed = { camera()?.documentList?.findViewHolderForAdapterPosition(0)?.itemView?.let { DataBindingUtil.getBinding<UploadThumbnailCardBinding>(it) }
                    ?.takeIf { screen<CameraMultiDocsFragment>()!!.viewModel.fileItems.value?.singleOrNull()?.uiState?.error != null } }
                if (open("multi-docs-camera-failed-photo", 400, ready = failed)) {
                    touch(failed()!!.statusIcon)
                    if (open("taken-file-preview") { screen<CameraMultiDocsPreviewFragment>()?.binding }) touch(screen<CameraMultiDocsPreviewFragment>()!!.binding!!.backButton)
                    if (open("the camera again", check = false, ready = camera)) touch(camera()!!.mboundView1)
                }
            }
            back()
            page.post("fileUpload", "one-1", JSONObject().put("type", "institution_akta"))
            if (open("single-take-camera", ready = camera)) {
                touch(camera()!!.mboundView9)
                val preview = { screen<SingleImagePreviewFragment>()?.binding }
                if (open("single-image-preview", ready = preview)) touch(preview()!!.mActions.confirmButton)
            }
            back()
            // The gallery (the system's picker, not the app's: the user picks the photo); its upload is refused.
            page.server.refusedPuts.set(1)
            page.post("openGalleryMultiUpload", "gal-1", JSONObject().put("type", "institution_akta"))
            val picker = page.await("the picker") { shadowOf(page.activity).nextStartedActivityForResult }
            shadowOf(page.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().apply { clipData = ClipData.newRawUri(null, Uri.parse("content://gallery" + photo.path)) })
            val files = { screen<ImagesFilesPreviewFragment>()?.takeIf { f -> f.imageFilesAdapter.fileItems.let { rows -> rows.isNotEmpty() && rows.all { it.uiState is ErrorUploadFileItemUiState || it.uiState is SuccessUploadFileItemUiState } } } }
            if (open("files-preview", 400, ready = files)) {
                touch(files()!!.binding!!.mSelectedList.findViewHolderForAdapterPosition(0)?.itemView?.findViewById(R.id.cv_image_error))
                val sheet = { screen<ErrorMultiDocsBottomSheet>()?.binding?.takeIf { it.submitButton.text.isNotEmpty() } }
                if (open("upload-error-sheet", ready = sheet)) touch(sheet()!!.submitButton)
                if (open("the files preview again", check = false) { screen<ErrorMultiDocsBottomSheet>() == null }) touch(files()!!.binding!!.mBackButton)
            }
            back()
            // The partner bank's page.
            page.post("registerBankJago", "jago-1")
            open("jago-partner-page") { screen<JagoFragment>()?.binding?.webView?.let { shadowOf(it).lastLoadedUrl } }
            // The security block screen opens over the web container only, on a threat the RASP SDK reports: the app starts again.
            page = AppPage(page.server).start()
            page.idle(1000)
            TalsecInitializer().run { runBlocking { runCatching { initialize(app) } }; onHookDetected() }
            open("security-block") { page.destination() == R.id.security_blocking_fragment }
        } finally {
            page.close()
            FirebaseRemoteConfig.getInstance().reset()
        }
        println("FAILURES (${failures.size}):\n" + failures.joinToString("\n"))
        assertTrue(failures.joinToString("\n", "${failures.size} failures:\n"), failures.isEmpty())
    }

    private inline fun <reified T : Fragment> screen(): T? = page.fragments.filterIsInstance<T>().lastOrNull()?.takeIf { it.view != null }

    /** Idles until [ready] gives something (not false), then checks the screen [name] ([check]); a failure if it never does. */
    private fun open(name: String, steps: Int = 150, settle: Int = 5, check: Boolean = true, ready: () -> Any?): Boolean {
        repeat(steps) {
            if (ready().let { it != null && it != false }) return true.also { if (check) check(name, settle) }
            page.idle()
        }
        failures += "$name: not reached (at ${page.destination()?.let(app.resources::getResourceEntryName)}; $lastTouch)"
        return false
    }

    /** Prints the screen's shown views, writes its picture and checks its controls: a size, on the screen, a touch at the centre reaches it. */
    private fun check(screen: String, settle: Int = 5) {
        repeat(settle) { page.idle() }
        val root = window
        val density = root.resources.displayMetrics.density
        val display = Rect(0, 0, (360 * density).toInt(), (740 * density).toInt())
        // The views' names: the id, else the field of the screens' bindings that holds it, else the tag.
        val fields = HashMap<View, String>()
        fun bound(binding: Any?, prefix: String): Unit = generateSequence(binding?.javaClass as Class<*>?) { it.superclass }.flatMap { it.declaredFields.asSequence() }.forEach { f ->
            when (val value = runCatching { f.isAccessible = true; f.get(binding) }.getOrNull()) {
                is View -> fields.putIfAbsent(value, prefix + f.name)
                is ViewDataBinding -> if (prefix.isEmpty() && value !== binding) bound(value, f.name + ".")
            }
        }
        fun all(list: List<Fragment>): List<Fragment> = list + list.flatMap { all(it.childFragmentManager.fragments) }
        all(page.activity.supportFragmentManager.fragments).forEach { f -> bound(runCatching { f.javaClass.getMethod("getBinding").invoke(f) }.getOrNull(), "") }
        fun rect(v: View) = IntArray(2).also(v::getLocationOnScreen).let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
        fun shown(v: View): List<View> = if (v.visibility != View.VISIBLE) emptyList() else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())
        val views = shown(root)
        views.forEach { v ->
            val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
            labels[v] = v.javaClass.simpleName + "#" + (id ?: fields[v] ?: v.tag ?: "-") + ((v as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { " \"${it.take(24)}\"" } ?: "")
        }
        println("== $screen (${root.width}x${root.height} px, density $density)")
        File("target/walk").mkdirs()
        Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
            .let { picture -> File("target/walk/$screen.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        views.forEach { v ->
            val r = rect(v)
            println("  ${labels[v]} at ${r.left},${r.top} size ${v.width}x${v.height}")
            // Web views are left out: Robolectric's WebView is not sized by a ConstraintLayout (0 x 0 even when constrained).
            if (v is WebView || !(v.hasOnClickListeners() || (v is TextView && v.text.isNotBlank()) || (v is ImageView && v.drawable != null))) return@forEach
            // The touch's target: the topmost shown child holding the centre (reverse drawing order), descending from the root.
            var top = root
            while (top is ViewGroup) top = (top.childCount - 1 downTo 0).map(top::getChildAt).sortedByDescending { it.z }
                .firstOrNull { it.visibility == View.VISIBLE && rect(it).contains(r.centerX(), r.centerY()) } ?: break
            when {
                v.width <= 0 || v.height <= 0 -> "0 px (${v.width}x${v.height})"
                !display.contains(r) -> "off screen ($r)"
                generateSequence(top) { it.parent as? View }.none { it === v } -> "covered by ${labels[top]}"
                else -> null
            }?.let { failures += "$screen: ${labels[v]}: $it" }
        }
    }

    /** Touches [v] at its centre through its window's decor view, as a finger does. */
    private fun touch(v: View?) {
        if (v == null) { failures += "no control to touch at ${page.destination()?.let(app.resources::getResourceEntryName)}"; return }
        lastTouch = "after the touch on ${labels[v] ?: v.javaClass.simpleName}"
        val at = IntArray(2).also(v::getLocationInWindow)
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            MotionEvent.obtain(time, time + 50L * action, action, at[0] + v.width / 2f, at[1] + v.height / 2f, 0).also { v.rootView.dispatchTouchEvent(it) }.recycle()
        }
        repeat(3) { page.idle() }
    }

    /** Back to the web container, as the back key takes the user; the page, loaded again when it comes back, connects. */
    private fun back() {
        page.activity.navController.value!!.popBackStack(R.id.bibit_ui_fragment, false)
        repeat(5) { page.idle() }
        page.bridge.injectVariable()
        repeat(5) { page.idle() }
        lastTouch = "no touch"
    }
}
