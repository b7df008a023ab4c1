/*
 * Runs a camera screen that captures or picks document images one at a time, hands each to the
 * view model for upload and shows the results in a file list. Once camera permission is granted,
 * startCamera binds a back-camera preview and a capture use case to the view lifecycle. The view
 * model's cameraState then drives capture, gallery picking, navigation and error sheets. Each
 * captured or picked file goes through onFileCaptured into viewModel.upload, and newFileItem adds
 * or updates list rows. Results from other destinations arrive under keys on the current back
 * stack entry's saved state handle; main observes them and onDestroyView detaches them.
 */
package com.syvidex.features.ixrano.ui.camera

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import com.syvidex.core.permission.CameraPermission
import com.syvidex.core.permission.PermissionCallbacks
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.TimeUtils
import com.syvidex.core.viewmodel.PermissionViewModel
import com.syvidex.features.ixrano.domain.model.ErrorUploadFileItemUiState
import com.syvidex.features.ixrano.domain.model.FileItem
import com.syvidex.features.ixrano.domain.model.LoadingHideUploadFileItemUiState
import com.syvidex.features.ixrano.domain.model.LoadingShowUploadFileItemUiState
import com.syvidex.features.ixrano.domain.model.SuccessUploadFileItemUiState
import com.syvidex.features.ixrano.model.MultiUploadDocsType
import com.syvidex.features.ixrano.presentation.model.ErrorMultiDocsModelView
import com.syvidex.features.ixrano.presentation.viewmodel.CameraMultiDocsViewModel
import com.syvidex.features.ixrano.ui.galleryfile.files.FilesAdapter
import com.syvidex.features.ixrano.ui.galleryfile.files.GalleryFileCallbacks
import com.syvidex.route.base.NavFragment
import com.syvidex.shared.image.utils.FileUtils
import com.syvidex.shared.uikit.utils.extensions.FragmentExt
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.safeGetString
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.suspendInvokeSafeContext
import app.deeplink.upload.ErrorMultiDocsBottomSheetDeepLink
import app.deeplink.upload.FilePathDeepLink
import app.deeplink.upload.ImageSourceDeepLink
import appinfo.DialogStrings
import com.syvidex.shared.image.presentation.viewmodel.ImagePickerViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import com.lyft.kronos.KronosClock
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.syvidex.shared.image.presentation.delegate.ImagePickerCallback
import com.syvidex.shared.resource.ResourceHelper
import com.syvidex.shared.uikit.presentation.ThemeOptionUiState
import app.ixrano.binding.CameraMultiDocsBinding
import app.ixrano.binding.CameraMultiDocsBindingBase
import java.io.File
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale

@Suppress("TooManyFunctions")
internal class CameraMultiDocsFragment : NavFragment<CameraMultiDocsBindingBase, CameraMultiDocsViewModel>(), GalleryFileCallbacks {

    private fun navController() = safeNavController
    private fun navigation() = navViewModel

    /**
     * Resolved lazily on first access and then kept for the fragment's life, a null result
     * included, so it must first be read while a back stack entry exists.
     */
    private val savedStateHandle by lazy { navController()?.currentBackStackEntry?.savedStateHandle }

    /**
     * These three jobs nest: fileJob holds the lifecycle-bound block, ioJob runs inside it and
     * imageJob does the IO hand-off. Each new pick cancels the earlier one at every level, and
     * onDestroyView cancels all three.
     */
    private var fileJob: Job? = null
    private var ioJob: Job? = null
    private var imageJob: Job? = null

    private val navArgs: CameraMultiDocsFragmentArgs by navArgs()

    /**
     * The cast passes a null binding through as null, and the first result is cached by lazy.
     */
    private val previewView by lazy { (binding as CameraMultiDocsBinding?)?.previewView }
    private val cameraProviderFuture by lazy {
        activity?.let { ProcessCameraProvider.getInstance(it) }
    }

    /**
     * FLASH_MODE_ON is only the starting value, because capture() sets the flash mode again before
     * every shot.
     */
    private val imageCapture by lazy {
        ImageCapture.Builder()
            .setFlashMode(ImageCapture.FLASH_MODE_ON)
            .build()
    }

    /**
     * Built once per fragment instance. The target rotation is set only if the preview view
     * already has a display when this is first read; otherwise the builder's default rotation is
     * used.
     */
    private val imagePreview by lazy {
        val builder = Preview.Builder()
            .setResolutionSelector(
                ResolutionSelector.Builder()
                    .setAspectRatioStrategy(AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY)
                    .build()
            )

        previewView?.display?.also {
            builder.setTargetRotation(it.rotation)
        }

        builder.build()
    }

    private val filesAdapter: FilesAdapter by lazy { FilesAdapter(this) }

    private val stringProvider: ResourceHelper by inject()
    private val activityViewModel: PermissionViewModel by activityViewModel()
    override val viewModel: CameraMultiDocsViewModel by viewModel { parametersOf(navArgs) }
    private val uploadViewModel: ImagePickerViewModel by activityViewModel()

    /**
     * Only single-file selection acts here; multi-select and cancel are no-ops.
     */
    private val imagePickerCallback by lazy {
        object : ImagePickerCallback {
            override fun onFilesSelected(files: ArrayList<File>) = Unit
            override fun onCancelled() = Unit
            override fun onFileSelected(file: File) {
                fileJob?.cancel()
                // The block runs while the fragment is at least CREATED and is cancelled when it
                // drops below that state.
                fileJob = lifecycleScope.launch {
                    repeatOnLifecycle(Lifecycle.State.CREATED) {
                        ioJob?.cancel()
                        ioJob = launch {
                            imageJob?.cancel()
                            // The picked image is handed to the upload flow off the main thread.
                            val job = launch(DispatchersUtils.IO) {
                                // Skips the hand-off if the fragment has detached or the job was
                                // cancelled before this point.
                                if (isAdded && isActive) {
                                    suspendInvokeSafeContext {
                                        onFileCaptured(file, "gallery")
                                    }
                                }
                            }
                            imageJob = job
                            // join waits for the IO hand-off, so the tracking message is logged
                            // only after it has finished.
                            job.join()
                            trackerHelper.trackMessage("[ImagePicker] success pick image")
                        }
                    }
                }
            }
        }
    }

    private val imageResultObserver = Observer<Any?> { result ->
        (result as? File)?.let {
            // Clears the key before handling it, so the same File is not delivered again when the
            // LiveData is observed anew.
            savedStateHandle?.set<Any?>(KEY_IMAGE_RESULT, null)
            onFileCaptured(it, "gallery")
        }
    }

    private val removeDataObserver = Observer<Any?> { result ->
        // The taken-file preview's close sends the file's path: its row and its upload go.
        val file = result as? FileItem ?: (result as? String)?.let { filesAdapter.findByFileName(it)?.second } ?: return@Observer
        // Clearing happens only after a file was resolved; an unknown path returns early and
        // leaves the key set. The removal is posted to the list view so it runs outside the
        // current observer dispatch.
        savedStateHandle?.set<Any?>(KEY_REMOVE_DATA, null)
        (binding as CameraMultiDocsBinding?)?.documentList?.post {
            remove(file)
        }
    }

    /**
     * This key is not cleared, and it removes the file from the view model only, leaving the
     * adapter rows unchanged.
     */
    private val fileNameObserver = Observer<Any?> { result ->
        (result as? String)?.let { viewModel.removeFile(it) }
    }

    private val rePickObserver = Observer<Any?> { result ->
        if (result == true) {
            savedStateHandle?.set<Any?>(KEY_RE_PICK_IMAGE_RESULT, null)
            uploadViewModel.pickImage(1, imagePickerCallback)
        }
    }

    override fun brViewModel(): Int = 4

    override val layoutResId: Int = 2131558461

    /**
     * Opens the ErrorMultiDocsBottomSheetDeepLink destination built from the caller's values,
     * tagged with the "business_docs_capture" source, and then resets the view model state.
     */
    override fun uploadFile(
        fileName: String,
        postMessageId: String,
        docType: MultiUploadDocsType,
        title: String,
        description: String,
        errorType: Int,
        icon: Int?
    ) {
        navigation().navigate(
            ErrorMultiDocsBottomSheetDeepLink(
                stringProvider,
                ErrorMultiDocsModelView(
                    docType.type,
                    title,
                    description,
                    "business_docs_capture",
                    postMessageId,
                    null,
                    null,
                    docType.fileExtensions,
                    errorType,
                    icon,
                    fileName
                )
            )
        )
        viewModel.resetState()
    }

    override fun onFileSelected(fileItem: FileItem) {
    }

    /**
     * The binding is stored on the view model, so it lasts as long as the view model rather than
     * the view.
     */
    override val cachedBinding: CameraMultiDocsBindingBase?
        get() = viewModel.sessionStore

    override fun cacheBinding(binding: CameraMultiDocsBindingBase?) {
        viewModel.sessionStore = binding
    }

    override fun onFileDeleted(fileItem: FileItem) {
    }

    /**
     * The adapter removes the row and runs the callback, which removes the same file from the view
     * model by its file name.
     */
    override fun remove(fileItem: FileItem) {
        filesAdapter.removeItem(fileItem) {
            viewModel.removeFile(fileItem.fileName)
        }
    }

    /**
     * Order matters: the list adapter and the view model observers are in place before the
     * permission request can start the camera, and the saved-state observers come last.
     */
    override fun main() {
        (binding as CameraMultiDocsBinding?)?.documentList?.apply {
            adapter = filesAdapter
            setHasFixedSize(true)
        }

        setupObserver()

        activityViewModel.requestPermissionWithDialog(
            CameraPermission,
            safeGetString(2131952065).orEmpty(),
            DialogStrings(2131952066, 2131952102),
            object : PermissionCallbacks {
                override fun resetCallback() = Unit
                // Called by the permission flow once it reaches the capture step; this is the
                // first point at which the camera is started.
                override fun launchCapture() {
                    startCamera()
                }
            }
        )

        savedStateHandle?.apply {
            // observeForever is not tied to a lifecycle, which is why onDestroyView removes these
            // same observer instances.
            getLiveData<Any?>(KEY_IMAGE_RESULT).observeForever(imageResultObserver)
            getLiveData<Any?>(KEY_RE_PICK_IMAGE_RESULT).observeForever(rePickObserver)
            getLiveData<Any?>(KEY_REMOVE_DATA).observeForever(removeDataObserver)
            getLiveData<Any?>(KEY_FILE_NAME).observeForever(fileNameObserver)
        }
    }

    override fun onDestroyView() {
        savedStateHandle?.apply {
            getLiveData<Any?>(KEY_IMAGE_RESULT).removeObserver(imageResultObserver)
            getLiveData<Any?>(KEY_RE_PICK_IMAGE_RESULT).removeObserver(rePickObserver)
            getLiveData<Any?>(KEY_REMOVE_DATA).removeObserver(removeDataObserver)
            getLiveData<Any?>(KEY_FILE_NAME).removeObserver(fileNameObserver)
        }

        // Cancels every pick job so that no hand-off reaches a view that has been torn down.
        ioJob?.cancel()
        ioJob = null
        imageJob?.cancel()
        imageJob = null
        fileJob?.cancel()
        fileJob = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // The system bars are hidden while resumed (see onResume) and shown again on pause, so
        // other screens get them back.
        activity?.window?.let { WindowInsetsControllerCompat(it, it.decorView).show(WindowInsetsCompat.Type.systemBars()) }
    }

    override fun onResume() {
        super.onResume()
        with(FragmentExt) { hideSystemBars() }
    }

    override fun onUiModeConfigurationChanged(themeOptionUiState: ThemeOptionUiState) {
        // Skips the theme refresh while the error sheet is the current destination.
        if (navigation().currentDeepLink is ErrorMultiDocsBottomSheetDeepLink) {
            return
        }
        super.onUiModeConfigurationChanged(themeOptionUiState)
    }

    override fun onFileRetried(fileItem: FileItem) {
        // A retry opens the FilePathDeepLink destination with the row's file name and then resets
        // the view model state.
        navigation().navigate(FilePathDeepLink(stringProvider, fileItem.fileName))

        viewModel.resetState()
    }

    @Suppress("LongMethod")
    override fun setupObserver() {
        // state.state is an integer code: 1 and 5 pop the screen (5 first hands the result back),
        // 2 takes a picture, 3 opens the image source screen, 4 opens the picker, 6 restarts the
        // camera, and 7 and 8 show error sheets. Any other code only applies the torch and loading
        // lines below.
        viewModel.cameraState.observe(viewLifecycleOwner) { state ->
            when (state.state) {
                1 -> safeNavController?.popBackStack()
                2 -> capture()
                3 -> {
                    // The cast requires the second element of imageResult to be a String, while a
                    // null path becomes an empty string.
                    val result = viewModel.imageResult
                    val path = result.first
                    navigation().navigate(
                        ImageSourceDeepLink(
                            stringProvider,
                            navArgs.postMessageId,
                            path.orEmpty(),
                            navArgs.cameraType,
                            result.second as String,
                            navArgs.ocrValue
                        )
                    )
                    viewModel.resetState()
                }
                4 -> uploadViewModel.pickImage(1, imagePickerCallback)
                5 -> {
                    // The result is written to the previous entry's saved state under
                    // "key_send_data" for that screen to read after the pop.
                    navController()?.previousBackStackEntry?.savedStateHandle
                        ?.set("key_send_data", viewModel.imageResult)
                    safeNavController?.popBackStack()
                }
                6 -> startCamera()
                7 -> {
                    // These lazy locals are evaluated only when first read inside the sheet
                    // arguments; a null doc type gives an empty type string.
                    val docType by lazy { viewModel.selectedDocType.value }
                    val value by lazy { viewModel.totalFileCount.value }
                    navigation().navigate(
                        ErrorMultiDocsBottomSheetDeepLink(
                            stringProvider,
                            ErrorMultiDocsModelView(
                                docType?.type.orEmpty(),
                                stringProvider.getString(2131951973, value),
                                stringProvider.getString(2131951955, docType?.getDocName(stringProvider).orEmpty()),
                                "business_docs_capture",
                                "",
                                stringProvider.getString(2131951813),
                                stringProvider.getString(2131951788),
                                emptyList(),
                                imageResource = 2131230935
                            )
                        )
                    )
                }
                8 -> {
                    val docType by lazy { viewModel.selectedDocType.value }
                    navigation().navigate(
                        ErrorMultiDocsBottomSheetDeepLink(
                            stringProvider,
                            ErrorMultiDocsModelView(
                                docType?.type.orEmpty(),
                                stringProvider.getString(2131951815),
                                stringProvider.getString(2131951790),
                                "business_docs_capture",
                                "",
                                stringProvider.getString(2131951810),
                                stringProvider.getString(2131951785),
                                emptyList()
                            )
                        )
                    )
                }
            }
            // These run after every state, whatever its code: the torch follows isTorchAvailable
            // and the loading alert follows isLoading.
            viewModel.camera?.cameraControl?.enableTorch(state.isTorchAvailable)
            navViewModel.showAlert(state.isLoading)
        }

        viewModel.newFileItem.observe(viewLifecycleOwner) { file ->
            val uiState = file.uiState
            if (uiState is ErrorUploadFileItemUiState ||
                uiState is SuccessUploadFileItemUiState ||
                uiState is LoadingShowUploadFileItemUiState
            ) {
                filesAdapter.updateItem(file) {
                    viewModel.setUploading(false)
                    viewModel.updateFile(file)
                }
            } else if (uiState is LoadingHideUploadFileItemUiState) {
                filesAdapter.addItem(file) {
                    (binding as CameraMultiDocsBinding?)?.documentList?.let { view ->
                        view.post { view.requestLayout() }
                    }
                }
            }
        }
    }

    private fun startCamera() {
        // Without a context nothing is started. The listener runs on the main executor once the
        // provider future completes.
        val executor = context?.let { ContextCompat.getMainExecutor(it) } ?: return
        cameraProviderFuture?.addListener({
            val cameraProvider = cameraProviderFuture?.get() ?: return@addListener
            // Unbinding first keeps repeated calls, from permission or from state 6, from stacking
            // use cases on the lifecycle.
            cameraProvider.unbindAll()
            // The surface provider must be set before binding so that preview frames render into
            // previewView.
            imagePreview.setSurfaceProvider(previewView?.surfaceProvider)
            // The bound camera is kept on the view model, where the torch control and state code 2
            // rely on it.
            viewModel.camera = cameraProvider.bindToLifecycle(
                viewLifecycleOwner,
                CameraSelector.DEFAULT_BACK_CAMERA,
                imagePreview,
                imageCapture
            )
            setTorchStateObserver()
        }, executor)
    }

    private fun setTorchStateObserver() {
        // Each call adds an observer on the current camera's torch state and swaps the button icon
        // when it turns on or off.
        viewModel.camera?.cameraInfo?.torchState?.observe(viewLifecycleOwner) { torchState ->
            val icon = if (torchState == TorchState.ON) 2131230942 else 2131230941
            (binding as CameraMultiDocsBinding?)?.torchButton?.setImageResource(icon)
        }
    }

    private fun capture() {
        // Evaluated lazily, on first read below. The name is the formatted NTP-based time in the
        // pattern year-month-day-hour-minute-second-millisecond, followed by ".jpeg", in the app's
        // private file area.
        val file by lazy {
            context?.let { context ->
                val format: Format = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault())
                val fileName = format.format(TimeUtils.getNtpTimeInSecond(get<KronosClock>())) + ".jpeg"
                FileUtils.getPrivateFile(context, fileName)
            }
        }
        val context = context ?: return

        // The flash follows the torch flag from the current state, so a shot taken with the torch
        // off uses no flash.
        imageCapture.flashMode = if (viewModel.cameraState.value?.isTorchAvailable == true) {
            ImageCapture.FLASH_MODE_ON
        } else {
            ImageCapture.FLASH_MODE_OFF
        }

        // No capture happens if the output file could not be created.
        val outputFile = file ?: return
        val outputOptions = ImageCapture.OutputFileOptions.Builder(outputFile).build()
        imageCapture.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(context),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    // The callback runs on the main executor; the coroutine drops the result if
                    // the fragment has detached.
                    lifecycleScope.launch {
                        if (isAdded && isActive) {
                            onFileCaptured(file, "camera")
                        }
                    }
                }

                override fun onError(exception: ImageCaptureException) {
                    // A failed capture passes null, which makes onFileCaptured reset the view
                    // model state.
                    onFileCaptured(null, "camera")
                }
            }
        )
    }

    fun onFileCaptured(file: File?, resourceType: String) {
        // A file is uploaded only if it is non-null and exists on disk. Otherwise the reset is
        // posted on the root view, so it does not happen when the binding is null.
        if (file != null && file.exists()) {
            viewModel.upload(file, resourceType)
        } else {
            (binding as CameraMultiDocsBinding?)?.root?.post {
                viewModel.resetState()
            }
        }
    }

    companion object {
        /**
         * These keys are shared with destinations that write results back into this entry's saved
         * state handle.
         */
        private const val KEY_IMAGE_RESULT = "key_image_result"
        private const val KEY_RE_PICK_IMAGE_RESULT = "rePick"
        private const val KEY_REMOVE_DATA = "key_remove_data"
        private const val KEY_FILE_NAME = "fileName"
    }
}
