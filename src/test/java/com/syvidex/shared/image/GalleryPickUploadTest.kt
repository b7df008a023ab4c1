package com.syvidex.shared.image

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.os.ParcelFileDescriptor
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import com.syvidex.features.cyritra.ui.AppPage
import com.syvidex.features.uploaddoc.pointAppAt
import com.syvidex.shared.aws.domain.AwsUseCase
import com.syvidex.shared.aws.model.AwsS3Type
import com.syvidex.shared.aws.model.UploadFileNoTriggerOCR
import com.syvidex.shared.image.presentation.delegate.ImagePickerCallback
import com.syvidex.shared.image.utils.extensions.FileExt
import java.io.File
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The gallery's (or the documents') content provider: serves the files the test makes, typed by their extension. */
class GalleryProvider : ContentProvider() {
    override fun onCreate() = true
    override fun getType(uri: Uri) = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(uri.path!!.substringAfterLast('.')) ?: "image/jpeg"
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(uri.path!!), ParcelFileDescriptor.MODE_READ_ONLY)
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
}

/** A photo picked through BibitActivity's picker is compressed and uploaded by the app's AWS use case to the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GalleryPickUploadTest {
    private val page = AppPage()

    @After
    fun stop() = page.server.close()

    @Test
    fun aPickedGalleryImageIsCompressedAndUploaded() {
        // A 4000 x 4000 photo in the gallery.
        val photo = File.createTempFile("gallery", ".jpg").apply {
            val bitmap = Bitmap.createBitmap(4000, 4000, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(30, 120, 200)) }
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        }
        Robolectric.setupContentProvider(GalleryProvider::class.java, "gallery")
        // The AWS clients are built as Koin starts (createdAtStart), from the API URL the environment had then:
        // they are built again now that it points at the stand-in, as the app's next start would build them.
        pointAppAt(page.server)
        val activity = page.start().activity
        var picked: File? = null
        activity.dataViewModel.pickImage(1, object : ImagePickerCallback {
            override fun onFileSelected(file: File) { picked = file }
            override fun onFilesSelected(files: ArrayList<File>) = Unit
            override fun onCancelled() = Unit
        })
        page.await("the picker") { shadowOf(activity).peekNextStartedActivityForResult() }
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://gallery" + photo.path)))
        page.await("the picked file") { picked }

        // Off the main thread, which the app's client chain needs: the test keeps it running meanwhile.
        val compressed = runBlocking { FileExt.compressToStandardImage(FileExt.setStandardCompression, activity, picked!!)!! }
        val state = page.await {
            GlobalContext.get().get<AwsUseCase>().startUploadFile(compressed, AwsS3Type.BANK_SELFIE, removeFileWhenFinished = true).last()
        }

        val name = (state as? UploadFileNoTriggerOCR ?: error(state.toString())).fileUrl.substringAfterLast("/")
        assertEquals(page.server.baseUrl + "files/" + name, state.fileUrl)
        val uploaded = page.server.uploads[name]!!
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(uploaded, 0, uploaded.size, size)
        assertEquals(2000, size.outWidth)
        assertEquals("image/jpeg", size.outMimeType)
        assertEquals(false, compressed.exists())
    }
}
