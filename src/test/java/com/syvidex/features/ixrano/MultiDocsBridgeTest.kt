package com.syvidex.features.ixrano

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import app.deeplink.upload.GallerySourceDeepLink
import appinfo.AppConfig
import baseurl.BaseUrlProvider
import baseurl.BaseUrlRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.lyft.kronos.KronosClock
import com.lyft.kronos.KronosTime
import com.syvidex.core.tracker.ExternalTracker
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.viewmodel.PermissionViewModel
import com.syvidex.features.cyritra.presentation.bridge.BibitWebViewConnection
import com.syvidex.features.filepicker.module.filePickerModule
import com.syvidex.features.filepicker.presentation.viewmodel.FileChooserViewModel
import com.syvidex.features.ixrano.domain.model.ErrorUploadFileItemUiState
import com.syvidex.features.ixrano.domain.model.FileItem
import com.syvidex.features.ixrano.domain.model.SuccessUploadFileItemUiState
import com.syvidex.features.ixrano.module.IxraNoModule
import com.syvidex.features.ixrano.presentation.viewmodel.FileChooserMultiDocsViewModel
import com.syvidex.features.ixrano.presentation.viewmodel.ImagesFilesPreviewViewModel
import com.syvidex.features.ixrano.presentation.viewmodel.ixraNo
import com.syvidex.features.ixrano.ui.galleryfile.files.ImagesFilesPreviewFragmentArgs
import com.syvidex.features.ixrano.ui.galleryfile.gallery.delegate.GalleryPickerDelegate
import com.syvidex.libs.appsflyer.wrapper.AppsFlyerLibWrapper
import com.syvidex.route.deeplink.FeatureDeepLink
import com.syvidex.route.navigation.NavigationTarget
import com.syvidex.shared.analytics.domain.CleverTapAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseEventLogger
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.aws.module.AwsModuleProvider
import com.syvidex.shared.image.domain.ImageExtensionUseCase
import com.syvidex.shared.resource.ResourceHelper
import com.syvidex.shared.startTestKoin
import com.syvidex.libs.sentry.tracker.SentryTracker
import docupload.MethodHandlerProvider
import events.FilePickerLaunchEvent
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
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

/**
 * The page's document-upload methods sent through the bridge to the docupload handler group
 * (MethodHandlerProvider) as ixraNoModule builds the use cases and view models they reach.
 */
@RunWith(RobolectricTestRunner::class)
class MultiDocsBridgeTest {
    private val server = BackEndServer()
    private val app = RuntimeEnvironment.getApplication()
    private val connection = BibitWebViewConnection(object : BibitWebViewConnection.Listener {
        override fun evaluateScript(javascript: String, message: String) {}
        override fun isActive() = true
    })
    /** The activity's gallery picker: what the page's gallery methods asked it for. */
    private val galleryRequests = mutableListOf<Pair<Int, (List<String>) -> FeatureDeepLink>>()
    private lateinit var chooser: FileChooserViewModel
    /** The network clock: the real time moved by [offset] (attempts of one doc type are kept a minute apart). */
    private var offset = 0L
    private fun now() = System.currentTimeMillis() + offset

    @Before
    fun start() {
        val tracker = TrackerHelper(object : ExternalTracker {
            override fun trackError(throwable: Throwable) = Unit
            override fun trackMessage(message: String) = Unit
        })
        startTestKoin(AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1"), filePickerModule, AwsModuleProvider.getAwsModule(), module {
            single { Gson() }
            single { tracker }
            single { ResourceHelper(androidContext()) }
            single<ContentResolver> { app.contentResolver }
            single { FirebaseRemoteConfig.getInstance() }
            single<KronosClock> { object : KronosClock {
                override fun getCurrentNtpTimeMs(): Long = now()
                override fun getCurrentTimeMs() = now()
                override fun getElapsedTimeMs() = now()
                override fun getCurrentTime() = KronosTime(now(), null)
                override fun sync() = true
                override fun syncInBackground() {}
                override fun shutdown() {}
            } }
            factory { ImageExtensionUseCase(app.contentResolver) }
            single { AnalyticsHelper(
                object : AppsFlyerLibWrapper { override fun logEvent(eventName: String, eventValues: Map<String, Any?>?) = Unit },
                CleverTapAnalyticsUseCase(tracker) { null },
                FirebaseEventLogger(null) { Bundle() },
                FirebaseAnalyticsUseCase(FirebaseAnalytics.getInstance(app)) { Bundle() },
                SentryTracker(),
            ) }
            single<BaseUrlRepository> { BaseUrlProvider(get(), { "" }, { "" }, { "https://api.bibit.invalid/" }, { "" }) }
            factory { OkHttpClient.Builder() }
            factory { Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()) }
            single(named("BIBIT_BASE")) {
                CoroutineScope(Dispatchers.IO).async { get<Retrofit.Builder>().baseUrl(get<BaseUrlRepository>().getBaseApiUrl()).build() }
            }
        }, IxraNoModule.getIxraNoModule())
        val koin = GlobalContext.get()
        runBlocking { koin.get<BaseUrlRepository>().setHostApiUrl(server.baseUrl) }
        chooser = koin.get()
        val gallery = object : GalleryPickerDelegate {
            override fun requestDocuments(maxFile: Int, callback: (List<String>) -> FeatureDeepLink) { galleryRequests += maxFile to callback }
            override fun requestImages(maxImage: Int, callback: (String) -> FeatureDeepLink) = Unit
        }
        connection.registerMethodHandlers(MethodHandlerProvider(object : NavigationTarget { override fun openDeepLink(featureDeepLink: FeatureDeepLink) {} }, gallery, koin.get(), koin.get(),
            PermissionViewModel(), koin.get(), chooser).handlers())
    }

    @After
    fun stop() {
        server.close()
        stopKoin()
    }

    /** Runs the main looper until [value] gives something. */
    private fun <T> await(value: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun pdf(name: String) = File(app.cacheDir, name).apply { writeBytes("%PDF-1.4 $name".toByteArray()) }

    private fun image(name: String, color: Int) = File(app.cacheDir, name).apply {
        val bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /** The page asks for the gallery; the picker returns [paths]; the preview screen's view model gets the deep link's arguments. */
    private fun galleryPreview(id: String, vararg paths: String): ImagesFilesPreviewViewModel {
        connection.receiveMessage("""{"fn":"openGalleryMultiUpload","id":"$id","data":{"type":"institution_akta"}}""")
        val (limit, toDeepLink) = await { galleryRequests.firstOrNull() }
        assertEquals(50, limit)
        val link = (toDeepLink(paths.toList()) as GallerySourceDeepLink).getUri()
        val args = ImagesFilesPreviewFragmentArgs(
            link.getQueryParameter("postMessageId")!!, link.getQueryParameter("type")!!,
            java.net.URLDecoder.decode(link.getQueryParameter("urisAsString")!!, "UTF-8"),
            link.getQueryParameter("isSensitive").toBoolean(), link.getQueryParameter("isGallerySource").toBoolean(),
        )
        return GlobalContext.get().get<ImagesFilesPreviewViewModel> { parametersOf(args) }.also { runBlocking { it.ixraNo() } }
    }

    private fun ImagesFilesPreviewViewModel.items() = groupItems.value + singleItems.value

    /** What the preview sends the page on submit. */
    private fun ImagesFilesPreviewViewModel.submitted(): Set<FileItem> {
        submit()
        return await { sendToWebEvent.value?.consume("test") }
    }

    @Test
    fun anEmptySelectionAnswersThePageWithoutUploading() {
        val preview = galleryPreview("gal-3")

        assertTrue(preview.submitted().isEmpty())
        assertTrue(server.uploads.isEmpty())
    }

    @Test
    fun theFilePickerMethodOpensThePickerForItsDocType() {
        val multiDocs = GlobalContext.get().get<FileChooserMultiDocsViewModel>()
        connection.receiveMessage("""{"fn":"multiFilePicker","id":"pick-1","data":{"type":"institution_akta"}}""")
        // The activity hands the chooser's request to the multi-docs view model, which opens the picker.
        multiDocs.openFilePicker(await { chooser.modalEvents.replayCache.firstOrNull() })
        val event = await { multiDocs.uiEvents.replayCache.firstOrNull() } as FilePickerLaunchEvent
        assertEquals("pick-1", event.requestKey)
        assertEquals("institution_akta", event.docType.type)
        assertEquals(50, event.maxSelection)

    }

    @Test
    fun theSingleFilePickerAllowsOneFile() {
        connection.receiveMessage("""{"fn":"singleFilePicker","id":"pick-2","data":{"type":"institution_akta"}}""")

        assertEquals(1, await { chooser.modalEvents.replayCache.firstOrNull() }.maxSelection)
    }
}
