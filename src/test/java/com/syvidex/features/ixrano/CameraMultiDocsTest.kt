package com.syvidex.features.ixrano

import android.Manifest
import android.graphics.BitmapFactory
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.ixrano.binding.CameraMultiDocsBindingBase
import app.ixrano.binding.SingleImagePreviewBinding
import app.ixrano.binding.UploadThumbnailCardBinding
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syvidex.bibitid.R
import com.syvidex.features.cyritra.ui.AppPage
import com.syvidex.features.ixrano.domain.model.SuccessUploadFileItemUiState
import com.syvidex.features.ixrano.ui.camera.CameraMultiDocsFragment
import com.syvidex.features.ixrano.ui.camera.SingleImagePreviewFragment
import com.syvidex.features.ixrano.ui.camera.CameraMultiDocsPreviewFragment
import com.syvidex.features.ixrano.ui.error.ErrorMultiDocsBottomSheet
import com.syvidex.features.uploaddoc.PageScripts
import com.syvidex.features.uploaddoc.pointAppAt
import com.syvidex.features.ixrano.domain.usecase.DocsConfigUseCase
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * The page's `cameraUpload` through the app's start: the camera permission, the multi-document camera
 * (CameraX stand-in), each photo's upload to the stand-in server and the page's answer under its call id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PageScripts::class])
class CameraMultiDocsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var page: AppPage

    @Before
    fun start() {
        PageScripts.scripts.clear()
        // The camera takes a tenth of a type's daily attempts.
        FirebaseRemoteConfig.getInstance().run { publish(mapOf("native_bibit_business_registration" to """{"max_attempts_per_day":{"akta":20}}""")); fetchAndActivate() }
        page = AppPage()
        pointAppAt(page.server)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        page.start()
        // The page's call syncs the config beside the screen's start (two launches): an earlier call stored it.
        runBlocking { GlobalContext.get().get<DocsConfigUseCase>().syncRemoteConfig() }
    }

    @After
    fun stop() {
        page.close()
        FirebaseRemoteConfig.getInstance().reset()
    }

    /** The page asks for the camera: the multi-document camera opens for [type] and knows its file limit. */
    private fun openCamera(id: String, type: String = "institution_akta", fn: String = "cameraUpload"): CameraMultiDocsFragment {
        page.post(fn, id, JSONObject().put("type", type))
        val camera = page.await("the camera") { page.fragments.filterIsInstance<CameraMultiDocsFragment>().firstOrNull()?.takeIf { it.binding != null } }
        page.await("the file limit") { camera.viewModel.totalFileCount.value.takeIf { it > 0 } }
        return camera
    }

    private val CameraMultiDocsFragment.views get() = binding as CameraMultiDocsBindingBase

    /** The card of a photo whose upload the stand-in refuses, once its row shows the failure. */
    private fun failedPhotosCard(id: String): UploadThumbnailCardBinding {
        page.server.refusedPuts.set(1)
        val camera = openCamera(id)
        camera.views.mboundView9.performClick()
        page.await("the failed row") { camera.viewModel.fileItems.value?.singleOrNull()?.takeIf { it.uiState.error != null } }
        val card = page.await("the row's card") { camera.views.documentList.findViewHolderForAdapterPosition(0) }
        return DataBindingUtil.getBinding(card.itemView)!!
    }

    /** Takes a photo and waits for its row to finish uploading; returns the rows. */
    private fun CameraMultiDocsFragment.takePhoto(count: Int) = views.mboundView9.performClick().let {
        page.await("$count uploaded photos") { viewModel.successfulFiles.value?.takeIf { it.size == count } }
    }

    @Test
    fun photosAreTakenUploadedAndAnsweredToThePage() {
        val camera = openCamera("cam-1")
        assertEquals(R.id.camera_multi_docs_fragment, page.destination())
        camera.takePhoto(1)
        camera.takePhoto(2)
        camera.views.submitButton.performClick()
        val answer = page.await("the page's answer") { PageScripts.answer("cam-1") }
        assertEquals(R.id.bibit_ui_fragment, page.destination())
        val files = answer.getJSONArray("data")
        assertEquals(2, files.length())
        // Each answered file is a photo the camera wrote, stored by the stand-in.
        assertEquals(2, page.server.uploads.size)
        page.server.uploads.forEach { (name, photo) ->
            assertTrue(files.toString(), files.toString().contains(name))
            assertNotNull(BitmapFactory.decodeByteArray(photo, 0, photo.size))
        }
    }

    @Test
    fun aPhotoPastTheTypesLimitIsNotTaken() {
        val camera = openCamera("cam-2")
        assertEquals(2, camera.viewModel.totalFileCount.value)
        camera.takePhoto(1)
        camera.takePhoto(2)
        camera.views.mboundView9.performClick()
        repeat(20) { page.idle() }
        assertEquals(2, page.server.uploads.size)
        assertEquals(2, camera.viewModel.fileItems.value!!.size)
    }

    @Test
    fun closingTheCameraReturnsToThePageWithoutUpload() {
        val camera = openCamera("cam-3")
        camera.views.mboundView1.performClick()
        page.await("the web container") { page.destination().takeIf { it == R.id.bibit_ui_fragment } }
        assertTrue(page.server.uploads.isEmpty())
        assertNull(PageScripts.answer("cam-3"))
    }

    /** The page's `fileUpload` opens the camera; its one photo opens the single-image preview. */
    private fun takeOnePhoto(id: String): SingleImagePreviewBinding {
        openCamera(id, fn = "fileUpload").views.mboundView9.performClick()
        return page.await("the single-image preview") { page.fragments.filterIsInstance<SingleImagePreviewFragment>().firstOrNull()?.binding }
    }

    /** The page's `fileUpload`: the camera takes one photo, the single-image preview shows it, its confirm uploads it. */
    @Test
    fun aSingleTakeIsPreviewedThenUploadedAndAnsweredToThePage() {
        val preview = takeOnePhoto("one-1")
        assertTrue(page.server.uploads.isEmpty())
        preview.mActions.confirmButton.performClick()
        val answer = page.await("the page's answer") { PageScripts.answer("one-1")?.optJSONObject("data") }
        assertEquals(R.id.bibit_ui_fragment, page.destination())
        // The answer links the photo the stand-in stored.
        val (name, photo) = page.server.uploads.entries.single()
        assertTrue(answer.toString(), answer.getString("file_url").endsWith(name))
        assertNotNull(BitmapFactory.decodeByteArray(photo, 0, photo.size))
    }

    /**
     * Retaking from the preview goes back to the camera: nothing is uploaded or answered. It still does after a
     * confirm whose photo is gone from storage, which uploads nothing and leaves the preview usable.
     */
    @Test
    fun retakingFromThePreviewReturnsToTheCamera() {
        val preview = takeOnePhoto("one-2")
        assertTrue(File(page.activity.navController.value!!.currentBackStackEntry!!.arguments!!.getString("fileUri")!!).delete())
        preview.mActions.confirmButton.performClick()
        repeat(5) { page.idle() }
        preview.mActions.cancelButton.performClick()
        page.await("the camera") { page.destination().takeIf { it == R.id.camera_multi_docs_fragment } }
        assertTrue(page.server.uploads.isEmpty())
        assertNull(PageScripts.answer("one-2"))
    }

    /** A refused photo's card opens the error sheet: the failure's title above its description. */
    @Test
    fun aFailedPhotosCardOpensTheErrorSheetWithItsTitleAndDescription() {
        failedPhotosCard("cam-6").cardView.performClick()
        val sheet = page.await("the error sheet") { page.fragments.filterIsInstance<ErrorMultiDocsBottomSheet>().firstOrNull()?.view?.takeIf { it.findViewById<TextView>(R.id.tv_title).text.isNotEmpty() } }
        assertEquals(app.getString(R.string.multi_upload_error_title), sheet.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(app.getString(R.string.multi_upload_error_description), sheet.findViewById<TextView>(R.id.tv_subtitle).text.toString())
    }

    /** A refused photo's retry opens the taken-file preview; back returns to the camera. */
    @Test
    fun aFailedPhotosRetryOpensItsPreview() {
        failedPhotosCard("cam-5").statusIcon.performClick()
        val preview = page.await("the taken-file preview") { page.fragments.filterIsInstance<CameraMultiDocsPreviewFragment>().firstOrNull()?.binding }
        assertEquals(R.id.camera_multi_docs_preview_fragment, page.destination())
        preview.backButton.performClick()
        page.await("the camera again") { page.destination().takeIf { it == R.id.camera_multi_docs_fragment } }
        assertTrue(page.server.uploads.isEmpty())
    }
}
