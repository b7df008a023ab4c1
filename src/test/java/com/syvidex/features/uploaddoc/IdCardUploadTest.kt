package com.syvidex.features.uploaddoc

import android.os.Bundle
import android.os.Looper
import androidx.camera.core.ImageCapture
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syvidex.features.uploaddoc.model.CardStandardCameraType
import com.syvidex.features.uploaddoc.presentation.camera.CameraViewModel
import com.syvidex.features.uploaddoc.presentation.imagereview.ImageReviewViewModel
import com.syvidex.features.uploaddoc.ui.camera.CameraFragmentArgs
import com.syvidex.features.uploaddoc.ui.imagereview.ImageReviewFragmentArgs
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.BackEndServer
import uploadaction.OcrTriggered
import uploadaction.UploadFailed

/** The rules the identity photo's upload and camera rest on, on the app's Koin (the whole way from the page: CameraUploadTest). */
@RunWith(RobolectricTestRunner::class)
class IdCardUploadTest {
    private val server = BackEndServer()

    @Before
    fun start() {
        pointAppAt(server)
    }

    @After
    fun stop() = server.close()

    /** The review screen's view model for an ID card file, with the args its deep link carries. */
    private fun review(id: String): ImageReviewViewModel {
        val file = File.createTempFile("ktp", ".jpg").apply { writeBytes(ByteArray(4096) { (it * 31).toByte() }) }
        val args = ImageReviewFragmentArgs.fromBundle(Bundle().apply {
            putString("postMessageId", id); putString("filePath", file.path)
            putString("cameraType", "card"); putString("imageSource", "camera"); putInt("submitType", 0)
        })
        return GlobalContext.get().get { parametersOf(args) }
    }

    /** Runs the main looper (the view model posts there, the app's clients need it) until [value] gives something. */
    private fun <T> awaitMain(value: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        error("timed out")
    }

    @Test
    fun anUploadTheBackEndCannotTakeFailsAndIsTrackedWithItsStepAndDocument() {
        val review = review("ktp-2")
        server.close()

        review.startUpload()
        val failed = awaitMain { review.uploadActionFlow.value.takeIf { it is OcrTriggered || it is UploadFailed } } as UploadFailed

        assertEquals("getPreSignedUploadUrl", failed.action)
        assertEquals(false, failed.isLimitExceeded)
        val tracked = FirebaseCrashlytics.getInstance().recordedExceptions.map { it.message.orEmpty() }
        assertTrue(tracked.toString(), tracked.any { it.startsWith("[S3Upload] getPreSignedUploadUrl -> ktp ") })
        assertTrue(server.uploads.isEmpty())
    }

    @Test
    fun theCameraChangesModeOncePerLoadAndOnlyAfterTheErrorIsCleared() {
        val camera = GlobalContext.get().get<CameraViewModel> { parametersOf(CameraFragmentArgs("card")) }

        camera.toggleMode()
        camera.toggleMode()
        assertEquals(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY, camera.getUiState().mode)
        assertTrue(camera.getUiState().isLoading)

        camera.clearError(false)
        camera.toggleMode()
        assertEquals(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY, camera.getUiState().mode)
        assertEquals(CardStandardCameraType, camera.getUiState().cameraType)
    }
}
