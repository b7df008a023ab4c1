package com.syvidex.features.uploaddoc.ui.camera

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
import com.syvidex.core.permission.CameraPermission
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.TimeUtils
import com.syvidex.core.viewmodel.PermissionViewModel
import com.syvidex.features.uploaddoc.R
import com.syvidex.features.uploaddoc.model.CameraType
import com.syvidex.features.uploaddoc.model.NormalRevisionCameraType
import com.syvidex.features.uploaddoc.model.NormalStandardCameraType
import com.syvidex.features.uploaddoc.model.RevisionCameraType
import com.syvidex.features.uploaddoc.presentation.camera.CameraViewModel
import com.syvidex.route.base.NavFragment
import com.syvidex.shared.image.utils.FileUtils
import com.syvidex.shared.image.utils.extensions.FileExt
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt
import com.syvidex.shared.uikit.utils.extensions.FragmentExt
import com.google.android.play.core.appupdate.h_2
import com.google.common.util.concurrent.ListenableFuture
import databinding.FragmentCameraBinding
import destination.DocumentPreviewDestination
import dialog.PermissionDialogText
import com.syvidex.shared.image.presentation.delegate.ImagePickerCallback
import com.syvidex.shared.image.presentation.viewmodel.ImagePickerViewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ntp.NtpClock
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CameraFragment : NavFragment<CameraViewModel, FragmentCameraBinding>() {

    override val viewModel: CameraViewModel by viewModel { parametersOf(args) }
    private val args: CameraFragmentArgs by navArgs()
    private val imagePickerViewModel: ImagePickerViewModel by activityViewModel()
    private val permissionViewModel: PermissionViewModel by activityViewModel()
    private val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? by lazy {
        FragmentActivityExt.runWithActivity(this) { ProcessCameraProvider.getInstance(it) }
    }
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
                        .setAspectRatioStrategy(AspectRatioStrategy.d)
                        .build()
                )
                // The preview takes its rotation from the display once, when first built; without
                // a display the default rotation is kept.
                previewView?.display?.let { setTargetRotation(it.rotation) }
            }.build()
    }
    /**
     * Resolved once from the binding; if the binding is absent at first use this stays null.
     */
    private val previewView: PreviewView? by lazy {
        getBinding()?.previewView
    }
    private val imagePickerCallback by lazy {
        object : ImagePickerCallback {
            override fun onGotImage(file: File?) {
                lifecycleScope.launch {
                    // A new gallery pick cancels the previous one so only the newest image reaches
                    // onImageReady.
                    imagePickJob?.cancel()
                    val job = launch(DispatchersUtils.IO) {
                        if (isAdded && isActive) {
                            // The result is handed to the view model on the fragment's context
                            // rather than the IO thread.
                            FragmentActivityExt.runOnContext(this@CameraFragment) {
                                onImageReady(file, "gallery")
                            }
                        }
                    }
                    imagePickJob = job
                    job.join()
                    // This is tracked only after the job finishes or is cancelled, since join
                    // waits for both.
                    getTrackerHelper().trackMessage("[ImagePicker] success pick image")
                }
            }
        }
    }
    private var cameraControl: CameraControl? = null
    private var captureJob: Job? = null
    private var imagePickJob: Job? = null
    private var observerJob: Job? = null

    override fun main() {
        setupObserver()
        permissionViewModel.requestPermission(
            CameraPermission,
            FragmentActivityExt.getStringOrNull(this, R.string.dss_doc_camera_permission_description) ?: "",
            PermissionDialogText(R.string.dss_common_not_now, R.string.dss_common_to_settings)
        ) {
            // The camera starts only once the permission request callback fires, and always on the
            // UI thread.
            FragmentExt.runOnUiThread({ startCamera() }, this)
        }
    }

    override fun onDestroyView() {
        // Pending jobs are cancelled before the view is destroyed so none of them touch a missing
        // binding.
        captureJob?.cancel()
        captureJob = null
        imagePickJob?.cancel()
        imagePickJob = null
        observerJob?.cancel()
        observerJob = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        FragmentExt.onFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        FragmentExt.onFragmentResume(this)
        // A result handed back from the preview screen is forwarded one entry further back, then
        // this screen closes, so the caller receives it without seeing the camera again.
        findNavControllerOrNull()
            ?.currentBackStackEntry
            ?.savedStateHandle
            ?.getLiveData<Pair<String, String>?>("key_image_result")
            ?.observe(viewLifecycleOwner) { pair ->
                if (pair != null) {
                    findNavControllerOrNull()
                        ?.previousBackStackEntry
                        ?.savedStateHandle
                        ?.set("key_image_result", pair)
                    navigationViewModel().back(false)
                }
            }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_camera
    }

    override fun brViewModel(): Int {
        return 4
    }

    override fun setupObserver() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state.action) {
                // close the camera screen
                1 -> navigationViewModel().back(false)
                // take a picture
                2 -> capture()
                // open the preview of the taken image
                3 -> {
                    val defaultType: CameraType =
                        if (h_2.g(args) is RevisionCameraType) NormalRevisionCameraType else NormalStandardCameraType
                    // The view model's chosen type wins; the revision or standard default applies
                    // only when the state holds no camera type.
                    val cameraType = viewModel.state.value?.cameraType ?: defaultType
                    val (filePath, resourceType) = viewModel.imageResult
                    navigationViewModel().navigate(
                        DocumentPreviewDestination(
                            get(),
                            args.documentType,
                            filePath,
                            resourceType,
                            cameraType.title,
                            cameraType.code,
                            isRevision = args.isRevision
                        )
                    )
                    // The action is reset to 0 after navigating, otherwise re-observing the state
                    // on return would open the preview screen again.
                    viewModel.state.value = viewModel.currentState().copy(action = 0)
                }
                // pick an image from the gallery
                4 -> imagePickerViewModel.pickImage(1, imagePickerCallback)
                // send the image back to the previous screen
                5 -> {
                    findNavControllerOrNull()
                        ?.previousBackStackEntry
                        ?.savedStateHandle
                        ?.set("key_send_data", viewModel.imageResult)
                    navigationViewModel().back(false)
                }
                // restart the camera
                6 -> FragmentExt.runOnUiThread({ startCamera() }, this)
            }
            // Torch and loading are applied on every state emission, whatever the action, so the
            // UI always follows the latest state.
            cameraControl?.enableTorch(state.isTorchOn)
            navigationViewModel().setLoading(state.isLoading)
        }
    }

    private fun capture() {
        // File names use NTP time formatted to milliseconds, so captures within the same second
        // still get distinct names.
        val file = FragmentActivityExt.runWithContext(this) { context ->
            val fileName = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault())
                .format(TimeUtils.getNtpTimeInSecond(get<NtpClock>())) + ".jpeg"
            FileUtils.createFile(context, fileName)
        }
        // Capture is abandoned silently when there is no context or the file could not be created.
        val context = FragmentActivityExt.safeContext(this) ?: return
        imageCapture.takePicture(
            ImageCapture.OutputFileOptions.Builder(file ?: return).build(),
            ContextCompat.getMainExecutor(context),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    captureJob?.cancel()
                    // Any earlier compression job is cancelled so that two quick captures never
                    // both post an image result; only the latest saved file is processed.
                    captureJob = lifecycleScope.launch(DispatchersUtils.IO) {
                        // The callback can arrive after the view is gone, so the work stops when
                        // the fragment is detached or the job was cancelled in onDestroyView.
                        if (!isAdded || !isActive) return@launch
                        val compressedFile = FileExt.compress(FileExt.defaultOptions, context, file)
                        onImageReady(compressedFile, "camera")
                        // The uncompressed capture is removed only after onImageReady has run,
                        // because compression reads from it; a delete failure is tracked, not
                        // rethrown.
                        FileUtils.deleteFile(file) { error ->
                            getTrackerHelper().trackError("[Camera]", error)
                        }
                    }
                }

                // Capture errors are only tracked; no retry or message is shown.
                override fun onError(exception: ImageCaptureException) {
                    getTrackerHelper().trackError("[Camera]", exception)
                }
            }
        )
    }

    private fun startCamera() {
        val executor = FragmentActivityExt.runWithContext(this) { ContextCompat.getMainExecutor(it) } ?: return
        // The provider future is null when no activity is attached; the listener then never runs
        // and the camera stays unbound.
        cameraProviderFuture?.addListener({
            try {
                val cameraProvider = cameraProviderFuture?.get() ?: return@addListener
                imagePreview.setSurfaceProvider(previewView?.surfaceProvider)
                // Unbinding everything first lets a restart (action 6, or a failed image) rebind
                // the same preview and capture use cases without CameraX rejecting them as already
                // bound to a lifecycle.
                cameraProvider.unbindAll()
                val camera = cameraProvider.bindToLifecycle(
                    viewLifecycleOwner,
                    CameraSelector.DEFAULT_BACK_CAMERA,
                    imagePreview,
                    imageCapture
                )
                cameraControl = camera.cameraControl
                setTorchStateObserver(camera)
            } catch (e: Exception) {
                getTrackerHelper().trackError("[Camera]", e)
                FragmentExt.runOnUiThread({
                    FragmentExt.showToast(this, FragmentActivityExt.getStringOrNull(this, 2131951969) ?: "")
                }, this)
            }
        }, executor)
    }

    private fun setTorchStateObserver(camera: Camera) {
        // The flash icon follows the camera's reported torch state rather than the requested one,
        // so it reflects what the hardware actually did.
        camera.cameraInfo.torchState.observe(viewLifecycleOwner) { torchState ->
            val icon = if (torchState != TorchState.ON) 2131230941 else 2131230942
            getBinding()?.ivFlash?.setImageResource(icon)
        }
    }

    fun onImageReady(file: File?, resourceType: String) {
        if (file != null && file.exists()) {
            viewModel.updateImage(file.path, resourceType)
        } else {
            // A missing or absent file means there is nothing to preview, so the camera is
            // restarted on the view's thread instead of updating the view model.
            getBinding()?.root?.post { startCamera() }
        }
    }

    /**
     * The binding is kept in the view model so it survives view recreation.
     */
    override fun getCachedBinding(): FragmentCameraBinding? = viewModel.cachedBinding

    override fun cacheBinding(binding: FragmentCameraBinding?) {
        viewModel.cachedBinding = binding
    }
}
