package com.syvidex.features.uploaddoc.ui.imagereview

import android.graphics.drawable.Drawable
import android.widget.TextView

import androidx.navigation.fragment.navArgs

import action.CameraAction
import camera.CameraRequest
import com.syvidex.core.utils.extensions.StringExt
import com.syvidex.core.viewmodel.BaseViewModel
import com.syvidex.features.uploaddoc.R
import com.syvidex.features.uploaddoc.presentation.imagereview.ImageReviewViewModel
import com.syvidex.route.base.NavFragment
import com.syvidex.shared.image.module.GlideFragmentHelper
import com.syvidex.shared.uikit.component.DotAnimControl
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.safeBuildWithActivity
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.safeGetStringArray
import com.syvidex.shared.uikit.utils.extensions.LifecycleFlowHelper
import com.syvidex.shared.uikit.utils.extensions.ViewExt.setGone
import com.syvidex.shared.uikit.R as RCR
import databinding.AppFragmentImageReviewBinding
import com.syvidex.shared.uikit.presentation.ThemeOptionUiState

import kotlin.Pair

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Review screen for a captured document image; it also drives the dot animation through the
 * DotAnimControl callback.
 */
class ImageReviewFragment :
    NavFragment(),
    DotAnimControl.Companion.Callback {

    companion object

    private val args: ImageReviewFragmentArgs by navArgs()

    override fun getLayoutResId(): Int {
        return R.layout.app_fragment_image_review
    }

    /**
     * The view model is built with the navigation args, so args must be readable before the first
     * access.
     */
    private val imageReviewViewModel: ImageReviewViewModel by viewModel {
        parametersOf(args)
    }

    override fun getViewModel(): BaseViewModel {
        return imageReviewViewModel
    }

    override fun brViewModel(): Int {
        return 4
    }

    private var dotsTextView: TextView? = null

    /**
     * Created lazily with this fragment as its callback, so no animator exists until hideDotsView
     * or another caller first touches it.
     */
    private val dotsAnimator by lazy { DotAnimControl(1, this) }

    override fun main() {
        setupObserver()
        setupListener()
        val requestKey = "key_image_result"

        imageReviewViewModel.docInfo.let {
            // The camera action is handled on every main() call, using the type and task name from
            // the view model's docInfo.
            cameraActionHandler().handle(CameraAction(it.type, it.taskName))
        }
        // Take the image result handed back through the saved state; the value itself is not used here
        val imageResult = findNavController()?.currentBackStackEntry?.savedStateHandle
            ?.remove<Pair<String, String>>(requestKey)
        // A filePath that yields no file skips image loading; the view then shows no picture.
        with(StringExt) { args.filePath.toFile() }?.let { file ->
            (getBinding() as AppFragmentImageReviewBinding?)?.imageView?.let { imageView ->
                GlideFragmentHelper.requestManagerFor(this@ImageReviewFragment).also {
                    it.k()
                        .load(file)
                        .thumbnail(it.`as`(Drawable::class.java).X())
                        .into(imageView)
                }
            }
        }
    }

    override fun onDestroyView() {
        // The reference is cleared before the view is torn down so late animation updates write to
        // nothing instead of a destroyed view.
        dotsTextView = null
        super.onDestroyView()
    }

    override fun onDotAnimUpdate(text: CharSequence) {
        dotsTextView?.text = text
    }

    override fun onUiModeConfigurationChanged(themeOptionUiState: ThemeOptionUiState) {
        // While the camera state holds a CameraRequest, theme changes are not passed on to the
        // base handling.
        if (cameraState().request is CameraRequest) return
        super.onUiModeConfigurationChanged(themeOptionUiState)
    }

    override fun setupObserver() {
        imageReviewViewModel.let { viewModel ->
            viewModel.viewState.observe(viewLifecycleOwner) { viewPagerUiState ->
                viewPagerUiState.component?.let { viewPagerUiComponent ->
                    (getBinding() as AppFragmentImageReviewBinding?)?.actionsInclude?.apply {
                        // Without a label array the actions area only gets a transparent background
                        if (viewPagerUiComponent.labelArrayRes == 0) {
                            container.setBackgroundResource(RCR.color.notion_transparent)
                        } else {
                            // The adapter is only set once; later view state emissions keep the
                            // first label and icon lists.
                            if (thumbnailList.adapter == null) {
                                thumbnailList.adapter = safeBuildWithActivity {
                                    val reviewLabel = viewPagerUiComponent.labelArrayRes.safeGetStringArray(this@ImageReviewFragment)
                                    // A missing string array gives an empty list, so the adapter
                                    // shows no rows rather than failing.
                                    val reviewMessages = (reviewLabel?.toList() ?: listOf())
                                    PhotoInformationAdapter(it, viewPagerUiComponent.iconArrayRes, reviewMessages)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Each upload action is run once against this fragment within the view lifecycle.
        LifecycleFlowHelper.safeCollectOnce(imageReviewViewModel.uploadActionFlow, viewLifecycleOwner) { action ->
            action.execute(this)
        }
    }

    /**
     * The animator is stopped before the view is hidden so no further text updates arrive for a
     * hidden view.
     */
    fun hideDotsView() {
        dotsAnimator.stop()
        (getBinding() as AppFragmentImageReviewBinding?)?.dotsTextView?.root?.setGone()
    }
}
