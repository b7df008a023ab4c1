package com.syvidex.shared.image

import com.syvidex.shared.testDispatchers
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
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import baseurl.BaseUrlProvider
import baseurl.BaseUrlRepository
import com.syvidex.core.tracker.ExternalTracker
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.datastore.localstorage.module.LocalStorageModuleProvider
import com.syvidex.datastore.localstorage.sharedpreferences.SharedPreferencesWrapper
import com.syvidex.shared.aws.domain.AwsUseCase
import com.syvidex.shared.aws.model.AwsS3Type
import com.syvidex.shared.aws.model.UploadFileNoTriggerOCR
import com.syvidex.shared.aws.module.AwsModuleProvider
import com.syvidex.shared.image.model.OpenImagePicker
import com.syvidex.shared.image.presentation.delegate.ImagePickerCallback
import com.syvidex.shared.image.presentation.delegate.ImagePickerDelegateImp
import com.syvidex.shared.image.presentation.viewmodel.ImagePickerViewModel
import com.syvidex.shared.image.utils.extensions.FileExt
import dispatcher.CoroutineDispatchers
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import com.syvidex.shared.startTestKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.BackEndServer

/** The gallery's content provider: serves the photo it holds, as MediaStore does. */
class GalleryProvider : ContentProvider() {
    override fun onCreate() = true
    override fun getType(uri: Uri) = "image/jpeg"
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(uri.path!!), ParcelFileDescriptor.MODE_READ_ONLY)
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GalleryPickUploadTest {
    private val server = BackEndServer()

    @After
    fun stop() {
        server.close()
        stopKoin()
    }

    private suspend fun startModules() {
        SharedPreferencesWrapper.clearCache()
        startTestKoin {
            androidContext(org.robolectric.RuntimeEnvironment.getApplication())
            modules(LocalStorageModuleProvider.getLocalStorageModule(), module {
                single { appinfo.AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1") }
                single<Function1<Throwable, Unit>>(named("TRACK_SHARED_PREFERENCES_ERROR")) { { _: Throwable -> } }
                single<CoroutineDispatchers> { testDispatchers }
                single { TrackerHelper(object : ExternalTracker {
                    override fun trackError(throwable: Throwable) = throw throwable
                    override fun trackMessage(message: String) = Unit
                }) }
                // The file factories of the core module, which waits for BibitActivity.
                factory { params -> File(params.get<File>(), params.get<String>()) }
                factory { params -> FileInputStream(params.get<FileDescriptor>()) }
                factory { params -> FileOutputStream(params.get<File>()) }
                single<BaseUrlRepository> { BaseUrlProvider(get(), { "" }, { "" }, { "https://api.bibit.invalid/" }, { "" }) }
                factory { OkHttpClient.Builder() }
                factory { Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()) }
                single(named("BIBIT_BASE")) {
                    CoroutineScope(Dispatchers.IO).async {
                        get<Retrofit.Builder>().baseUrl(get<BaseUrlRepository>().getBaseApiUrl()).build()
                    }
                }
            })
        }
        GlobalContext.get().get<BaseUrlRepository>().setHostApiUrl(server.baseUrl)
        loadKoinModules(AwsModuleProvider.getAwsModule())
    }

    @Test
    fun aPickedGalleryImageIsCompressedAndUploaded() = runBlocking {
        startModules()
        // A 4000 x 4000 photo in the gallery.
        val photo = File.createTempFile("gallery", ".jpg").apply {
            val bitmap = Bitmap.createBitmap(4000, 4000, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(30, 120, 200)) }
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        }
        Robolectric.setupContentProvider(GalleryProvider::class.java, "gallery")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val delegate = ImagePickerDelegateImp()
        delegate.launchers[0] = activity.activityResultRegistry.register("pick", ActivityResultContracts.PickVisualMedia()) {
            delegate.launcherCallback(activity, listOf(it))
        }
        var picked: File? = null
        val viewModel = ImagePickerViewModel()
        viewModel.pickImage(1, object : ImagePickerCallback {
            override fun onFileSelected(file: File) { picked = file }
            override fun onFilesSelected(files: ArrayList<File>) = Unit
            override fun onCancelled() = Unit
        })
        // The host launches the picker that the view model asks for.
        (viewModel.action.value as OpenImagePicker).let { with(delegate) { activity.launchPicker(it.limit, it.callback) } }
        viewModel.onPickerOpened()

        val request = shadowOf(activity).nextStartedActivityForResult
        assertNotNull("no picker was started", request)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://gallery" + photo.path)))

        val compressed = FileExt.compressToStandardImage(FileExt.setStandardCompression, activity, picked!!)!!
        val state = GlobalContext.get().get<AwsUseCase>().startUploadFile(compressed, AwsS3Type.BANK_SELFIE, removeFileWhenFinished = true).last()

        val name = (state as? UploadFileNoTriggerOCR ?: error(state.toString())).fileUrl.substringAfterLast("/")
        val uploaded = server.uploads[name]!!
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(uploaded, 0, uploaded.size, size)
        assertEquals(2000, size.outWidth)
        assertEquals("image/jpeg", size.outMimeType)
    }
}
