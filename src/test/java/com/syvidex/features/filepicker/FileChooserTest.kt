package com.syvidex.features.filepicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import java.time.Duration
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import com.syvidex.features.filepicker.activityresult.UriResultHandler
import com.syvidex.features.filepicker.presentation.viewmodel.FileChooserViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.BackEndServer
import com.syvidex.bibitid.R
import com.syvidex.bibitid.ui.BibitActivity
import com.syvidex.features.cyritra.ui.CyriTraFragment
import com.syvidex.features.filepicker.data.repository.FilePickerRepository
import com.syvidex.features.uploaddoc.pointAppAt
import webview.upload.message.FileUploaded
import webview.upload.message.FileChooserEvent
import webview.upload.message.CloseWebView
import webview.upload.message.WebViewFailure
import androidx.activity.result.ActivityResult
import com.syvidex.features.filepicker.activityresult.ContentUriResultHandler
import com.syvidex.shared.image.utils.FileUtils
import com.syvidex.shared.resource.ResourceHelper
import java.io.RandomAccessFile
import kotlinx.coroutines.coroutineScope
import org.robolectric.RuntimeEnvironment
import webview.upload.message.OpenFilePicker
import webview.upload.message.PostMessageCallback

@RunWith(RobolectricTestRunner::class)
class FileChooserTest {
    private val server = BackEndServer()
    private val answers = mutableListOf<Array<Uri>?>()
    private val callback = ValueCallback<Array<Uri>> { answers += it }
    private val params = object : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf("image/*", "")
        override fun isCaptureEnabled() = false
        override fun getTitle(): CharSequence? = null
        override fun getFilenameHint(): String? = null
        override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
    }

    @Before
    fun start() {
        pointAppAt(server)
    }

    @After
    fun stop() = server.close()

    /** Opens the web chooser as WebView does and answers the picker launched for it with [result]. */
    private fun pick(result: Int, data: Intent?): FileChooserViewModel {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val viewModel = GlobalContext.get().get<FileChooserViewModel>()
        val handler = GlobalContext.get().get<UriResultHandler> { parametersOf(viewModel, object : PostMessageCallback() {}) }
        val launcher = activity.activityResultRegistry.register("webFileChooser", ActivityResultContracts.StartActivityForResult()) { handler.invoke(it) }
        val event = runBlocking {
            val next = async(Dispatchers.Unconfined) { viewModel.fileChooserEvents.first() }
            viewModel.onShowFileChooser(callback, params)
            withTimeout(5_000) { while (!next.isCompleted) { ShadowLooper.idleMainLooper(); kotlinx.coroutines.delay(10) }; next.await() }
        } as OpenFilePicker
        assertEquals(listOf("image/*"), event.mimeTypes)
        launcher.launch(Intent(Intent.ACTION_GET_CONTENT).setType(event.mimeTypes.first()))
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, result, data)
        return viewModel
    }

    @Test
    fun theFileAThirdPartyPageAsksForIsPickedAndHandedToIt() {
        // The page shows in the third-party modal, where the web container's chrome client takes its file chooser.
        runBlocking { GlobalContext.get().get<FilePickerRepository>().setThirdPartyModalOpened(true) }
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(BibitActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        val web = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
            .filterIsInstance<CyriTraFragment>().single().bibitWebView!!
        shadowOf(web).webChromeClient!!.onShowFileChooser(web, callback, params)
        var started: Intent? = null
        repeat(100) { if (started == null) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20); started = shadowOf(activity).nextStartedActivityForResult?.intent } }
        assertEquals(listOf("image/*"), started!!.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.toList())

        val file = File.createTempFile("statement", ".pdf").apply { writeText("%PDF-1.4") }
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, answers.size)
        assertArrayEquals(arrayOf(Uri.fromFile(file)), answers[0])
    }

    @Test
    fun aCancelledPickerAnswersThePageWithNothing() {
        pick(Activity.RESULT_CANCELED, null)
        assertEquals(listOf<Array<Uri>?>(null), answers)
    }

    @Test
    fun aSecondChooserReleasesTheFirstOne() {
        val viewModel = GlobalContext.get().get<FileChooserViewModel>()
        viewModel.onShowFileChooser(callback, params)
        viewModel.onShowFileChooser(ValueCallback { }, params)
        assertEquals(listOf<Array<Uri>?>(null), answers)
    }

    /** Hands a native pick of [file] to the chooser's content handler, copied as the file picker delegate copies it. */
    private fun pickNative(viewModel: FileChooserViewModel, file: File) {
        val context = RuntimeEnvironment.getApplication()
        ContentUriResultHandler(viewModel, ResourceHelper(context), object : PostMessageCallback() {}) { uri ->
            // Picked documents (no image) are copied through the app's Sentry-wrapped file streams
            with(FileUtils) { context.getFileFromContentUri(uri, { false }, { throw it }) }
        }.invoke(ActivityResult(Activity.RESULT_OK, Intent().setData(Uri.fromFile(file))))
    }

    private suspend fun nextEvent(viewModel: FileChooserViewModel, pick: () -> Unit): FileChooserEvent = coroutineScope {
        val next = async(Dispatchers.Unconfined) { viewModel.fileChooserEvents.first { it !is CloseWebView } }
        pick()
        withTimeout(20_000) { while (!next.isCompleted) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); kotlinx.coroutines.delay(10) }; next.await() }
    }

    @Test
    fun aNativelyPickedFileIsCopiedAndUploadedForThePage() = runBlocking {
        val viewModel = GlobalContext.get().get<FileChooserViewModel>()
        viewModel.fileId = "doc-8"
        viewModel.fileDesc = "KK:kk:identity"
        val bytes = ByteArray(700) { (it * 3).toByte() }
        val file = File.createTempFile("family-card", ".pdf").apply { writeBytes(bytes) }

        val event = nextEvent(viewModel) { pickNative(viewModel, file) } as FileUploaded

        assertEquals("doc-8", event.postMessageId)
        assertArrayEquals(bytes, server.uploads[event.fileUrl!!.substringAfterLast("/")])
        assertEquals("", viewModel.fileDesc)
    }

    @Test
    fun aNativePickOverFiveMegabytesAnswersThePageWithAFailure() = runBlocking {
        val viewModel = GlobalContext.get().get<FileChooserViewModel>()
        viewModel.fileId = "doc-9"
        val big = File.createTempFile("big", ".pdf").apply { RandomAccessFile(this, "rw").use { it.setLength(5_000_001) } }

        val event = nextEvent(viewModel) { pickNative(viewModel, big) } as WebViewFailure

        assertEquals("doc-9", event.postMessageId)
        assertEquals("The file is too large", event.errorMessage)
        assertEquals(0, server.uploads.size)
    }
}
