/*
 * Shows two lists of upload items on one screen and keeps them in step with a view model. Items
 * whose isExtensionAllowed() is true live in pdfFilesAdapter on mDocumentList, and the rest live
 * in imageFilesAdapter on mSelectedList. main() sets up both lists, then collects view model flows
 * that append loaded or cached batches and replace single items as upload and retry states arrive.
 * Row actions come back through the GalleryFileCallbacks overrides, which open the picker or the
 * error bottom sheet, or remove a row and report its position to the view model. The final file
 * states go to the previous back stack entry under "key_file_states_result" before the screen
 * navigates up.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import android.content.Context
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvidex.features.ixrano.R
import com.syvidex.features.ixrano.domain.model.ErrorUploadFileItemUiState
import com.syvidex.features.ixrano.domain.model.FileItem
import com.syvidex.features.ixrano.domain.model.MultiUploadFileItemUiState
import com.syvidex.features.ixrano.domain.model.SuccessUploadFileItemUiState
import com.syvidex.features.ixrano.model.MultiUploadDocsType
import com.syvidex.features.ixrano.presentation.model.ErrorMultiDocsModelView
import com.syvidex.features.ixrano.presentation.viewmodel.FileChooserMultiDocsViewModel
import com.syvidex.features.ixrano.presentation.viewmodel.ImagesFilesPreviewViewModel
import com.syvidex.features.ixrano.presentation.viewmodel.asItemState
import com.syvidex.features.ixrano.presentation.viewmodel.ixraNo
import com.syvidex.route.deeplink.FeatureDeepLink
import com.syvidex.shared.image.domain.ImageExtensionUseCase
import kotlinx.coroutines.launch
import com.syvidex.route.base.NavActivity
import com.syvidex.route.base.NavFragment
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt
import com.syvidex.shared.uikit.utils.extensions.LifecycleFlowHelper
import com.google.gson.Gson
import app.ixrano.binding.MultiDocsListBinding
import app.deeplink.upload.ErrorMultiDocsBottomSheetDeepLink
import com.syvidex.shared.resource.ResourceHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import picker.DocPickerRequest
import kotlin.LazyThreadSafetyMode

internal class ImagesFilesPreviewFragment :
    NavFragment<MultiDocsListBinding, ImagesFilesPreviewViewModel>(),
    GalleryFileCallbacks {

    /**
     * Both adapters get this fragment as their callback target, so every row action from either
     * list lands in the overrides below.
     */
    internal val pdfFilesAdapter: FilesAdapter by lazy {
        FilesAdapter(this@ImagesFilesPreviewFragment)
    }
    internal val imageFilesAdapter: FilesAdapter by lazy {
        FilesAdapter(this@ImagesFilesPreviewFragment)
    }

    private val navArgs by navArgs<ImagesFilesPreviewFragmentArgs>()
    /**
     * Resolved once, on first use, from the current back stack entry. If no nav controller is
     * available then, the cached value stays null and the result listeners are never attached.
     */
    private val savedStateHandle by lazy {
        safeNavController?.currentBackStackEntry?.savedStateHandle
    }
    private val errorDeepLinkFactory by inject<ResourceHelper>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    internal val uploadViewModel by viewModel<FileChooserMultiDocsViewModel>()
    override val viewModel: ImagesFilesPreviewViewModel by viewModel<ImagesFilesPreviewViewModel> { parametersOf(navArgs) }

    /**
     * These are registered with observeForever, so they are not bound to the view lifecycle and
     * have to be removed by hand in onDestroyView.
     */
    private val fileNameResultListener = FilesLiveDataObserver(this, 0)
    private val rePickResultListener = FilesLiveDataObserver(this, 1)
    private val uploadTracker by inject<ImageExtensionUseCase>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val rePickMultiFilesChooserCallback by lazy {
        RePickMultiFilesChooserCallback(this@ImagesFilesPreviewFragment)
    }

    override fun brViewModel(): Int = 4
    override val layoutResId: Int = R.layout.fragment_images_files_preview


    override fun main() {
        // The itemAnimator is set to null so in-place item updates redraw without change
        // animations. setHasFixedSize(false) lets the list resize as batches are appended.
        binding?.mSelectedList?.apply {
            layoutManager = with(FragmentActivityExt) { this@ImagesFilesPreviewFragment.safeBuildWithContext { context: Context ->
                LinearLayoutManager(context)
            } } as RecyclerView.LayoutManager
            adapter = imageFilesAdapter
            itemAnimator = null
            setHasFixedSize(false)
        }
        binding?.mDocumentList?.apply {
            layoutManager = with(FragmentActivityExt) { this@ImagesFilesPreviewFragment.safeBuildWithContext { context: Context ->
                LinearLayoutManager(context)
            } } as RecyclerView.LayoutManager
            adapter = pdfFilesAdapter
            itemAnimator = null
            setHasFixedSize(false)
        }
        // The handler runs only when consume yields a non-null set of items.
        viewModel.sendToWebEvent.observe(viewLifecycleOwner) { event ->
            event.consume("")?.let { fileItems -> sendToWeb(fileItems) }
        }
        LifecycleFlowHelper.safeCollect(viewModel.chooserEvents, this) { errorMultiDocsBottomSheetDeepLink ->
            navViewModel.navigate(errorMultiDocsBottomSheetDeepLink)
        }

        viewModel.backEvent.observe(viewLifecycleOwner) { event ->
            event.consume("")?.let {
                safeNavigateUp()
            }
        }

        // Each updated item is routed by isExtensionAllowed() to the adapter that holds it.
        LifecycleFlowHelper.safeCollect(viewModel.updatedItems, this) { fileItem ->
            val updatedFileItem = fileItem
            // The adapter reports the item's position. Only final states (success or error) are
            // written back to the view model at that position, so in-progress states change only
            // what is displayed.
            val onUpdated: (Int) -> Unit = {
                if (updatedFileItem.uiState is SuccessUploadFileItemUiState || updatedFileItem.uiState is ErrorUploadFileItemUiState) {
                    viewModel.replaceItem(it, updatedFileItem)
                }
            }
            if (updatedFileItem.isExtensionAllowed()) {
                pdfFilesAdapter.updateItem(
                    item = updatedFileItem,
                    onAnswered = onUpdated,
                )
            } else {
                imageFilesAdapter.updateItem(
                    item = updatedFileItem,
                    onAnswered = onUpdated,
                )
            }
        }

        // Batches are appended to the end of the list. For example, with 3 rows present and a
        // batch of 2, the size becomes 5 and the insert range starts at 5 - 2 = 3 with a count of
        // 2. Empty batches are skipped, so no zero-length insert is sent.
        LifecycleFlowHelper.safeCollect(viewModel.loadedItems, this) { fileItem ->
            pdfFilesAdapter.apply {
                if (fileItem.isNotEmpty()) {
                    fileItems.addAll(fileItem)
                    notifyItemRangeInserted(fileItems.size - fileItem.size, fileItem.size)
                }
            }
        }

        LifecycleFlowHelper.safeCollect(viewModel.cachedItems, this) { fileItem ->
            imageFilesAdapter.apply {
                if (fileItem.isNotEmpty()) {
                    fileItems.addAll(fileItem)
                    notifyItemRangeInserted(fileItems.size - fileItem.size, fileItem.size)
                }
            }
        }
        // Retry results reuse updateItem with the state mapped by asItemState(). The empty
        // callback means the view model's list is not changed here.
        LifecycleFlowHelper.safeCollect(viewModel.retryItems, this) { (fileItem, uiState) ->
            updateItem(fileItem, uiState.asItemState()) {}
        }

        savedStateHandle?.getLiveData<String?>("fileName")
            ?.observeForever(fileNameResultListener)
        savedStateHandle?.getLiveData<String?>("rePick")
            ?.observeForever(rePickResultListener)
        // Launched on viewLifecycleOwner's scope, so the coroutine is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.ixraNo() }

        (with(FragmentActivityExt) { getSafeActivity() } as? NavActivity)?.let { activity ->
            LifecycleFlowHelper.safeCollect(uploadViewModel.uiEvents, activity) { event ->
                (event as? FeatureDeepLink)?.let { navViewModel.navigate(it) }
            }
            // Like retryItems, upload states update the adapters without touching the view model's
            // list. This collection and the uiEvents one above use the NavActivity as their owner
            // and are skipped entirely when the host activity is not one.
            LifecycleFlowHelper.safeCollect(viewModel.uploadItems, activity) { (fileItem, uiState) ->
                updateItem(fileItem, uiState.asItemState()) {}
            }
        }
    }


    override fun onDestroyView() {
        // The upload is cancelled first, then both forever-observers are detached. Otherwise they
        // would keep calling into this fragment after its view is gone.
        viewModel.cancelUpload()
        savedStateHandle?.getLiveData<String?>("fileName")
            ?.removeObserver(fileNameResultListener)
        savedStateHandle?.getLiveData<String?>("rePick")
            ?.removeObserver(rePickResultListener)
        super.onDestroyView()
    }


    /**
     * Builds the error bottom sheet from the document type's type and allowed extensions and
     * passes the item's fields through. navId and actionId are null, and the origin screen is a
     * fixed value.
     */
    override fun uploadFile(
        fileName: String,
        postMessageId: String,
        docType: MultiUploadDocsType,
        title: String,
        description: String,
        submitState: Int,
        imageResource: Int?
    ) {
        navViewModel.navigate(
            ErrorMultiDocsBottomSheetDeepLink(
                resourceHelper = errorDeepLinkFactory,
                modelView = ErrorMultiDocsModelView(
                    docType = docType.type,
                    errorTitle = title,
                    errorDescription = description,
                    originScreenView = "business_upload_preview",
                    postMessageId = postMessageId,
                    navId = null,
                    actionId = null,
                    mimeTypes = docType.fileExtensions,
                    submitState = submitState,
                    imageResource = imageResource,
                    fileName = fileName,
                ),
            ),
        )
    }

    /**
     * Opens the picker for a single replacement file. The request is keyed by the item's post
     * message id, so the result can be matched back to this row, and it is limited to the document
     * type's extensions.
     */
    override fun onFileSelected(fileItem: FileItem) {
        val fileUploadBundle = fileItem.uploadBundle
        uploadViewModel.openFilePicker(
            request = DocPickerRequest(
                requestKey = fileUploadBundle.postMessageId,
                maxSelection = 1,
                label = fileUploadBundle.docType.type,
                mimeTypes = fileUploadBundle.docType.fileExtensions,
            ),
        )
    }

    /**
     * Passes the item unchanged to the view model's retryUpload.
     */
    override fun onFileDeleted(fileItem: FileItem) {
        viewModel.retryUpload(fileItem)
    }

    /**
     * The position comes from whichever adapter held the item, and the view model drops its entry
     * at that same position so both lists stay aligned.
     */
    override fun remove(fileItem: FileItem) {
        val onRemoved: (Int) -> Unit = { position ->
            viewModel.removeItem(position, fileItem)
        }

        if (fileItem.isExtensionAllowed()) {
            pdfFilesAdapter.removeItem(
                item = fileItem,
                onRemoved = onRemoved,
            )
        } else {
            imageFilesAdapter.removeItem(
                item = fileItem,
                onRemoved = onRemoved,
            )
        }
    }

    override fun onFileRetried(fileItem: FileItem) {
        // no-op
    }

    // Hands the file states back to the previous screen, keyed by the post message id of the first item.
    private fun sendToWeb(fileItems: HashSet<FileItem>) {
        // With an empty set the page's own call id (the screen's argument) gets the empty answer.
        val postMessageId = fileItems.firstOrNull()?.uploadBundle?.postMessageId ?: navArgs.postMessageId
        // lazy only defers the work; the set call below reads the value, so Gson serialises the
        // whole set into a JSON array right there.
        val jsonArray by lazy { Gson().toJsonTree(fileItems).asJsonArray }
        // The result is stored as a pair on the previous entry's saved state for that screen to
        // read. When there is no nav controller nothing is stored, but the screen still navigates
        // up.
        safeNavController?.previousBackStackEntry?.savedStateHandle
            ?.set("key_file_states_result", Pair(postMessageId, jsonArray))
        safeNavigateUp()
    }

    /**
     * Copies the item with the new state and hands the copy to the adapter picked by
     * isExtensionAllowed() on the original. The copy keeps every other field, so the routing
     * matches the adapter that already holds the row.
     */
    private fun updateItem(
        fileItem: FileItem,
        uiState: MultiUploadFileItemUiState,
        onAnswered: (Int) -> Unit,
    ) {
        val newFileItem by lazy {
            fileItem.copy(uiState = uiState)
        }
        if (fileItem.isExtensionAllowed()) {
            pdfFilesAdapter.updateItem(
                item = newFileItem,
                onAnswered = onAnswered,
            )
        } else {
            imageFilesAdapter.updateItem(
                item = newFileItem,
                onAnswered = onAnswered,
            )
        }
    }

}
