package com.syvidex.features.cyritra.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.util.Base64
import com.syvidex.shared.image.GalleryProvider
import navigation.action.Idle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The web container's image delegates as the app's start wires them: a picture picked for the page's openGallery
 * call goes back to the page under the call's id, the camera call's deep link gets the picked image's path, a
 * cancelled pick sends nothing. The pick goes through BibitActivity's picker launcher.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageDelegatesTest {
    private val page = AppPage()

    @Before
    fun start() {
        Robolectric.setupContentProvider(GalleryProvider::class.java, "gallery")
        page.start()
    }

    @After
    fun stop() = page.close()

    /** The host's picker opens, then the user answers. */
    private fun pick(photo: File?) {
        val activity = shadowOf(page.activity)
        val request = page.await("the picker") { activity.nextStartedActivityForResult }
        if (photo == null) activity.receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        else activity.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://gallery" + photo.path)))
    }

    private fun photo() = File.createTempFile("gallery", ".jpg").apply {
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(30, 120, 200)) }
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    }

    private fun assertJpeg(bytes: ByteArray) {
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, size)
        assertEquals(listOf(400, 300, "image/jpeg"), listOf(size.outWidth, size.outHeight, size.outMimeType))
    }

    private fun loadingCleared() = page.await("the loading cleared") {
        page.activity.navigationViewModel.uiState.value.takeIf { it.loadingState is Idle }
    }

    @Test
    fun aPictureForThePagesGalleryCallReachesThePageUnderTheCallsId() {
        page.post("openGallery", "gallery-7")
        pick(photo())

        assertJpeg(Base64.decode(page.reply("gallery-7").getString("data"), Base64.NO_WRAP))
        // The loading it showed is cleared; the connection state is left alone.
        assertTrue(loadingCleared().isConnectionAvailable)
    }

    @Test
    fun theCameraCallsDeepLinkGetsThePickedImagesPath() {
        var path: String? = null
        page.fragment.openCamera { path = it }
        pick(photo())

        assertJpeg(File(page.await("the path") { path }).readBytes())
    }

    @Test
    fun aCancelledPickSendsNothingAndClearsTheLoading() {
        page.post("openGallery", "gallery-8")
        pick(null)

        loadingCleared()
        repeat(5) { page.idle() }
        assertTrue(page.scripts.none { it.contains("\"id\":\"gallery-8\"") })
    }
}
