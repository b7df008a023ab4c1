package com.syvidex.features.cyritra.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import appinfo.AppConfig
import com.syvidex.core.tracker.ExternalTracker
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.features.cyritra.ui.delegate.NavigationOpenCameraOnlyDelegateImp
import com.syvidex.features.cyritra.ui.delegate.NavigationOpenGalleryOnlyDelegateImp
import com.syvidex.route.base.NavFragment
import com.syvidex.route.navigation.NavigationViewModel
import com.syvidex.shared.image.GalleryProvider
import com.syvidex.shared.image.model.OpenImagePicker
import com.syvidex.shared.image.presentation.delegate.ImagePickerDelegateImp
import com.syvidex.shared.image.presentation.viewmodel.ImagePickerViewModel
import com.syvidex.shared.startTestKoin
import com.syvidex.shared.uikit.presentation.ThemeOptionUiState
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileOutputStream
import java.time.Duration
import navigation.action.Idle
import navigation.action.ShowLoading
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The web container's image delegates as the fragment wires them: a picture picked for the page's
 * gallery call goes back to the page under the call's id, the camera call's deep link gets the
 * picked image's path, a cancelled pick sends nothing.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageDelegatesTest {
    /** The web container's place (CyriTraFragment is the lead's): a bare NavFragment. */
    class Screen : NavFragment<ViewDataBinding, NavigationViewModel>() {
        override val layoutResId = 0
        override val viewModel: NavigationViewModel get() = navViewModel
        override val cachedBinding: ViewDataBinding by lazy {
            object : ViewDataBinding(null, FrameLayout(requireContext()), 0) {
                override fun f() {}
                override fun j() = false
                override fun k() {}
                override fun n(observable: Any?, localFieldId: Int, fieldId: Int) = false
                override fun u(variableId: Int, value: Any?) = false
            }
        }
        override fun brViewModel() = 4
        override fun main() {}
        override fun onUiModeConfigurationChanged(themeOptionUiState: ThemeOptionUiState) {}
    }

    private val navigationViewModel = NavigationViewModel()
    private val imagePickerViewModel = ImagePickerViewModel()
    private val picker = ImagePickerDelegateImp()
    private lateinit var activity: FragmentActivity
    private lateinit var fragment: Screen

    @Before
    fun start() {
        startTestKoin(AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1"), module {
            single { TrackerHelper(object : ExternalTracker {
                override fun trackError(throwable: Throwable) = throw throwable
                override fun trackMessage(message: String) = Unit
            }) }
            factory { params -> File(params.get<File>(), params.get<String>()) }
            factory { params -> FileInputStream(params.get<FileDescriptor>()) }
            factory { params -> FileOutputStream(params.get<File>()) }
            viewModel { navigationViewModel }
        })
        Robolectric.setupContentProvider(GalleryProvider::class.java, "gallery")
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The host's picker, as BibitActivity registers it.
        picker.navigator = navigationViewModel
        picker.launchers[0] = activity.activityResultRegistry.register("pick", ActivityResultContracts.PickVisualMedia()) {
            picker.launcherCallback(activity, listOf(it))
        }
        fragment = Screen()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    @After
    fun stop() = stopKoin()

    /** The host launches the picker the view model asks for (BibitActivity's ImageLoadRunnable), then the user answers. */
    private fun pick(photo: File?) {
        (imagePickerViewModel.action.value as OpenImagePicker).let { with(picker) { activity.launchPicker(it.limit, it.callback) } }
        imagePickerViewModel.onPickerOpened()
        assertTrue(navigationViewModel.uiState.value.loadingState is ShowLoading)
        val request = shadowOf(activity).nextStartedActivityForResult
        if (photo == null) shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        else shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://gallery" + photo.path)))
    }

    private fun photo() = File.createTempFile("gallery", ".jpg").apply {
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(30, 120, 200)) }
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    }

    private fun <T> waitFor(value: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun assertJpeg(bytes: ByteArray) {
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, size)
        assertEquals(listOf(400, 300, "image/jpeg"), listOf(size.outWidth, size.outHeight, size.outMimeType))
    }

    @Test
    fun aPictureForThePagesGalleryCallReachesThePageUnderTheCallsId() {
        val gallery = NavigationOpenGalleryOnlyDelegateImp()
        var sent: Pair<String, Any?>? = null
        gallery.bind({ fragment }, { imagePickerViewModel }, { navigationViewModel }) { id, data -> sent = id to data }
        gallery.openGallery("gallery-7")
        pick(photo())

        val (id, data) = waitFor { sent }
        assertEquals("gallery-7", id)
        assertJpeg(Base64.decode(data as String, Base64.NO_WRAP))
        // The loading it showed is cleared; the connection state is left alone.
        waitFor { navigationViewModel.uiState.value.takeIf { it.loadingState is Idle } }
        assertTrue(navigationViewModel.uiState.value.isConnectionAvailable)
    }

    @Test
    fun theCameraCallsDeepLinkGetsThePickedImagesPath() {
        val camera = NavigationOpenCameraOnlyDelegateImp()
        var path: String? = null
        camera.bind({ fragment }, { imagePickerViewModel }, { navigationViewModel })
        camera.openCamera { path = it }
        pick(photo())

        assertJpeg(File(waitFor { path }).readBytes())
    }

    @Test
    fun aCancelledPickSendsNothingAndClearsTheLoading() {
        val gallery = NavigationOpenGalleryOnlyDelegateImp()
        var sent: Pair<String, Any?>? = null
        gallery.bind({ fragment }, { imagePickerViewModel }, { navigationViewModel }) { id, data -> sent = id to data }
        gallery.openGallery("gallery-8")
        pick(null)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertNull(sent)
        assertTrue(navigationViewModel.uiState.value.loadingState is Idle)
    }
}
