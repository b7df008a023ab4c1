package com.syvidex.features.uploaddoc

import android.os.Bundle
import android.os.Looper
import androidx.camera.core.ImageCapture
import appinfo.AppConfig
import appinfo.MethodConnection
import baseurl.BaseUrlProvider
import baseurl.BaseUrlRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.syvidex.core.tracker.ExternalTracker
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.viewmodel.PermissionViewModel
import com.syvidex.features.cyritra.model.PostMessage
import com.syvidex.features.cyritra.presentation.bridge.BibitWebViewConnection
import com.syvidex.features.filepicker.data.FileInfoReader
import com.syvidex.features.filepicker.data.repository.FilePickerRepository
import com.syvidex.features.filepicker.presentation.viewmodel.FileChooserViewModel
import com.syvidex.features.uploaddoc.domain.R
import com.syvidex.features.uploaddoc.model.CardStandardCameraType
import com.syvidex.features.uploaddoc.module.UploadDocModule
import com.syvidex.features.uploaddoc.presentation.camera.CameraViewModel
import com.syvidex.features.uploaddoc.presentation.imagereview.ImageReviewViewModel
import com.syvidex.features.uploaddoc.ui.camera.CameraFragmentArgs
import com.syvidex.features.uploaddoc.ui.imagereview.ImageReviewFragmentArgs
import com.syvidex.libs.appsflyer.wrapper.AppsFlyerLibWrapper
import com.syvidex.libs.sentry.tracker.SentryTracker
import com.syvidex.route.deeplink.FeatureDeepLink
import com.syvidex.route.navigation.NavigationTarget
import com.syvidex.shared.analytics.domain.CleverTapAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseEventLogger
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.aws.domain.AwsUseCase
import com.syvidex.shared.aws.module.AwsModuleProvider
import com.syvidex.shared.image.presentation.delegate.GalleryDelegate
import com.syvidex.shared.image.presentation.delegate.ImageDelegate
import com.syvidex.shared.resource.ResourceHelper
import com.syvidex.shared.startTestKoin
import imageupload.ImageUploadHandler
import java.io.File
import java.lang.reflect.Proxy
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.BackEndServer
import uploadaction.OcrTriggered
import uploadaction.UploadFailed

/** The identity photo's way from the page's message through its review to the stand-in server and back to the page. */
@RunWith(RobolectricTestRunner::class)
class IdCardUploadTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = BackEndServer()
    private val scripts = LinkedBlockingQueue<String>()
    private val connection = BibitWebViewConnection(object : BibitWebViewConnection.Listener {
        override fun evaluateScript(javascript: String, message: String) { scripts.add(javascript) }
        override fun isActive() = true
    })
    /** The web container under the review screen, as the screen answers the page through it. */
    private val page = object : MethodConnection {
        override fun sendResult(data: Any?, id: String) = connection.postMessage(PostMessage(id, data))
    }
    private val galleryPicks = mutableListOf<(String) -> FeatureDeepLink?>()
    private val trackedErrors = mutableListOf<String>()

    @Before
    fun start() {
        val tracker = TrackerHelper(object : ExternalTracker {
            override fun trackError(throwable: Throwable) { trackedErrors += throwable.message.orEmpty() }
            override fun trackMessage(message: String) = Unit
        })
        startTestKoin(AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1"), module {
            single { Gson() }
            single<BaseUrlRepository> { BaseUrlProvider(get(), { "" }, { "" }, { "https://api.bibit.invalid/" }, { "" }) }
            factory { OkHttpClient.Builder() }
            factory { Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()) }
            single(named("BIBIT_BASE")) {
                CoroutineScope(Dispatchers.IO).async { get<Retrofit.Builder>().baseUrl(get<BaseUrlRepository>().getBaseApiUrl()).build() }
            }
            single { tracker }
            single {
                AnalyticsHelper(
                    object : AppsFlyerLibWrapper { override fun logEvent(eventName: String, eventValues: Map<String, Any?>?) = Unit },
                    CleverTapAnalyticsUseCase(tracker) { null },
                    FirebaseEventLogger(null) { Bundle() },
                    FirebaseAnalyticsUseCase(FirebaseAnalytics.getInstance(context)) { Bundle() },
                    SentryTracker(),
                )
            }
        })
        // The environment switch points the API at the stand-in before the upload services are built.
        runBlocking { GlobalContext.get().get<BaseUrlRepository>().setHostApiUrl(server.baseUrl) }
        loadKoinModules(listOf(AwsModuleProvider.getAwsModule(), UploadDocModule.getUploadDocModule()))
        val unused = { c: Class<*> -> Proxy.newProxyInstance(javaClass.classLoader, arrayOf(c)) { _, _, _ -> error("unused") } }
        val fileChooser = FileChooserViewModel(
            GlobalContext.get().get<AwsUseCase>(), FileInfoReader(context.contentResolver) { File(it) },
            unused(FilePickerRepository::class.java) as FilePickerRepository, tracker
        )
        val images = object : ImageDelegate {
            override fun openCamera(deeplink: (String) -> Unit) = error("not the camera")
            override fun openGallery(deeplink: (String) -> FeatureDeepLink?) { galleryPicks += deeplink }
        }
        connection.registerMethodHandlers(ImageUploadHandler(
            ResourceHelper(context), PermissionViewModel(), fileChooser,
            unused(NavigationTarget::class.java) as NavigationTarget,
            unused(GalleryDelegate::class.java) as GalleryDelegate, images
        ).handlers())
    }

    @After
    fun stop() {
        server.close()
        stopKoin()
    }

    /** The review screen's view model for the picked [file], with the args its deep link carries (as navigation reads them). */
    private fun reviewOf(file: File): ImageReviewViewModel {
        val link = galleryPicks.single()(file.path)!!.getUri()
        val args = ImageReviewFragmentArgs.fromBundle(Bundle().apply {
            listOf("postMessageId", "filePath", "cameraType", "imageSource").forEach { putString(it, link.getQueryParameter(it)) }
            putBoolean("ocrValue", link.getBooleanQueryParameter("ocrValue", false))
            putInt("submitType", link.getQueryParameter("submitType")!!.toInt())
        })
        return GlobalContext.get().get { parametersOf(args) }
    }

    private fun idCard() = File.createTempFile("ktp", ".jpg").apply { writeBytes(ByteArray(4096) { (it * 31).toByte() }) }

    /** Runs the main looper (where the view model posts its states) until [value] gives something. */
    private fun <T> awaitMain(value: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        error("timed out")
    }

    private fun ImageReviewViewModel.ended() = awaitMain { uploadActionFlow.value.takeIf { it is OcrTriggered || it is UploadFailed } }

    private fun nextReply(): JSONObject {
        val script = scripts.poll(5, TimeUnit.SECONDS) ?: error("no reply was posted")
        return JSONObject(script.substringAfter("JSON.stringify(").substringBeforeLast(")\n").substringBeforeLast(")"))
    }

    @Test
    fun anIdCardPickedForThePageIsReviewedUploadedAndItsUrlAnswered() {
        connection.receiveMessage("""{"fn":"openGalleryAndUpload","id":"ktp-1","data":{"type":"card","ocr":true}}""")
        val review = reviewOf(idCard())
        // The review shows the ID card's guideline.
        assertEquals(R.string.text_info_ktp, awaitMain { review.viewState.value!!.item }.labelResource)
        assertEquals(CardStandardCameraType, review.viewState.value!!.cameraType)

        review.onConfirmClicked()
        review.startUpload()
        (review.ended() as OcrTriggered).execute(page)

        val reply = nextReply()
        assertEquals("ktp-1", reply.getString("id"))
        val url = reply.getJSONObject("data").getString("image_url")
        assertArrayEquals(ByteArray(4096) { (it * 31).toByte() }, server.uploads[url.substringAfterLast("/")])
        // The page asked for OCR: the job the server started on that file is answered too.
        assertEquals(url, server.ocrJobs[reply.getJSONObject("data").getString("job_id")])
    }

    @Test
    fun anUploadTheBackEndCannotTakeFailsAndIsTrackedWithItsStepAndDocument() {
        connection.receiveMessage("""{"fn":"openGalleryAndUpload","id":"ktp-2","data":{"type":"card"}}""")
        val review = reviewOf(idCard())
        server.close()

        review.startUpload()
        val failed = review.ended() as UploadFailed

        assertEquals("getPreSignedUploadUrl", failed.action)
        assertEquals(false, failed.isLimitExceeded)
        assertTrue(trackedErrors.toString(), trackedErrors.any { it.startsWith("[S3Upload] getPreSignedUploadUrl -> ktp ") })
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
