package com.syvidex.features.ixrano

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleObserver
import appinfo.AppConfig
import com.syvidex.core.tracker.ExternalTracker
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.viewmodel.BaseViewModel
import com.syvidex.features.ixrano.ui.galleryfile.gallery.delegate.GalleryPickerDelegate
import com.syvidex.features.ixrano.ui.galleryfile.gallery.delegate.NavGalleryIxraNoDelegateImp
import com.syvidex.route.base.NavActivity
import com.syvidex.route.deeplink.FeatureDeepLink
import com.syvidex.route.navigation.NavigationViewModel
import com.syvidex.shared.image.GalleryProvider
import com.syvidex.shared.image.model.OpenImagePicker
import com.syvidex.shared.image.presentation.delegate.ImagePickerDelegateImp
import com.syvidex.shared.image.presentation.viewmodel.ImagePickerViewModel
import com.syvidex.shared.startTestKoin
import com.syvidex.shared.uikit.module.UikitModule
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileOutputStream
import java.time.Duration
import navigation.action.NavigateDeeplink
import org.junit.After
import org.junit.Assert.assertEquals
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
 * The page's single-image gallery upload as the web container wires it: the delegate asks the
 * host's picker, and the picked gallery image's path reaches the deep link factory, whose link the
 * NavActivity opens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GalleryPickerDelegateTest {
    /** The host's place (BibitActivity is another developer's): a bare NavActivity. */
    class Host : NavActivity() {
        override fun theme() = androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar
        override fun brViewModel() = 4
        override fun getViewModel(): BaseViewModel = navViewModel
        override fun setBindingView(): ViewDataBinding = object : ViewDataBinding(null, FrameLayout(this), 0) {
            override fun f() {}
            override fun j() = false
            override fun k() {}
            override fun n(observable: Any?, localFieldId: Int, fieldId: Int) = false
            override fun u(variableId: Int, value: Any?) = false
        }
        override fun getListObserver(): MutableList<LifecycleObserver> = mutableListOf()
    }

    private val navigationViewModel = NavigationViewModel()
    private val imagePickerViewModel = ImagePickerViewModel()
    private val picker = ImagePickerDelegateImp()
    private lateinit var activity: Host

    @Before
    fun start() {
        startTestKoin(AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1"), UikitModule.getUikitModule(), module {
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
        activity = Robolectric.buildActivity(Host::class.java).setup().get()
        picker.navigator = navigationViewModel
        picker.launchers[0] = activity.activityResultRegistry.register("pick", ActivityResultContracts.PickVisualMedia()) {
            picker.launcherCallback(activity, listOf(it))
        }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun aPickedGalleryImageReachesTheDeepLinkFactoryAndItsLinkOpens() {
        // As the web container holds it and sets its providers.
        val delegate = NavGalleryIxraNoDelegateImp().apply {
            activityProvider = { activity }
            pickerProvider = { imagePickerViewModel }
        }
        var path: String? = null
        val link = object : FeatureDeepLink() { override fun getUri(): Uri = Uri.parse("bibit://upload/preview") }
        (delegate as GalleryPickerDelegate).requestImages(1) { path = it; link }

        // The host launches the picker the view model asks for, then the user picks a photo.
        (imagePickerViewModel.action.value as OpenImagePicker).let { with(picker) { activity.launchPicker(it.limit, it.callback) } }
        imagePickerViewModel.onPickerOpened()
        val photo = File.createTempFile("gallery", ".jpg").apply {
            val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(30, 120, 200)) }
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        }
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://gallery" + photo.path)))

        var tries = 0
        while (navigationViewModel.uiState.value.action !is NavigateDeeplink && tries++ < 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        assertEquals(NavigateDeeplink(link), navigationViewModel.uiState.value.action)
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, size)
        assertEquals(listOf(400, 300, "image/jpeg"), listOf(size.outWidth, size.outHeight, size.outMimeType))
    }
}
