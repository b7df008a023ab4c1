package com.syvidex.features.ixrano

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import android.webkit.MimeTypeMap
import app.deeplink.upload.GallerySourceDeepLink
import navigation.action.NavigateDeeplink
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.koin.android.ext.android.get
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lyft.kronos.KronosClock
import com.lyft.kronos.KronosTime
import com.syvidex.bibitid.ui.BibitActivity
import com.syvidex.features.cyritra.presentation.bridge.BibitJavaScriptInterface
import com.syvidex.features.cyritra.presentation.bridge.BibitNativeWebView
import com.syvidex.features.cyritra.ui.CyriTraFragment
import com.syvidex.features.ixrano.domain.model.ErrorUploadFileItemUiState
import com.syvidex.features.ixrano.domain.model.SuccessUploadFileItemUiState
import com.syvidex.features.ixrano.ui.galleryfile.files.ImagesFilesPreviewFragment
import com.syvidex.features.ixrano.ui.error.ErrorMultiDocsBottomSheet
import com.syvidex.features.ixrano.ui.camera.SingleImagePreviewFragment
import android.view.View
import android.widget.TextView
import com.syvidex.shared.image.GalleryProvider
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import com.syvidex.features.uploaddoc.PageScripts
import com.syvidex.features.uploaddoc.pointAppAt
import org.json.JSONObject
import org.robolectric.annotation.Config
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.BackEndServer

/**
 * The page's gallery upload through the app's start: BibitActivity, the web container's bridge, the
 * host's picker, then the preview screen that uploads the picked files to the stand-in server and
 * reports them to the page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PageScripts::class])
class UploadPreviewScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = BackEndServer()
    private lateinit var activity: BibitActivity
    /** The network clock: the real time moved by [offset] (attempts of one doc type are kept a minute apart). */
    private var offset = 0L
    private fun now() = System.currentTimeMillis() + offset

    @Before
    fun start(): Unit = runBlocking {
        FirebaseRemoteConfig.getInstance().run { publish(mapOf("native_bibit_business_registration" to """{"max_attempts_per_day":{"akta":2}}""")); fetchAndActivate() }
        GlobalContext.get().loadModules(listOf(module {
            single<KronosClock> { object : KronosClock {
                override fun getCurrentNtpTimeMs(): Long = now()
                override fun getCurrentTimeMs() = now()
                override fun getElapsedTimeMs() = now()
                override fun getCurrentTime() = KronosTime(now(), null)
                override fun sync() = true
                override fun syncInBackground() {}
                override fun shutdown() {}
            } }
        }), allowOverride = true)
        pointAppAt(server)
        PageScripts.scripts.clear()
        Robolectric.setupContentProvider(GalleryProvider::class.java, "gallery")
        Robolectric.setupContentProvider(GalleryProvider::class.java, "documents")
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf")
        activity = Robolectric.buildActivity(BibitActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        while (shadowOf(web()).lastLoadedUrl == null) idle()
        page().injectVariable()
        repeat(5) { idle() }
    }

    @After
    fun stop() {
        server.close()
        FirebaseRemoteConfig.getInstance().reset()
    }

    private fun fragments() = activity.supportFragmentManager.findFragmentById(com.syvidex.bibitid.R.id.nav_host_fragment)!!.childFragmentManager.fragments

    private fun web(): BibitNativeWebView = fragments().filterIsInstance<CyriTraFragment>().single().bibitWebView!!

    private fun page() = shadowOf(web()).getJavascriptInterface("NativeInjection") as BibitJavaScriptInterface

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        Thread.sleep(60)
    }

    private fun <T> await(what: String, value: () -> T?): T {
        repeat(400) { idle(); value()?.let { return it } }
        throw AssertionError("no $what; page told: ${PageScripts.scripts}")
    }

    private fun image(name: String, color: Int) = File(app.cacheDir, name).apply {
        val bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /** The page asks for its gallery; the user picks [photos]; the preview screen opens and uploads them. */
    private fun galleryPreview(id: String, vararg photos: File): ImagesFilesPreviewFragment {
        page().sendFromWeb("""{"fn":"openGalleryMultiUpload","id":"$id","data":{"type":"institution_akta"}}""")
        val request = await("picker") { shadowOf(activity).nextStartedActivityForResult }
        val uris = photos.map { Uri.parse("content://gallery" + it.path) }
        val result = Intent().apply { clipData = ClipData.newRawUri(null, uris.first()).also { clip -> uris.drop(1).forEach { clip.addItem(ClipData.Item(it)) } } }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result)
        return await("preview screen") { fragments().filterIsInstance<ImagesFilesPreviewFragment>().firstOrNull() }
    }

    /** The rows' last states, once every picked file finished. */
    private fun ImagesFilesPreviewFragment.finished() = await("the uploads' results") {
        imageFilesAdapter.fileItems.map { it.uiState }.takeIf { it.isNotEmpty() && it.all { state -> state is SuccessUploadFileItemUiState || state is ErrorUploadFileItemUiState } }
    }

    /** Submits: the screen hands its items to the web container's entry and closes; the page hears them under [id]. */
    private fun ImagesFilesPreviewFragment.submit(id: String): JSONObject {
        binding!!.mSubmitButton.performClick()
        return await("the page's answer to $id") { PageScripts.answer(id) }
    }

    private fun pdf(name: String) = File(app.cacheDir, name).apply { writeBytes("%PDF-1.4 $name".toByteArray()) }

    /** The page asks for its file picker [fn]; the user picks [file] among the phone's documents. What the picker was asked. */
    private fun filePicker(fn: String, id: String, file: File): Intent {
        page().sendFromWeb("""{"fn":"$fn","id":"$id","data":{"type":"institution_akta"}}""")
        val request = await("document picker") { shadowOf(activity).nextStartedActivityForResult }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://documents" + file.path)))
        return request.intent
    }

    @Test
    fun aPdfFromTheFilePickerIsPreviewedUploadedAndReportedToThePage() {
        val doc = pdf("akta.pdf")
        val picker = filePicker("multiFilePicker", "file-1", doc)
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.action)
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))

        val preview = await("preview screen") { fragments().filterIsInstance<ImagesFilesPreviewFragment>().firstOrNull() }
        val state = await("the upload's result") { preview.pdfFilesAdapter.fileItems.singleOrNull()?.uiState?.takeIf { it is SuccessUploadFileItemUiState || it is ErrorUploadFileItemUiState } }
        assertTrue(state.toString(), state is SuccessUploadFileItemUiState)
        assertArrayEquals(doc.readBytes(), server.uploads.values.single())
        assertEquals(1, preview.submit("file-1").getJSONArray("data").length())
    }

    @Test
    fun theSingleFilePickerUploadsItsFileAndAnswersThePage() {
        val doc = pdf("npwp.pdf")
        val picker = filePicker("singleFilePicker", "openFilePickerUploadSingle", doc)
        assertFalse(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true))

        val answer = await("the page's answer") { PageScripts.answer("openFilePickerUploadSingle")?.optJSONObject("data") }
        assertArrayEquals(doc.readBytes(), server.uploads[answer.getString("file_name")])
    }

    @Test
    fun anEmptySelectionAnswersThePageWithoutUploading() {
        // The preview as the pickers' handlers open it, with no file picked.
        activity.navViewModel.navigate(GallerySourceDeepLink(activity.get(), "none-1", "institution_akta", false, "[]", false))
        val preview = await("preview screen") { fragments().filterIsInstance<ImagesFilesPreviewFragment>().firstOrNull() }

        assertEquals(0, preview.submit("none-1").getJSONArray("data").length())
        assertTrue(server.uploads.isEmpty())
    }

    @Test
    fun aSingleGalleryImageIsPreviewedUploadedAndAnsweredToThePage() {
        val actions = java.util.concurrent.CopyOnWriteArrayList<Any?>()
        activity.lifecycleScope.launch { activity.navViewModel.uiState.collect { actions += it.action } }
        page().sendFromWeb("""{"fn":"openGallerySingleUpload","id":"gal-s","data":{"type":"institution_akta"}}""")
        val request = await("picker") { shadowOf(activity).nextStartedActivityForResult }
        val photo = image("akta-s.jpg", Color.BLUE)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://gallery" + photo.path)))

        val link = await("the image's link") { actions.filterIsInstance<NavigateDeeplink>().firstOrNull()?.deeplink?.getUri() }
        assertEquals("gal-s", link.getQueryParameter("postMessageId"))
        assertArrayEquals(photo.readBytes(), File(link.getQueryParameter("fileUri")!!).readBytes())
        // The link opens the single-image preview, whose confirm uploads the image and answers the page.
        val preview = await("the single-image preview") { fragments().filterIsInstance<SingleImagePreviewFragment>().firstOrNull()?.binding }
        preview.mActions.confirmButton.performClick()
        val answer = await("the page's answer") { PageScripts.answer("gal-s")?.optJSONObject("data") }
        assertTrue(answer.toString(), answer.getString("file_url").endsWith(server.uploads.keys.single()))
    }

    @Test
    fun twoPickedImagesArePreviewedUploadedAndReportedToThePage() {
        val preview = galleryPreview("gal-1", image("akta-1.jpg", Color.BLUE), image("akta-2.jpg", Color.RED))
        assertEquals(app.getString(R.string.akta_doc_type_title), preview.binding!!.mTitleText.text.toString())
        assertEquals(2, preview.binding!!.mSelectedList.adapter!!.itemCount)

        val states = preview.finished()
        assertTrue(states.joinToString { (it as? ErrorUploadFileItemUiState)?.multiUploadFailed?.run { "$type: $message" } ?: "ok" }, states.all { it is SuccessUploadFileItemUiState })
        assertEquals(2, server.uploads.size)
        val answer = preview.submit("gal-1").getJSONArray("data")
        assertEquals(2, answer.length())
        assertTrue(answer.toString(), (0 until 2).all { answer.getJSONObject(it).getJSONObject("uiState").has("multiUploadSuccess") })
    }

    /** The error sheet the preview opened, once its texts are bound. */
    private fun sheet() = await("the error sheet") { fragments().filterIsInstance<ErrorMultiDocsBottomSheet>().firstOrNull()?.binding?.takeIf { it.submitButton.text.isNotEmpty() } }

    @Test
    fun aFailedUploadOnSubmitOpensTheErrorSheetOfTheDocTypeWhoseButtonOnlyCloses() {
        server.refusedPuts.set(1)
        val preview = galleryPreview("gal-4", image("akta-4.jpg", Color.GREEN))
        assertTrue(preview.finished().single() is ErrorUploadFileItemUiState)
        preview.binding!!.mSubmitButton.performClick()

        // The doc type's base error state: its title and description, and a plain close.
        val sheet = sheet()
        assertEquals(setOf(app.getString(R.string.multi_upload_unauthorized_title), app.getString(R.string.multi_upload_unauthorized_description)),
            setOf(sheet.titleText.text.toString(), sheet.messageText.text.toString()))
        assertEquals(app.getString(R.string.multi_upload_error_submit_default), sheet.submitButton.text.toString())
        sheet.submitButton.performClick()
        await("the sheet closed") { fragments().none { it is ErrorMultiDocsBottomSheet }.takeIf { it } }
        repeat(5) { idle() }
        assertTrue(server.uploads.isEmpty())
        assertTrue(preview.imageFilesAdapter.fileItems.single().uiState is ErrorUploadFileItemUiState)
    }

    @Test
    fun aFailedRowOpensTheErrorSheetWhoseRetryUploadsTheFileAgain() {
        server.refusedPuts.set(1)
        val preview = galleryPreview("gal-2", image("akta-3.jpg", Color.GREEN))
        assertTrue(preview.finished().single() is ErrorUploadFileItemUiState)
        assertTrue(server.uploads.isEmpty())

        preview.binding!!.mSelectedList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cv_image_error).performClick()
        val sheet = sheet()
        // The row's failure: its title on the bold line (tv_title), its description below it.
        assertEquals(listOf(app.getString(R.string.multi_upload_error_title), app.getString(R.string.multi_upload_error_description)),
            listOf(R.id.tv_title, R.id.tv_subtitle).map { sheet.root.findViewById<TextView>(it).text.toString() })
        assertEquals(app.getString(R.string.multi_upload_error_submit_retry), sheet.submitButton.text.toString())
        sheet.submitButton.performClick()
        await("the retried upload") { preview.imageFilesAdapter.fileItems.singleOrNull()?.uiState as? SuccessUploadFileItemUiState }
        assertEquals(1, server.uploads.size)
        preview.submit("gal-2")
    }

    @Test
    fun moreFilesThanTheDocTypeAllowsOpenTheErrorSheetWithTheLimit() {
        page().sendFromWeb("""{"fn":"multiFilePicker","id":"file-9","data":{"type":"institution_akta"}}""")
        val request = await("document picker") { shadowOf(activity).nextStartedActivityForResult }
        val uri = Uri.parse("content://documents" + pdf("akta-9.pdf").path)
        val picked = ClipData.newRawUri(null, uri).apply { repeat(50) { addItem(ClipData.Item(uri)) } }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().apply { clipData = picked })

        val sheet = sheet()
        assertEquals(setOf(app.getString(R.string.br_dropzone_limit_greater, 50), app.getString(R.string.base_dropzone_description, "Akta Pendirian Perusahaan")),
            setOf(sheet.titleText.text.toString(), sheet.messageText.text.toString()))
        assertTrue(fragments().none { it is ImagesFilesPreviewFragment })
        assertTrue(server.uploads.isEmpty())
    }

    @Test
    fun theAttemptBeyondTheDailyLimitIsRefusedWithoutUploading() {
        repeat(2) { attempt ->
            val preview = galleryPreview("gal-$attempt", image("nib-$attempt.jpg", Color.CYAN))
            assertTrue(preview.finished().single() is SuccessUploadFileItemUiState)
            preview.submit("gal-$attempt")
            offset += 60_000
        }
        val refused = galleryPreview("gal-3", image("nib-3.jpg", Color.CYAN)).finished().single() as ErrorUploadFileItemUiState

        assertEquals(app.getString(R.string.multi_upload_req_max_reached), refused.multiUploadFailed.type)
        assertEquals(2, server.uploads.size)
    }
}
