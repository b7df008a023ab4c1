/*
 * Shows one chosen image for review before upload, loading it with Glide from the navigation
 * argument fileUri and listing photo hints in an adapter that is built once. The view model gets
 * the navigation arguments through Koin. Its uiState flow hands each state this fragment through
 * dispatch, and the fragment implements the file-picker delegate callbacks for loading, success
 * and upload error. On success the result is written to the web container's back-stack entry, and
 * then the stack pops back to that entry. An upload error opens an error bottom sheet through the
 * shared nav view model.
 */
package com.syvidex.features.ixrano.ui.camera

import app.registration.analytics.SingleUploadImageNavigateEvent
import android.widget.TextView
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.syvidex.features.uploaddoc.ui.imagereview.PhotoInformationAdapter
import com.syvidex.features.ixrano.BR
import com.syvidex.features.ixrano.R
import com.syvidex.features.ixrano.presentation.model.ErrorMultiDocsModelView
import com.syvidex.features.ixrano.presentation.viewmodel.SingleImagePreviewViewModel
import com.syvidex.route.base.NavFragment
import com.syvidex.shared.uikit.component.DotAnimControl
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.safeBuildWithActivity
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.safeGetStringArray
import com.syvidex.shared.uikit.utils.extensions.LifecycleFlowHelper
import com.syvidex.shared.uikit.utils.extensions.ViewExt
import app.ixrano.binding.SingleImagePreviewBinding
import app.deeplink.upload.ErrorMultiDocsBottomSheetDeepLink
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.syvidex.shared.resource.ResourceHelper
import com.syvidex.shared.uikit.presentation.ThemeOptionUiState
import com.syvidex.features.ixrano.ui.filepicker.delegate.NavFilePickerDelegate
import android.widget.ListAdapter

internal class SingleImagePreviewFragment: NavFragment<SingleImagePreviewBinding, SingleImagePreviewViewModel>(), NavFilePickerDelegate, DotAnimControl.Companion.Callback {
    /**
     * Creating the view model reads navArgsHolder.value, so the fragment must have been opened
     * with SingleImagePreviewFragmentArgs.
     */
    override val viewModel by viewModel<SingleImagePreviewViewModel> { parametersOf(navArgsHolder.value) }

    private val navArgsHolder: NavArgsLazy<SingleImagePreviewFragmentArgs> = navArgs()

    /**
     * Set only when the empty-state stub is inflated, and cleared in onDestroyView so that
     * animator updates after that do nothing.
     */
    private var dotsText: TextView? = null
    /**
     * Lazy, so the animator is created on the first setLoading(true) or setLoading(false), with
     * this fragment as its update callback.
     */
    private val dotsAnimator by lazy { DotAnimControl(1, this) }

    override fun brViewModel(): Int = BR.viewModel

    override val layoutResId: Int = R.layout.single_image_preview_fragment

    override fun setLoading(isLoading: Boolean) {
        // A null root means the stub has not been inflated yet, so the first loading call inflates
        // it and finds the dots text, and later calls only make the existing root visible again.
        if (isLoading) {
            binding
                ?.mEmptyState
                ?.let { emptyStateSubcomponent ->
                    if (emptyStateSubcomponent.root == null) {
                        dotsText = emptyStateSubcomponent.viewStub?.inflate()?.findViewById(R.id.empty_dots_text)
                    }
                    emptyStateSubcomponent.root?.let { viewOrNull ->
                        with(ViewExt) { viewOrNull.setVisible() }
                    }
                }
            // The first argument is resolved from Koin by the type that start expects.
            dotsAnimator.start(this.get(), R.string.status_loading)
        } else {
            // The animation stops before the empty state is hidden, so no further dot text is
            // written to a view that is going away.
            dotsAnimator.stop()
            binding
                ?.mEmptyState
                ?.let { emptyStateSubcomponent ->
                    emptyStateSubcomponent.root?.let { viewOrNull ->
                        with(ViewExt) { viewOrNull.setGone() }
                    }
                }
        }
    }

    override fun success(
        postMessageId: String,
        awsS3Type: String,
        fileName: String,
        awsFileUrl: String,
        awsSignedUrl: String
    ) {
        // For example, postMessageId "m1" becomes the pair ("m1", {file_name, file_url,
        // signed_url}), and awsS3Type is not put in it.
        val result = postMessageId to mapOf(
            "file_name" to fileName,
            "file_url" to awsFileUrl,
            "signed_url" to awsSignedUrl,
        )
        // The result is stored under "key_image_result" in the web container's entry, which answers the page with it.
        safeNavController?.getBackStackEntry(R.id.bibit_ui_fragment)?.savedStateHandle?.set("key_image_result", result)
        // The false flag pops down to the web container and keeps it on the stack, so it can read
        // the stored result.
        safeNavController?.popBackStack(R.id.bibit_ui_fragment, false)
    }

    override fun showUploadError(
        docType: String,
        errorType: String,
        message: String,
        title: String,
        description: String,
        submitState: Int,
        submitText: String,
        imageResource: Int?
    ) {
        // ResourceHelper is resolved from Koin on each call and passed to the bottom sheet deep
        // link.
        val resourceHelper = get<ResourceHelper>()
        navViewModel.navigate(
            ErrorMultiDocsBottomSheetDeepLink(
                resourceHelper,
                ErrorMultiDocsModelView(
                    docType,
                    title,
                    description,
                    "business_docs_capture",
                    "",
                    null,
                    null,
                    emptyList(),
                    submitState,
                    imageResource
                )
            )
        )
    }

    override fun main() {
        setupObserver()
        safeNavController
            ?.currentBackStackEntry
            ?.savedStateHandle
            ?.get<Pair<String, Map<String, String?>?>>("key_image_result")

        // The same grey drawable serves as both placeholder and error image, so a failed load
        // looks like a load still in progress.
        binding?.previewImage?.let { imageView ->
            val imageRm = Glide.with(this)
            imageRm.load(navArgsHolder.value.fileUri)
                .placeholder(com.syvidex.features.ixrano.R.drawable.bg_grey_rads_eight)
                .error(com.syvidex.features.ixrano.R.drawable.bg_grey_rads_eight)
                .into(imageView)
        }
        // Runs on each call to main, logging the camera type from the navigation arguments.
        analyticsHelper.logNavigateEvent(SingleUploadImageNavigateEvent(navArgsHolder.value.cameraType))
    }

    override fun onDestroyView() {
        dotsText = null
        super.onDestroyView()
    }

    override fun onDotAnimUpdate(text: CharSequence) {
        dotsText?.text = text
    }

    override fun onUiModeConfigurationChanged(themeOptionUiState: ThemeOptionUiState) {
        // While the error bottom sheet is the current feature link, the base theme-change handling
        // is skipped.
        if (navViewModel.featureLink is ErrorMultiDocsBottomSheetDeepLink) return
        super.onUiModeConfigurationChanged(themeOptionUiState)
    }

    override fun setupObserver() {
        with(viewModel) {
            // The adapter is set only while the list has none, so later state emissions do not
            // rebuild it. If the description array cannot be read, the adapter gets an empty list.
            previewUiState.observe(viewLifecycleOwner) { state ->
                binding?.mActions?.listView?.let { listView ->
                    if (listView.adapter == null) {
                        listView.adapter = safeBuildWithActivity { activitySafeContext ->
                            val descriptions = safeGetStringArray(
                                state.descriptionsRes
                            )?.toList()
                            PhotoInformationAdapter(
                                activitySafeContext,
                                state.descriptionsIconRes,
                                descriptions ?: emptyList()
                            )
                        } as ListAdapter?
                    }
                }
            }
            // Each close event pops one back-stack entry.
            LifecycleFlowHelper.safeCollect(closeEvents, this@SingleImagePreviewFragment) {
                safeNavController?.popBackStack()
            }
            LifecycleFlowHelper.safeCollect(uiState, this@SingleImagePreviewFragment) { state ->
                state.dispatch(this@SingleImagePreviewFragment)
            }
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
