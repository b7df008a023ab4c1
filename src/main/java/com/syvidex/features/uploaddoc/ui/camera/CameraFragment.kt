/*
 * Runs a camera screen that shows a live back-camera preview and takes pictures or gallery picks,
 * then returns them to the screen that opened it. After the permission request grants access,
 * startCamera binds the preview and capture use cases to the view lifecycle. Numbered states from
 * the view model's uiState drive capture, gallery picking, preview, cancel and restart. A captured
 * file is compressed and a picked file is used as it is; both go through onImageReady, which
 * either hands the path to the view model or restarts the camera. Results go back through the back
 * stack's saved state handles.
 */
package com.syvidex.features.uploaddoc.ui.camera

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.uploaddoc.binding.CameraBinding
import appinfo.DialogStrings
import com.lyft.kronos.KronosClock
import com.syvidex.core.permission.CameraPermission
import com.syvidex.core.permission.PermissionCallbacks
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.TimeUtils
import com.syvidex.core.viewmodel.PermissionViewModel
import com.syvidex.features.uploaddoc.R
import com.syvidex.features.uploaddoc.presentation.camera.CameraViewModel
import com.syvidex.route.base.NavActivity
import com.syvidex.route.base.NavFragment
import com.syvidex.shared.image.utils.FileUtils
import com.syvidex.shared.image.utils.extensions.FileExt
import com.syvidex.shared.resource.ResourceHelper
import com.syvidex.shared.uikit.presentation.ThemeOptionUiState
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.safeGetString
import com.syvidex.shared.uikit.utils.extensions.FragmentExt.showToast
import com.google.common.util.concurrent.ListenableFuture
import com.syvidex.shared.image.presentation.viewmodel.ImagePickerViewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import upload.UploadResultArgs
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class CameraFragment : NavFragment<CameraBinding, CameraViewModel>() {

    /**
     * The lambda runs when the view model is first created, so args is read from the navigation
     * arguments at that moment.
     */
    override val viewModel: CameraViewModel by viewModel { parametersOf(args) }
    private val args: CameraFragmentArgs by navArgs()
    private val imagePickerViewModel: ImagePickerViewModel by activityViewModel()
    private val permissionViewModel: PermissionViewModel by activityViewModel()
    /**
     * Resolved once on first access; if no activity is attached then, the cached value stays null
     * and startCamera does nothing.
     */
    private val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? by lazy {
        activity?.let { ProcessCameraProvider.getInstance(it) }
    }
    /**
     * Shared by every capture and rebound on each startCamera call, so its settings are fixed for
     * the fragment's lifetime.
     */
    private val imageCapture: ImageCapture by lazy {
        ImageCapture.Builder()
            .setCaptureMode(1)
            .setFlashMode(2)
            .build()
    }
    private val imagePreview: Preview by lazy {
        Preview.Builder()
            .apply {
                setResolutionSelector(
                    ResolutionSelector.Builder()
                        .setAspectRatioStrategy(AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY)
                        .build()
                )
                // Rotation is read only once, when the preview is first built, and only if the
                // preview view is already attached to a display.
                previewView?.display?.let { setTargetRotation(it.rotation) }
            }.build()
    }
    /**
     * Cached on first access, so it must first be read while the binding exists.
     */
    private val previewView: PreviewView? by lazy {
        binding?.previewView
    }
    private val imagePickerCallback by lazy { ImagePickerCallback(this) }
    private var cameraControl: CameraControl? = null
    var captureJob: Job? = null
    var gotImageJob: Job? = null
    private var observerJob: Job? = null

    override fun main() {
        // The observer is registered before the permission request, so states emitted while the
        // dialog is up are still handled.
        setupObserver()
        permissionViewModel.requestPermissionWithDialog(
            CameraPermission,
            safeGetString(R.string.dss_doc_camera_permission_description) ?: "",
            DialogStrings(R.string.dss_common_not_now, R.string.dss_common_to_settings),
            object : PermissionCallbacks {
                override fun resetCallback() {}
                // The permission callback may arrive off the main thread, and startCamera touches
                // views, so it is posted to the UI thread.
                override fun launchCapture() { activity?.runOnUiThread { startCamera() } }
            }
        )
    }

    override fun onDestroyView() {
        // Pending work is cancelled and cleared before the view goes away, so no job touches a
        // destroyed binding.
        captureJob?.cancel()
        captureJob = null
        gotImageJob?.cancel()
        gotImageJob = null
        observerJob?.cancel()
        observerJob = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Relays an image result from the screen above this one to the screen below it, then
        // closes this screen.
        safeNavController
            ?.currentBackStackEntry
            ?.savedStateHandle
            ?.getLiveData<Pair<String, String>?>("key_image_result")
            ?.apply { removeObservers(viewLifecycleOwner) }
            ?.observe(viewLifecycleOwner) { pair ->
                if (pair != null) {
                    safeNavController
                        ?.previousBackStackEntry
                        ?.savedStateHandle
                        ?.set("key_image_result", pair)
                    safeNavigateUp()
                }
            }
    }

    override val layoutResId: Int = R.layout.fragment_camera

    override fun onUiModeConfigurationChanged(themeOptionUiState: ThemeOptionUiState) = Unit

    override fun brViewModel(): Int {
        return 4
    }

    override fun setupObserver() {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            when (state.state) {
                // close the camera screen: the page's call is answered with a cancel
                1 -> {
                    safeNavController?.previousBackStackEntry?.savedStateHandle
                        ?.set("key_send_data", Pair(args.postMessageId, mapOf("cancel" to true)))
                    safeNavController?.popBackStack()
                }
                // take a picture
                2 -> capture()
                // open the preview of the taken image
                3 -> {
                    // A camera type set in the view model takes precedence over the one passed in
                    // the navigation arguments.
                    val cameraType = viewModel.getUiState().cameraType ?: args.getCameraType()
                    val (filePath, resourceType) = viewModel.pair
                    (activity as? NavActivity)?.openDeepLink(
                        UploadResultArgs(
                            get<ResourceHelper>(), args.postMessageId, filePath, resourceType,
                            cameraType.type, cameraType.submitType, args.ocrValue
                        )
                    )
                    // Resets the view model's error and loading state after the preview screen is
                    // opened; passing false is required by clearError.
                    viewModel.clearError(false)
                }
                // pick an image from the gallery
                4 -> imagePickerViewModel.pickImage(1, imagePickerCallback)
                // send the image back to the previous screen
                5 -> {
                    safeNavController
                        ?.previousBackStackEntry
                        ?.savedStateHandle
                        ?.set("key_send_data", viewModel.pair)
                    safeNavigateUp()
                }
                // restart the camera
                6 -> activity?.runOnUiThread { startCamera() }
            }
            // Torch and loading indicator are reapplied on every emission, whatever the state
            // code.
            cameraControl?.enableTorch(state.isTorchAvailable)
            navViewModel.showAlert(state.isLoading)
        }
    }

    private fun capture() {
        // The name is the formatted network time plus a .jpeg suffix, and milliseconds are
        // included so captures taken in the same second get different names.
        val file = context?.let { context ->
            val fileName = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault())
                .format(TimeUtils.getNtpTimeInSecond(get<KronosClock>())) + ".jpeg"
            FileUtils.getPrivateFile(context, fileName)
        }
        // With no context, or no file to write to, the capture is skipped silently.
        val context = context ?: return
        // The callback runs on the main executor, so ImageSavedCallback receives the result on the
        // UI thread.
        imageCapture.takePicture(
            ImageCapture.OutputFileOptions.Builder(file ?: return).build(),
            ContextCompat.getMainExecutor(context),
            ImageSavedCallback(this, file, context)
        )
    }

    /** Compresses the saved capture and hands it on (run by [ImageSavedCallback] on the IO dispatcher). */
    suspend fun saveCapturedImage(context: Context, file: File) {
        // Compression writes a new standard-size image from the raw capture.
        val compressedFile = FileExt.compressToStandardImage(FileExt.setStandardCompression, context, file)
        onImageReady(compressedFile, "camera")
        // The raw capture is deleted only after the compressed result has been handed on; a failed
        // delete is tracked and does not stop the flow.
        FileUtils.deleteFile(file) { error ->
            trackerHelper.trackError("[Camera]", error)
        }
    }

    /** A gallery pick (from [ImagePickerCallback]) goes the way of a capture. */
    fun gotImage(file: File) = onImageReady(file, "gallery")

    private fun startCamera() {
        // Without a context there is no executor, so the camera is not started.
        val executor = context?.let { ContextCompat.getMainExecutor(it) } ?: return
        // The listener runs on the main thread once the camera provider is ready; calling this
        // again just adds another listener.
        cameraProviderFuture?.addListener({
            try {
                val cameraProvider = cameraProviderFuture?.get() ?: return@addListener
                imagePreview.setSurfaceProvider(previewView?.surfaceProvider)
                // Unbinding first makes restarts from state 6 or from onImageReady replace the old
                // binding instead of failing on use cases that are already bound.
                cameraProvider.unbindAll()
                val camera = cameraProvider.bindToLifecycle(
                    viewLifecycleOwner,
                    CameraSelector.DEFAULT_BACK_CAMERA,
                    imagePreview,
                    imageCapture
                )
                // Kept so setupObserver can switch the torch; it stays null until a bind succeeds.
                cameraControl = camera.cameraControl
                setTorchStateObserver(camera)
            } catch (e: Exception) {
                trackerHelper.trackError("[Camera]", e)
                activity?.runOnUiThread { showToast(safeGetString(2131951969) ?: "") }
            }
        }, executor)
    }

    private fun setTorchStateObserver(camera: Camera) {
        // Tied to the view lifecycle, so it stops with the view. Each bind observes the new
        // camera's torch state.
        camera.cameraInfo.torchState.observe(viewLifecycleOwner) { torchState ->
            val icon = if (torchState != TorchState.ON) 2131230941 else 2131230942
            binding?.flashButton?.setImageResource(icon)
        }
    }

    fun onImageReady(file: File?, resourceType: String) {
        // A missing or null file means no usable image was produced, so the camera is restarted
        // instead of being left frozen.
        if (file != null && file.exists()) {
            viewModel.updateImage(file.path, resourceType)
        } else {
            // Posting to the root view queues the restart on the UI thread after the current work;
            // if the binding is gone, nothing happens.
            binding?.root?.post { startCamera() }
        }
    }

    /**
     * The binding is cached in the view model, so it outlives this fragment's view.
     */
    override val cachedBinding: CameraBinding? get() = viewModel.tracker

    override fun cacheBinding(binding: CameraBinding?) {
        viewModel.tracker = binding
    }
}
