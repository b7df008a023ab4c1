/*
 * Shows a captured document image for review and turns the user's choice into the next step.
 * main() wires the observers and listeners, removes any pending image result from the current
 * back-stack entry's saved state, then decodes the file named by the navigation arguments into the
 * image view. The view model is built from those same arguments and feeds two streams: viewState
 * fills the actions area's thumbnail list, and uploadActionFlow maps submit, retake and OCR
 * actions to an upload, a navigate-up, or a result handed back to an earlier destination. Dot
 * animation frames are written into dotsTextView, which is set to null when the view is destroyed.
 */
package com.syvidex.features.uploaddoc.ui.imagereview

import android.graphics.BitmapFactory
import android.widget.TextView

import androidx.navigation.fragment.navArgs

import app.uploaddoc.binding.ImageReviewBinding
import appinfo.MethodConnection
import com.syvidex.core.utils.extensions.StringExt
import com.syvidex.features.uploaddoc.R
import com.syvidex.features.uploaddoc.presentation.imagereview.ImageReviewViewModel
import com.syvidex.route.base.NavFragment
import com.syvidex.shared.uikit.component.DotAnimControl
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.safeBuildWithActivity
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.safeGetString
import com.syvidex.shared.uikit.utils.extensions.LifecycleFlowHelper
import com.syvidex.shared.uikit.utils.extensions.ViewExt.setGone
import com.syvidex.shared.uikit.R as RCR
import com.syvidex.shared.uikit.presentation.ThemeOptionUiState
import uploadaction.OcrTriggered
import uploadaction.UploadRetake
import uploadaction.UploadSubmitted

import kotlin.Pair

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class ImageReviewFragment :
    NavFragment<ImageReviewBinding, ImageReviewViewModel>(),
    DotAnimControl.Companion.Callback {

    companion object {}

    private val args: ImageReviewFragmentArgs by navArgs()

    override val layoutResId: Int = R.layout.fragment_image_review

    /**
     * The parsed arguments are passed as the Koin parameter, so the arguments bundle must hold
     * cameraType by the time this model is first used, or fromBundle throws.
     */
    private val imageReviewViewModel: ImageReviewViewModel by viewModel {
        parametersOf(args)
    }

    override val viewModel: ImageReviewViewModel get() = imageReviewViewModel

    override fun brViewModel(): Int {
        return 4
    }

    private var dotsTextView: TextView? = null

    /**
     * Lazy, so the animator is only created on first use; it reports each frame back through
     * onDotAnimUpdate on this fragment.
     */
    private val dotsAnimator by lazy { DotAnimControl(1, this) }

    override fun main() {
        setupObserver()
        setupListener()
        val requestKey = "key_image_result"

        // Take the image result handed back through the saved state; the value itself is not used here
        val imageResult = safeNavController?.currentBackStackEntry?.savedStateHandle
            ?.remove<Pair<String, String>>(requestKey)
        // Decoding runs synchronously at full resolution; a null file skips the image, and a file
        // that fails to decode sets a null bitmap, which leaves the view empty.
        with(StringExt) { args.filePath.toFile() }?.let { file ->
            binding?.imageView?.setImageBitmap(BitmapFactory.decodeFile(file.path))
        }
    }

    override fun onDestroyView() {
        // Dropping the reference stops later animation frames from reaching a destroyed view.
        dotsTextView = null
        super.onDestroyView()
    }

    override fun onDotAnimUpdate(text: CharSequence) {
        dotsTextView?.text = text
    }

    override fun onUiModeConfigurationChanged(themeOptionUiState: ThemeOptionUiState) {
        super.onUiModeConfigurationChanged(themeOptionUiState)
    }

    override fun setupObserver() {
        imageReviewViewModel.let { viewModel ->
            viewModel.viewState.observe(viewLifecycleOwner) { viewPagerUiState ->
                viewPagerUiState.item?.let { viewPagerUiComponent ->
                    binding?.actionsInclude?.apply {
                        // Without a label the actions area only gets a transparent background
                        if (viewPagerUiComponent.labelResource == 0) {
                            root.setBackgroundResource(RCR.color.notion_transparent)
                        } else {
                            // The adapter is built only once, so later viewState emissions with a
                            // different label do not change the list.
                            if (thumbnailList.adapter == null) {
                                thumbnailList.adapter = safeBuildWithActivity {
                                    val reviewLabel = safeGetString(viewPagerUiComponent.labelResource)
                                    // A missing string gives an empty list, so the adapter shows no
                                    // rows rather than failing.
                                    val reviewMessages = listOfNotNull(reviewLabel)
                                    // An arrayId of 0 means no typed array, so every row falls
                                    // back to the default user-photo icon.
                                    PhotoInformationAdapter(it, 0, reviewMessages)
                                } as PhotoInformationAdapter?
                            }
                        }
                    }
                }
            }
        }
        // Action types not listed below are ignored.
        LifecycleFlowHelper.safeCollectOnce(imageReviewViewModel.uploadActionFlow, viewLifecycleOwner) { action ->
            when (action) {
                is UploadSubmitted -> imageReviewViewModel.startUpload()
                is UploadRetake -> safeNavigateUp()
                // Back to the page, which the web container answers from its back-stack entry.
                is OcrTriggered -> action.execute(object : MethodConnection {
                    override fun sendResult(data: Any?, id: String) {
                        // The result is stored on the target entry before popping, so it is
                        // already waiting when that destination resumes; the pair is ordered as
                        // (id, data).
                        safeNavController?.getBackStackEntry(R.id.bibit_ui_fragment)?.savedStateHandle?.set("key_send_data", Pair(id, data))
                        safeNavController?.popBackStack(R.id.bibit_ui_fragment, false)
                    }
                })
                else -> Unit
            }
        }
    }

    /**
     * Stops the animation as well as hiding the view, so frames stop being produced rather than
     * only becoming invisible.
     */
    fun hideDotsView() {
        dotsAnimator.stop()
        dotsTextView?.setGone()
    }
}
