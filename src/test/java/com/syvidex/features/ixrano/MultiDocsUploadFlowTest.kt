package com.syvidex.features.ixrano

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import com.syvidex.features.ixrano.domain.model.FileItem
import com.syvidex.features.ixrano.domain.model.LoadingHideUploadFileItemUiState
import com.syvidex.features.ixrano.domain.model.SuccessUploadFileItemUiState
import com.syvidex.features.ixrano.domain.model.UploadBundle
import com.syvidex.features.ixrano.domain.usecase.UploadMultiFilesUseCase
import com.syvidex.features.ixrano.model.NpwpDocType
import com.syvidex.features.uploaddoc.pointAppAt
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.BackEndServer

/**
 * The upload's rule on what it sends, on the app's Koin as its start builds it: an image is compressed
 * to a new JPEG before its PUT, any other file goes as it is.
 */
@RunWith(RobolectricTestRunner::class)
class MultiDocsUploadFlowTest {
    private val server = BackEndServer()
    private val npwp = NpwpDocType()

    @Before
    fun start() = pointAppAt(server)

    @After
    fun stop() = server.close()

    private fun picked(name: String, bytes: ByteArray) = File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeBytes(bytes) }

    private fun image(name: String, color: Int) = File(RuntimeEnvironment.getApplication().cacheDir, name).apply {
        val bitmap = Bitmap.createBitmap(2400, 2400, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    }

    /** The last state of each file, by name; the main looper idles meanwhile (the client chain needs it). */
    private fun upload(vararg files: File): Map<String, Any> {
        val items = files.map { FileItem(it.name, UploadBundle("msg-7", it, npwp, false), LoadingHideUploadFileItemUiState, 0) }
        val states = CoroutineScope(Dispatchers.IO).async { GlobalContext.get().get<UploadMultiFilesUseCase>().upload(items).toList() }
        while (!states.isCompleted) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return runBlocking { states.await() }.associate { it.fileName to it.uiState }
    }

    @Test
    fun imagesAreCompressedAndOtherFilesSentAsTheyAre() {
        val deed = picked("deed.pdf", "%PDF-1.4 deed of establishment".toByteArray())
        val front = image("front.jpg", Color.BLUE)
        val original = front.readBytes()
        val states = upload(front, deed)

        val stored = states.values.map { server.uploads.getValue((it as SuccessUploadFileItemUiState).data!!.awsSignedUrl.substringAfterLast("/s3/")) }
        assertEquals(2, server.uploads.size)
        assertTrue(stored.any { it.contentEquals(deed.readBytes()) })
        val compressed = stored.single { !it.contentEquals(deed.readBytes()) }
        assertTrue(compressed.size in 1 until original.size)
    }
}
