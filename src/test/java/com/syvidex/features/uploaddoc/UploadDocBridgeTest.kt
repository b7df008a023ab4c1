package com.syvidex.features.uploaddoc

import android.net.Uri
import android.os.Parcel
import com.syvidex.core.permission.AskPermissions
import com.syvidex.core.permission.CameraPermission
import com.syvidex.core.tracker.ExternalTracker
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.viewmodel.PermissionViewModel
import com.syvidex.features.cyritra.presentation.bridge.BibitWebViewConnection
import com.syvidex.features.filepicker.data.FileInfoReader
import com.syvidex.features.filepicker.data.repository.FilePickerRepository
import com.syvidex.features.filepicker.presentation.viewmodel.FileChooserViewModel
import com.syvidex.features.uploaddoc.model.CardStandardCameraType
import com.syvidex.features.uploaddoc.model.SelfieCodeCameraType
import com.syvidex.route.deeplink.FeatureDeepLink
import com.syvidex.route.navigation.NavigationTarget
import com.syvidex.shared.aws.domain.AwsRepository
import com.syvidex.shared.aws.domain.AwsUseCase
import com.syvidex.shared.image.presentation.delegate.GalleryDelegate
import com.syvidex.shared.image.presentation.delegate.ImageDelegate
import com.syvidex.shared.resource.ResourceHelper
import imageupload.ImageUploadHandler
import java.io.File
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The page's identity photo methods, sent through the bridge as the page sends them (on the app's Koin). */
@RunWith(RobolectricTestRunner::class)
class UploadDocBridgeTest {
    private val context = RuntimeEnvironment.getApplication()
    private val connection = BibitWebViewConnection(object : BibitWebViewConnection.Listener {
        override fun evaluateScript(javascript: String, message: String) = Unit
        override fun isActive() = true
    })
    private val permissionViewModel = PermissionViewModel()
    private val galleryPicks = mutableListOf<(String) -> FeatureDeepLink?>()
    private val galleries = mutableListOf<String>()

    @Before
    fun start() {
        val unusedAws = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AwsRepository::class.java)) { _, _, _ -> error("no upload here") } as AwsRepository
        val fileChooser = FileChooserViewModel(
            AwsUseCase(unusedAws), FileInfoReader(context.contentResolver) { File(it) },
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FilePickerRepository::class.java)) { _, _, _ -> error("unused") } as FilePickerRepository,
            TrackerHelper(object : ExternalTracker {
                override fun trackError(throwable: Throwable) = Unit
                override fun trackMessage(message: String) = Unit
            })
        )
        val images = object : ImageDelegate {
            override fun openCamera(deeplink: (String) -> Unit) = error("not the camera")
            override fun openGallery(deeplink: (String) -> FeatureDeepLink?) { galleryPicks += deeplink }
        }
        val gallery = object : GalleryDelegate {
            override fun openGallery(galleryId: String) { galleries += galleryId }
        }
        connection.registerMethodHandlers(
            ImageUploadHandler(ResourceHelper(context), permissionViewModel, fileChooser, object : NavigationTarget { override fun openDeepLink(featureDeepLink: com.syvidex.route.deeplink.FeatureDeepLink) {} }, gallery, images).handlers()
        )
    }

    /** The query of the review screen's deep link made for a picked file. */
    private fun reviewOf(path: String): Uri = galleryPicks.single()(path)!!.getUri()

    @Test
    fun aGalleryPickOfTheIdCardOpensItsReviewForThePage() {
        connection.receiveMessage("""{"fn":"openGalleryAndUpload","id":"ktp-1","data":{"type":"card","ocr":true}}""")

        val review = reviewOf("/data/ktp.jpg")
        assertEquals("bibit://upload/image-review", review.toString().substringBefore('?'))
        assertEquals("ktp-1", review.getQueryParameter("postMessageId"))
        assertEquals("card", review.getQueryParameter("cameraType"))
        assertEquals("0", review.getQueryParameter("submitType"))
        assertEquals("true", review.getQueryParameter("ocrValue"))
        assertEquals("gallery", review.getQueryParameter("imageSource"))
        assertEquals("/data/ktp.jpg", review.getQueryParameter("filePath"))
    }

    @Test
    fun aRevisionOfAnUnknownTypeIsSubmittedAsARevisionOfTheNormalCamera() {
        connection.receiveMessage("""{"fn":"revisionCameraType","id":"rev-2","data":{"type":"passport-back"}}""")

        val review = reviewOf("/data/doc.jpg")
        assertEquals("normal", review.getQueryParameter("cameraType"))
        assertEquals("1", review.getQueryParameter("submitType"))
        assertEquals("false", review.getQueryParameter("ocrValue"))
    }

    @Test
    fun theCameraWaitsForTheCameraPermission() {
        connection.receiveMessage("""{"fn":"openCameraAndUpload","id":"cam-3","data":{"type":"selfie"}}""")

        val asked = permissionViewModel.permissionEvents.value!!.peek() as AskPermissions
        assertSame(CameraPermission, asked.permission)
        assertEquals(12, asked.requestCode)
        assertEquals(listOf<Any>(), galleryPicks + galleries)
    }

    @Test
    fun theGalleryMessageIsHandedOnWithItsId() {
        connection.receiveMessage("""{"fn":"openGallery","id":"gal-4","data":{}}""")

        assertEquals(listOf("gal-4"), galleries)
    }

    @Test
    fun cameraTypesComeBackFromAParcelAsTheyWent() {
        val parcel = Parcel.obtain()
        CardStandardCameraType.writeToParcel(parcel, 0)
        SelfieCodeCameraType("BANK-77").writeToParcel(parcel, 0)
        parcel.setDataPosition(0)

        assertSame(CardStandardCameraType, CardStandardCameraType.CREATOR.createFromParcel(parcel))
        assertEquals(SelfieCodeCameraType("BANK-77"), SelfieCodeCameraType.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }
}
