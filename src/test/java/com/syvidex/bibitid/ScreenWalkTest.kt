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
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.ixrano.binding.CameraMultiDocsBindingBase
import app.ixrano.binding.UploadThumbnailCardBinding
import app.uploaddoc.binding.CameraBinding
import app.uploaddoc.binding.ImageReviewBinding
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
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
import com.syvidex.features.streak.ui.ShareStreakFragment
import com.syvidex.features.uploaddoc.pointAppAt
import com.syvidex.features.uploaddoc.ui.camera.CameraFragment
import com.syvidex.features.uploaddoc.ui.imagereview.ImageReviewFragment
import com.syvidex.shared.image.GalleryProvider
import java.io.File
import kotlinx.coroutines.runBlocking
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
 * Starts the app as a 360 x 740 dp phone and walks to each native screen reachable from the web container,
 * checking on each that the controls the app's code uses have a size, lie on the screen and take a touch at their centre.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class ScreenWalkTest {
    private val app = RuntimeEnvironment.getApplication()
    private val failures = mutableListOf<String>()
    private lateinit var page: AppPage
    private var lastTouch = "no touch"

    @Test
    fun eachScreenShowsItsControlsOnThePhone() {
        // What the screens need: the camera granted, a mail app, a gallery photo and the documents' daily limit.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val mail = ComponentName("com.example.mail", "com.example.mail.Compose")
        shadowOf(app.packageManager).run {
            installPackage(PackageInfo().apply { packageName = mail.packageName; applicationInfo = ApplicationInfo().apply { packageName = mail.packageName; nonLocalizedLabel = "Example Mail" } })
            addActivityIfNotPresent(mail).nonLocalizedLabel = "Example Mail"
            addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SENDTO).apply { addDataScheme("mailto") })
            addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        Robolectric.setupContentProvider(GalleryProvider::class.java, "gallery")
        val photo = File(app.cacheDir, "akta.jpg").apply { outputStream().use { Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.JPEG, 90, it) } }
        FirebaseRemoteConfig.getInstance().run { publish(mapOf("native_bibit_business_registration" to """{"max_attempts_per_day":{"akta":20}}""")); fetchAndActivate() }
        page = AppPage()
        pointAppAt(page.server)
        try {
            // The web container, before its page connects; the page does not connect in time: the timeout sheet.
            page.start(connected = false)
            check("web-container")
            if (open("timeout-sheet", 400) { page.destination() == R.id.webview_timeout_bottom_sheet }) touch(view(R.id.btn_primary))
            page.bridge.injectVariable()
            back()
            page.post("showLoadingDialog", "l-1", JSONObject().put("show", true))
            open("loading-card") { view(R.id.title_view) }
            page.post("showLoadingDialog", "l-2", JSONObject().put("show", false))
            // The page's loads fail: offline (the offline bar), a web error, a certificate error.
            page.fragment.onWebViewError(-2, page.server.baseUrl, "net::ERR_INTERNET_DISCONNECTED")
            if (open("offline-bar") { text(R.string.linear_button_retry) }) touch(text(R.string.linear_button_retry))
            page.bridge.injectVariable()
            back()
            page.fragment.onWebViewError(-1, page.server.baseUrl, "net::ERR_FAILED")
            if (open("general-error-sheet") { page.destination() == R.id.general_error_bottom_sheet }) touch(view(R.id.iv_close))
            back()
            page.fragment.onWebViewError(3, page.server.baseUrl, "bibit::ERR_SSL")
            open("ssl-error-sheet") { page.destination() == R.id.ssl_error_fragment }
            back()
            // The page's calls, and the screens a touch opens from them.
            page.post("streakEntry", "s-1", JSONObject().put("from", "portfolio").put("countStreak", 12))
            if (open("streak-sheet") { screen<ShareStreakFragment>() }) {
                touch(view(R.id.saveButton))
                open("streak-saved-snackbar") { view(R.id.tv_description) }
            }
            back()
            page.post("openEmailApp", "mail-1", JSONObject())
            open("mail-chooser") { screen<ChooseInboxEmailBottomSheet>() }
            back()
            page.post("takeScreenshot", "r-1")
            open("recap-share-sheet") { page.destination() == R.id.shareRecapBottomSheet }
            back()
            page.post("openCameraAndUpload", "cam-1", JSONObject().put("type", "card").put("ocr", true))
            if (open("camera") { screen<CameraFragment>() }) {
                touch((screen<CameraFragment>()!!.binding as CameraBinding).captureButton)
                val review = { (screen<ImageReviewFragment>()?.binding as? ImageReviewBinding)?.takeIf { it.imageView.drawable != null } }
                if (open("image-review", ready = review)) touch(review()!!.actionsInclude.confirmButton)
                await("the page after the upload") { page.destination() == R.id.bibit_ui_fragment }
            }
            back()
            runBlocking { GlobalContext.get().get<DocsConfigUseCase>().syncRemoteConfig() }
            page.post("cameraUpload", "cam-2", JSONObject().put("type", "institution_akta"))
            val camera = { screen<CameraMultiDocsFragment>()?.takeIf { it.viewModel.totalFileCount.value > 0 }?.binding as? CameraMultiDocsBindingBase }
            if (open("multi-docs-camera", ready = camera)) {
                page.server.refusedPuts.set(1)
                touch(camera()!!.mboundView9)
                val row = { camera()?.documentList?.findViewHolderForAdapterPosition(0)?.itemView?.let { DataBindingUtil.getBinding<UploadThumbnailCardBinding>(it) } }
                if (open("multi-docs-camera-failed-photo") { row()?.takeIf { screen<CameraMultiDocsFragment>()!!.viewModel.fileItems.value?.singleOrNull()?.uiState?.error != null } }) {
                    touch(row()!!.statusIcon)
                    if (open("taken-file-preview") { screen<CameraMultiDocsPreviewFragment>()?.binding }) touch(screen<CameraMultiDocsPreviewFragment>()!!.binding!!.backButton)
                    if (await("the camera again", ready = camera)) touch(camera()!!.mboundView1)
                }
            }
            back()
            page.post("fileUpload", "one-1", JSONObject().put("type", "institution_akta"))
            if (await("the camera", ready = camera)) {
                touch(camera()!!.mboundView9)
                val preview = { screen<SingleImagePreviewFragment>()?.binding }
                if (open("single-image-preview", ready = preview)) touch(preview()!!.mActions.confirmButton)
            }
            back()
            page.server.refusedPuts.set(1)
            page.post("openGalleryMultiUpload", "gal-1", JSONObject().put("type", "institution_akta"))
            // The system's picker (not the app's): the user picks the photo.
            val picker = page.await("the picker") { shadowOf(page.activity).nextStartedActivityForResult }
            shadowOf(page.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().apply { clipData = ClipData.newRawUri(null, Uri.parse("content://gallery" + photo.path)) })
            val files = { screen<ImagesFilesPreviewFragment>()?.takeIf { f -> f.imageFilesAdapter.fileItems.let { rows -> rows.isNotEmpty() && rows.all { it.uiState is ErrorUploadFileItemUiState || it.uiState is SuccessUploadFileItemUiState } } } }
            if (open("files-preview", 400, files)) {
                touch(files()!!.binding!!.mSelectedList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.cv_image_error))
                val sheet = { screen<ErrorMultiDocsBottomSheet>()?.binding?.takeIf { it.submitButton.text.isNotEmpty() } }
                if (open("upload-error-sheet", ready = sheet)) touch(sheet()!!.submitButton)
                if (await("the preview again") { screen<ErrorMultiDocsBottomSheet>() == null }) touch(files()!!.binding!!.mBackButton)
            }
            back()
        } finally {
            page.close()
            FirebaseRemoteConfig.getInstance().reset()
        }
        println("FAILURES (${failures.size}):\n" + failures.joinToString("\n"))
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }

    private inline fun <reified T : Fragment> screen(): T? = page.fragments.filterIsInstance<T>().lastOrNull()?.takeIf { it.view != null }

    private fun view(id: Int): View? = window().findViewById<View>(id)?.takeIf { it.isShown }

    private fun text(res: Int): View? = shown(window()).lastOrNull { (it as? TextView)?.text?.toString() == app.getString(res) }

    /** Idles until [ready] gives something (not false); false when it never does. */
    private fun await(what: String, steps: Int = 150, ready: () -> Any?): Boolean {
        repeat(steps) { if (ready().let { it != null && it != false }) return true; page.idle() }
        failures += "$what: not reached (at ${page.destination()?.let(app.resources::getResourceEntryName)}; $lastTouch)"
        return false
    }

    /** Awaits the screen [name] and checks it. */
    private fun open(name: String, steps: Int = 150, ready: () -> Any?) = await(name, steps, ready).also { if (it) check(name) }

    /** Back to the web container, as the back key would take the user. */
    private fun back() {
        page.activity.navController.value!!.popBackStack(R.id.bibit_ui_fragment, false)
        repeat(5) { page.idle() }
        lastTouch = "no touch"
        // The page, loaded again when the web container comes back, connects again.
        page.bridge.injectVariable()
        repeat(5) { page.idle() }
    }

    /** The screen's window: the top dialog's, else the activity's. */
    private fun window(): View = page.fragments.filterIsInstance<DialogFragment>().lastOrNull()?.dialog?.window?.decorView
        ?: page.activity.window.decorView

    private fun shown(v: View): Sequence<View> = sequence {
        if (v.visibility != View.VISIBLE) return@sequence
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(shown(v.getChildAt(i)))
    }

    /** The binding field names of the views of the screens' bindings. */
    private fun bindingNames(): Map<View, String> {
        val names = HashMap<View, String>()
        fun from(binding: Any?, prefix: String, depth: Int) {
            var type: Class<*>? = binding?.javaClass
            while (binding != null && type != null && type != Any::class.java) {
                type.declaredFields.forEach { f ->
                    runCatching { f.isAccessible = true; f.get(binding) }.getOrNull()?.let {
                        if (it is View) names.putIfAbsent(it, prefix + f.name)
                        else if (it is ViewDataBinding && depth < 2 && it !== binding) from(it, prefix + f.name + ".", depth + 1)
                    }
                }
                type = type.superclass
            }
        }
        fun fragments(list: List<Fragment>): List<Fragment> = list + list.flatMap { fragments(it.childFragmentManager.fragments) }
        fragments(page.activity.supportFragmentManager.fragments).forEach { f ->
            from(f.javaClass.methods.firstOrNull { it.name == "getBinding" && it.parameterCount == 0 }?.let { runCatching { it.invoke(f) }.getOrNull() }, "", 0)
        }
        return names
    }

    private fun label(v: View, names: Map<View, String>): String {
        val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        val text = (v as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { " \"${it.toString().take(24)}\"" } ?: ""
        return v.javaClass.simpleName + "#" + (id ?: names[v] ?: v.tag ?: "-") + text
    }

    private fun rect(v: View) = IntArray(2).also(v::getLocationOnScreen).let { android.graphics.Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }

    /** The view a touch at ([x], [y]) on the screen lands on: the topmost shown child holding the point, descending. */
    private fun hit(root: View, x: Int, y: Int): View {
        var at = root
        while (at is ViewGroup) {
            at = (at.childCount - 1 downTo 0).map(at::getChildAt).sortedByDescending { it.z }
                .firstOrNull { it.visibility == View.VISIBLE && rect(it).contains(x, y) } ?: break
        }
        return at
    }

    /** Prints the screen's shown views, writes its picture and checks its controls. */
    private fun check(screen: String) {
        repeat(5) { page.idle() }
        val root = window()
        val names = bindingNames()
        val density = root.resources.displayMetrics.density
        val display = android.graphics.Rect(0, 0, (360 * density).toInt(), (740 * density).toInt())
        println("== $screen (${root.width}x${root.height} px, density $density)")
        File("target/walk").mkdirs()
        Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
            .let { bitmap -> File("target/walk/$screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        shown(root).forEach { v ->
            val r = rect(v)
            println("  ${label(v, names)} at ${r.left},${r.top} size ${v.width}x${v.height}")
            // Robolectric's web view provider measures nothing, so a web view is left out.
            val control = v.hasOnClickListeners() || (v is TextView && v.text.isNotBlank()) || (v is ImageView && v.drawable != null)
            if (!control) return@forEach
            val why = when {
                v.width <= 0 || v.height <= 0 -> "0 px (${v.width}x${v.height})"
                !display.contains(r) -> "off screen ($r)"
                else -> hit(root, r.centerX(), r.centerY()).let { top ->
                    if (generateSequence(top) { it.parent as? View }.none { it === v }) "covered by ${label(top, names)}" else null
                }
            }
            why?.let { failures += "$screen: ${label(v, names)}: $it" }
        }
    }

    /** Touches [v] at its centre through its window's decor view, as a finger does. */
    private fun touch(v: View?) {
        if (v == null) { failures += "touch: no view to touch at ${page.destination()?.let(app.resources::getResourceEntryName)}"; return }
        val r = rect(v)
        lastTouch = "the touch on ${label(v, bindingNames())} landed on ${label(hit(v.rootView, r.centerX(), r.centerY()), bindingNames())}"
        val at = IntArray(2).also(v::getLocationInWindow)
        val x = at[0] + v.width / 2f
        val y = at[1] + v.height / 2f
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            MotionEvent.obtain(time, time + 10, action, x, y, 0).also { v.rootView.dispatchTouchEvent(it) }.recycle()
        }
        repeat(3) { page.idle() }
    }
}
